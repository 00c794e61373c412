/*
 * Confirmation screen for deleting a newspaper, built on the generic message layout. onViewCreated
 * fills in the title, the description, a red delete button and a cancel button.
 * onInitializedWithToolbar routes the two buttons to the view model. onNormal rewrites the
 * description with the newspaper's size from the current state.
 */
package com.renlara.ara.ui.newspaper.delete

import android.os.Bundle
import android.view.View
import com.renlara.ara.R
import com.renlara.ara.extensions.getColorFromAttr
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.ui.generic.GenericMessageFragment
import org.kodein.di.instance

class NewspaperDeleteFragment: GenericMessageFragment<NewspaperDeleteState, NewspaperDeleteViewModel>() {

    private lateinit var vm: NewspaperDeleteViewModel

    override val viewModelSeed: NewspaperDeleteViewModel by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tvGenericMessageTitle.text = getLocalizedString(R.string.newspaper_delete_title)
            tvGenericMessageTitle.visibility = View.VISIBLE

            // This text is set without its size argument; onNormal replaces it with the formatted
            // version.
            tvGenericMessageDescription.text = getLocalizedString(R.string.newspaper_delete_description)
            tvGenericMessageDescription.visibility = View.VISIBLE

            bGenericMessageTop.text = getLocalizedString(R.string.newspaper_delete_delete)
            // The color is resolved from the theme attribute, so the destructive action follows
            // the active theme.
            bGenericMessageTop.setBackgroundColor(requireContext().getColorFromAttr(R.attr.colorRed))
            bGenericMessageTop.visibility = View.VISIBLE

            bGenericMessageBottom.text = getLocalizedString(R.string.newspaper_delete_cancel)
            bGenericMessageBottom.visibility = View.VISIBLE
        }
    }

    override fun onInitializedWithToolbar(
        viewModel: NewspaperDeleteViewModel,
        toolbarViewModel: ToolbarViewModel
    ) {
        vm = viewModel
        // The listeners call the viewModel passed in here.
        binding.bGenericMessageTop.setOnClickListener { viewModel.onActionDelete() }
        binding.bGenericMessageBottom.setOnClickListener { viewModel.onActionCancel() }
    }

    override fun onNormal(data: NewspaperDeleteState) {
        // When the state has no newspaper, the size formats as 0f.
        binding.tvGenericMessageDescription.text =
            String.format(
                getLocalizedString(R.string.newspaper_delete_description),
                (data.newspaper?.sizeInMB() ?: 0f)
            )
    }
}
