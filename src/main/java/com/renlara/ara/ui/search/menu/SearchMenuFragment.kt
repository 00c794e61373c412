/*
 * Shows a menu list whose items can also serve as long-click shortcuts. Each state update passes
 * through getMenuData, which tags three items with SearchMenuActions values, before the adapter
 * shows it. On a long click, two tags ask the view model for a value, which returns through
 * onSingleEvent and is copied to the clipboard; the third tag opens a base-path dialog.
 */
package com.renlara.ara.ui.search.menu

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentSearchMenuBinding
import com.renlara.ara.domain.model.MenuModel
import com.renlara.ara.domain.persistence.PersistenceManager
import com.renlara.ara.ui.MainMenuAdapter
import com.renlara.ara.ui.debug.DebugBasePathDialogFragment
import com.renlara.ara.ui.ToolbarViewModel
import org.kodein.di.instance

class SearchMenuFragment : AraFragment<SearchMenuState, SearchMenuViewModel>() {

    private lateinit var binding: FragmentSearchMenuBinding

    override val viewModelSeed: SearchMenuViewModel by instance()

    /**
     * Set by the host to hear plain clicks; it runs after the view model is told, and does nothing
     * when null.
     */
    var onMenuItemListener: ((menu: MenuModel) -> Unit)? = null

    private val persistenceManager: PersistenceManager by instance()

    private val adapter: MainMenuAdapter by lazy { MainMenuAdapter(mutableListOf()) }

    /**
     * Assigned in onInitializedWithToolbar; the copy actions read it, so they only work after that
     * call.
     */
    private lateinit var vm: SearchMenuViewModel

    override fun onInitializedWithToolbar(viewModel: SearchMenuViewModel, toolbarViewModel: ToolbarViewModel) {
        vm = viewModel
        setupRecycler(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = FragmentSearchMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Needs the binding from onCreateView already inflated, since it attaches the adapter to its
     * recycler.
     */
    private fun setupRecycler(viewModel: SearchMenuViewModel) {
        binding.rvSearchMenu.adapter = adapter
        adapter.itemClickListener = {
            viewModel.onActionMenuClicked(it)
            onMenuItemListener?.invoke(it)
        }
        adapter.itemLongClickListener = { menuModel ->
            viewModel.onActionMenuLongClicked(menuModel)
            when (menuModel.extraActionId) {
                SearchMenuActions.ACTION_SAVE_ONESIGNAL_ID.value -> saveOneSignalId()
                SearchMenuActions.ACTION_SAVE_USER_TOKEN.value -> saveUserToken()
                SearchMenuActions.ACTION_SAVE_CHANGE_BASEPATH.value -> changeBasepath()
            }
        }
    }

    private fun saveUserToken() {
        println("SearchMenuAction saveUserToken")
        vm.copyUserToken()
    }

    private fun saveOneSignalId() {
        println("SearchMenuAction saveOneSignalId")
        vm.copyOneSignalId()
    }

    override fun onNormal(data: SearchMenuState) {
        // getMenuData throws when no top-level item has a title, since last() fails on an empty
        // list; the catch then shows the menu untagged.
        try {
            val menuData = getMenuData(data.menu)
            adapter.updateList(menuData)
        } catch (e: Exception) {
            println("SearchMenuAction menu transformation error: $e")
            adapter.updateList(data.menu)
        }
    }

    // Tags the first, penultimate and last top-level items with their long-click actions.
    private fun getMenuData(menu: List<MenuModel>): List<MenuModel> {
        // Only parentless items with a title qualify, but the map below walks the whole menu.
        val menuItems = menu.filter {
            it.parentModel == null && it.title.isNotEmpty()
        }
        val menuLastItem = menuItems.last()
        val menuFirstItem = menuItems.first()
        // With one qualifying item the index is -1, which throws, so no item gets the user-token
        // action.
        val menuPenultItem = try {
            menuItems[menuItems.size - 2]
        } catch (e: Exception) {
            null
        }
        // Tags are written into the existing items and later checks win: with items [A, B], A is
        // both first and penultimate, so it ends with 2 and B with 1; a single item ends with 1.
        return menu.map {
            if (it == menuFirstItem) it.extraActionId = SearchMenuActions.ACTION_SAVE_CHANGE_BASEPATH.value
            if (it == menuPenultItem) it.extraActionId = SearchMenuActions.ACTION_SAVE_USER_TOKEN.value
            if (it == menuLastItem) it.extraActionId = SearchMenuActions.ACTION_SAVE_ONESIGNAL_ID.value
            it
        }
    }

    override fun onSingleEvent(data: ExtraData) {
        when (data.type) {
            SearchMenuViewModel.EXTRA_DATA_ONESIGNAL_ID -> {
                copyToClipboard(data.extraData as String?)
            }
            SearchMenuViewModel.EXTRA_DATA_USER_TOKEN -> {
                copyToClipboard(data.extraData as String?)
            }
        }
    }

    private fun copyToClipboard(text: String?) {
        // A null value, such as a missing device id, ends here with no copy and no toast.
        text?:return
        val clipboard: ClipboardManager?
                = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
        val clip = ClipData.newPlainText("...", text)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(context, "...", Toast.LENGTH_SHORT).show()
    }

    override fun onError(error: Throwable)=false

    override fun onAlternative(data: ExtraData){
    }

    private fun changeBasepath() {
        // Passes the injected persistence manager to the dialog, which is shown as a child
        // fragment without a tag.
        DebugBasePathDialogFragment(persistenceManager).show(childFragmentManager, null)
    }
}
