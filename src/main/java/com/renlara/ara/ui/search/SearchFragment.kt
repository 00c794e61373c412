/*
 * Hosts the search screen inside the home content. The text field sends queries to
 * SearchViewModel, and single events from the view model drive a child fragment manager that
 * stacks SearchMenuFragment lists, steps back through them, or hides the keyboard. The first menu
 * list is added directly, and each later list replaces the current one with a back stack entry, so
 * back steps up one level before the parent back stack is popped. The view model is kept in vm so
 * clicks in the child lists can reach it, and Web navigation is redirected into this screen's own
 * content container.
 */
package com.renlara.ara.ui.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import com.renlara.ara.R
import com.renlara.ara.architecture_android.navigator.NavigationState
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.databinding.FragmentSearchBinding
import com.renlara.ara.domain.model.MenuModel
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.ui.home.HomeContentViewFragment
import com.renlara.ara.ui.home.HomeViewModel
import com.renlara.ara.ui.search.menu.SearchMenuFragment
import com.renlara.ara.ui.search.menu.SearchMenuState
import org.kodein.di.instance

class SearchFragment : HomeContentViewFragment<SearchState, SearchViewModel>() {

    /**
     * Set in onInitializedWithToolBottomBar and null before that, so menu item clicks and
     * onContentBack do nothing until then.
     */
    private var vm: SearchViewModel? = null

    override val viewModelSeed: SearchViewModel by instance()

    private lateinit var binding: FragmentSearchBinding

    /**
     * True until the first replacement, so the first replaced list appears without animation and
     * only later ones slide in.
     */
    private var firstReplace = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentSearchBinding.inflate(inflater, container, false)
        resizeWindow()
        return binding.root
    }

    private fun resizeWindow() {
        // Applies the system bar insets as top, left and right margins on the root, leaving the
        // bottom inset out, and consumes the insets so child views receive none.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
                leftMargin = insets.left
                rightMargin = insets.right
            }
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }
    }

    override fun onInitializedWithToolBottomBar(
        viewModel: SearchViewModel,
        toolbarViewModel: ToolbarViewModel,
        homeViewModel: HomeViewModel
    ) {
        vm = viewModel
        binding.etSearch.hint = getLocalizedString(R.string.search_editable)
        setupButtons(viewModel)
        setupAutoCompletable(viewModel)
        setupBackBehaviour(viewModel)
    }

    /**
     * Child manager that holds the menu list fragments and their own back stack, separate from the
     * parent's.
     */
    private val searchFragmentManager: FragmentManager by lazy { childFragmentManager }

    override fun checkDarkMode() {
    }

    private fun setupAutoCompletable(viewModel: SearchViewModel) {

        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            // Both the next and done keyboard actions submit the current text; any other action
            // returns false so the system handles it.
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.onActionSearch(binding.etSearch.editableText.toString())
                handled = true
            }
            handled
        }
    }

    private fun setupButtons(viewModel: SearchViewModel) {

        binding.ivSearchSubMenuBack.setOnClickListener {
            viewModel.onActionSubMenuBack()
        }
    }

    override fun onNormal(data: SearchState) {
        // INVISIBLE rather than GONE keeps the title row's space in the layout when no submenu is
        // selected.
        binding.clSearchSubMenuTitle.visibility =
            if (data.subMenuSelected != null) View.VISIBLE else View.INVISIBLE
        binding.tvSearchSubMenuTitle.text = data.subMenuSelected?.title
    }


    override fun onSingleEvent(data: ExtraData) {
        when (data.type) {
            // Go back inside the search menus, or leave the search screen
            SearchViewModel.EXTRA_SUBMENU_BACK -> {
                // Example: after one added list and two replaced ones the count is 2, so two back
                // events return to the first list and a third pops this screen from the parent
                // manager.
                if (searchFragmentManager.getBackStackEntryCount() > 0) {
                    searchFragmentManager.popBackStack()
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
            // Show a (sub)menu list
            SearchViewModel.EXTRA_MENU -> {
                // The cast is unchecked; a payload that is not a list ends the handler with no
                // change.
                val menuList = data.extraData as? MutableList<MenuModel> ?: return
                // An empty child manager means no list is shown yet, so the first list is added
                // without a back stack entry; this root level is what back leaves through the
                // parent.
                if (searchFragmentManager.fragments.isEmpty()) {
                    addMenuFragment(menuList)
                } else {
                    replaceMenuFragment(menuList)
                }
            }
            // Hide the soft keyboard
            SearchViewModel.HIDE_KEYBOARD -> {
                val imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                //Find the currently focused view, so we can grab the correct window token from it.
                val view: View? = requireActivity().currentFocus
                // The token comes from the focused view, so with nothing focused a null token is
                // passed.
                imm.hideSoftInputFromWindow(view?.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            else -> {
            }
        }
    }

    private fun addMenuFragment(menuListModel: MutableList<MenuModel>) {
        val fragment = SearchMenuFragment()
        searchFragmentManager.beginTransaction().add(R.id.flSearchContainer, fragment)
            .commit()
        // commit only schedules the transaction, so the list and click listener are set on the
        // instance before the manager runs it.
        fragment.setInputState(SearchMenuState(menuListModel))
        fragment.onMenuItemListener = {
            vm?.onMenuItemClicked(it)
        }
    }

    private fun replaceMenuFragment(menuListModel: MutableList<MenuModel>) {
        val fragment = SearchMenuFragment()
        var transaction =
            searchFragmentManager.beginTransaction()

        // The four animations are the enter and exit for the new list, then the pop enter and pop
        // exit used when going back.
        if (!firstReplace) transaction = transaction.setCustomAnimations(
            R.anim.enter_right_to_left,
            R.anim.anim_disappear,
            R.anim.anim_appear,
            R.anim.exit_left_to_right
        )
        firstReplace = false

        // Each replaced list gets a back stack entry so the submenu back event can pop back one level.
        transaction.replace(R.id.flSearchContainer, fragment).addToBackStack(null)
            .commit()
        fragment.setInputState(SearchMenuState(menuListModel))
        fragment.onMenuItemListener = {
            vm?.onMenuItemClicked(it)
        }
    }

    override fun refresh() {
    }

    override fun onError(error: Throwable): Boolean {
        return false
    }

    override fun onAlternative(data: ExtraData) {
        //no-op
    }

    override fun onNavigation(navigation: NavigationState?) {
        // Only Web navigation is copied to target the child manager and the clSearchContent
        // container; any other navigation reaches the base handler unchanged.
        val newNavigation: NavigationState? = when (navigation) {
            is MainNavigator.Navigation.Web -> {
                navigation.copy(
                    fragmentManager = childFragmentManager,
                    container = R.id.clSearchContent
                )
            }
            else -> null
        }

        super.onNavigation(newNavigation ?: navigation)
    }

    override fun gotoTop() {
        //no-op
    }

    override fun onContentBack() {
        // Uses the same view model action as the submenu back button.
        vm?.onActionSubMenuBack()
    }

    private fun setupBackBehaviour(viewModel: SearchViewModel) {
    }
}
