/*
 * Drives the newspaper download message screen from its view model's states. The view model is
 * stored when the toolbar is initialized, and both buttons forward clicks to it. A normal state
 * fills the title, description and buttons from the state's strings. The loading alternative state
 * shows the animation and darkens the top button. A reset event hides every view until the next
 * normal state shows them again.
 */
package com.renlara.ara.ui.newspaper.download

import android.view.View
import androidx.core.content.ContextCompat
import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.extensions.getColorFromAttr
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.ui.generic.GenericMessageFragment
import org.kodein.di.instance

class NewspaperDownloadFragment : GenericMessageFragment<NewspaperDownloadState, NewspaperDownloadViewModel>() {

    override val viewModelSeed: NewspaperDownloadViewModel by instance()
    /**
     * Kept so onErrorAcceptListener can reach the view model. It stays null until
     * onInitializedWithToolbar runs, and error accepts before then do nothing because of the ?.
     * call.
     */
    private var vm: NewspaperDownloadViewModel? = null

    override fun onInitializedWithToolbar(
        viewModel: NewspaperDownloadViewModel,
        toolbarViewModel: ToolbarViewModel
    ) {
        vm = viewModel
        binding.apply {
            bGenericMessageTop.setOnClickListener {
                viewModel.onActionAcceptClicked(context)
            }
            bGenericMessageBottom.setOnClickListener {
                viewModel.onActionCancelClicked()
            }
        }
    }

    override fun onNormal(data: NewspaperDownloadState) {
        binding.apply {
            // Hides the loading animation that onAlternative shows for the loading state, so any
            // later normal state clears it.
            lottieGenericMessageLoading.visibility = View.GONE

            tvGenericMessageTitle.apply {
                text = data.title
            }.checkVisibility(data.title)

            tvGenericMessageDescription.apply {
                text = data.subtitle
            }.checkVisibility(data.subtitle)

            bGenericMessageTop.apply {
                // Resets the colour each time, because the loading state in onAlternative turns this
                // button colorBlueDark and it would otherwise stay dark.
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                text = data.buttonTop
            }.checkVisibility(data.buttonTop)

            bGenericMessageBottom.apply {
                text = data.buttonBottom
            }.checkVisibility(data.buttonBottom)
        }
    }

    /**
     * An empty string hides the view with GONE, so it takes no layout space. For example,
     * buttonBottom = "" removes the bottom button entirely.
     */
    private fun View.checkVisibility(text: String) {
        visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onAlternative(data: ExtraData) {
        super.onAlternative(data)
        // Only the loading state shows the loading animation and darkens the top button; other types
        // get just the superclass handling.
        if (data.type == NewspaperDownloadViewModel.EXTRA_DATA_LOADING) {
            binding.bGenericMessageTop.setBackgroundColor(
                requireContext().getColorFromAttr(R.attr.colorBlueDark)
            )
            binding.lottieGenericMessageLoading.visibility = View.VISIBLE
        }
    }

    override fun onSingleEvent(data: ExtraData) {
        super.onSingleEvent(data)
        if (data.type == NewspaperDownloadViewModel.EXTRA_DATA_RESET_SCREEN) {
            binding.apply {
                // INVISIBLE hides the views but keeps their layout space. The next onNormal sets
                // each view again from its text, so views with empty strings stay hidden.
                lottieGenericMessageLoading.visibility = View.INVISIBLE
                tvGenericMessageTitle.visibility = View.INVISIBLE
                tvGenericMessageDescription.visibility = View.INVISIBLE
                bGenericMessageTop.visibility = View.INVISIBLE
                bGenericMessageBottom.visibility = View.INVISIBLE
            }
        }
    }

    override fun onErrorAcceptListener() {
        // Does nothing while vm is still null.
        vm?.onActionErrorAcceptClicked()
    }
}
