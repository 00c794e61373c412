/*
 * Shows downloaded newspapers in a grid, switches to an empty view when the state asks for it, and
 * shows a total size line. The recycler layout is set up in onViewCreated. Text, the adapter and
 * the delete-all button are wired once the view model and toolbar are ready. Each later state
 * passed to onNormal toggles the two containers, formats the size and hands the list to the
 * adapter.
 */
package com.renlara.ara.ui.newspaper.viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentNewspaperBinding
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.widget.recycler.RecyclerSpaceDecorator
import org.kodein.di.instance

class NewspaperViewerFragment : AraFragment<NewspaperViewerState, NewspaperViewerViewModel>() {

    override val viewModelSeed: NewspaperViewerViewModel by instance()
    private lateinit var binding: FragmentNewspaperBinding
    private lateinit var adapter: NewspaperViewerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewspaperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
    }

    private fun setupRecycler() {
        // Four columns when the isTablet boolean resource is true, two otherwise.
        binding.rvNewspaper.layoutManager = GridLayoutManager(
            requireContext(), if (resources.getBoolean(R.bool.isTablet)) 4 else 2
        )
        binding.rvNewspaper.addItemDecoration(
            RecyclerSpaceDecorator(
                resources.getDimension(
                    R.dimen.space_newspaper_grid_separation
                ).toInt()
            )
        )
    }

    override fun onInitializedWithToolbar(
        viewModel: NewspaperViewerViewModel,
        toolbarViewModel: ToolbarViewModel
    ) {

        setupText()
        // setupAdapter must run before the first onNormal, which reads the lateinit adapter and
        // would throw if it were still unassigned.
        setupAdapter(viewModel)
        setupButtons(viewModel)
    }

    private fun setupButtons(viewModel: NewspaperViewerViewModel) {
        binding.ivNewspaperDownloadedDelete.setOnClickListener {
            viewModel.onActionDeleteAllNewspapers()
        }
    }

    private fun setupAdapter(viewModel: NewspaperViewerViewModel) {
        // The empty ArrayList becomes the adapter's own mutable list, which updateList clears and
        // refills.
        adapter = NewspaperViewerAdapter(
            ArrayList(),
            viewModel,
        )
        binding.rvNewspaper.adapter = adapter
    }

    override fun onNormal(data: NewspaperViewerState) {
        // Exactly one container is visible: with showEmptyView true the empty view is VISIBLE and
        // the content INVISIBLE, and the reverse when it is false.
        binding.clNewspaperDowloadedEmpty.visibility = checkVisibility(data.showEmptyView)
        binding.clNewspaperDownloadedContent.visibility = checkVisibility(!data.showEmptyView)
        binding.tvNewspaperDowloadedSize.text = String.format(getLocalizedString(R.string.newspaper_downloaded_size), data.fileSize)

        adapter.updateList(data.newspaperList)
    }

    private fun setupText() {
        binding.textView4.text = getLocalizedString(R.string.newspaper_downloaded_empty)
        binding.textView8.text = getLocalizedString(R.string.newspaper_downloaded_delete_all)
    }

    private fun checkVisibility(visible: Boolean): Int {
        // INVISIBLE rather than GONE, so the hidden container still takes up its layout space.
        return if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onAlternative(data: ExtraData) {
    }

    override fun onError(error: Throwable): Boolean {
        return false
    }

    override fun onSingleEvent(data: ExtraData) {
    }
}
