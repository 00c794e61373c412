/*
 * Shows a no-connection screen by filling the shared generic-message layout with an icon, a title,
 * a description and two buttons. The view model comes from Kodein through instance(), and the
 * button clicks are forwarded to it so that it handles navigation.
 */
package com.renlara.ara.ui.unconnected

import android.view.View
import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.ui.generic.GenericMessageFragment
import org.kodein.di.instance

class UnConnectedFragment : GenericMessageFragment<UnConnectedState, UnConnectedViewModel>() {

    override val viewModelSeed: UnConnectedViewModel by instance()

    /**
     * The state, alternative and single-event callbacks do nothing, so the screen's content comes
     * only from the setup below, and onError returns false for every error.
     */
    override fun onNormal(data: UnConnectedState) {}
    override fun onAlternative(data: ExtraData) {}
    override fun onSingleEvent(data: ExtraData) {}
    override fun onError(error: Throwable): Boolean { return false }

    /**
     * Each view gets its image or localized text and is then set VISIBLE, so parts of the generic
     * layout not touched here keep the visibility set by the layout or base class.
     */
    override fun onInitializedWithToolbar(viewModel: UnConnectedViewModel, toolbarViewModel: ToolbarViewModel) {
        binding.ivGenericMessageIcon.setImageResource(R.drawable.ic_unconnected)
        binding.ivGenericMessageIcon.visibility = View.VISIBLE

        binding.tvGenericMessageTitle.text = getLocalizedString(R.string.no_connection_title)
        binding.tvGenericMessageTitle.visibility = View.VISIBLE

        binding.tvGenericMessageDescription.text = getLocalizedString(R.string.no_connection_subtitle)
        binding.tvGenericMessageDescription.visibility = View.VISIBLE

        binding.bGenericMessageTop.text = getLocalizedString(R.string.no_connection_button_newspapers)
        binding.bGenericMessageTop.visibility = View.VISIBLE
        binding.bGenericMessageTop.setOnClickListener { viewModel.onActionNewspapersClicked()  }

        binding.bGenericMessageBottom.text = getLocalizedString(R.string.no_connection_button_try_again)
        binding.bGenericMessageBottom.visibility = View.VISIBLE
        binding.bGenericMessageBottom.setOnClickListener { viewModel.onActionTryAgainClicked()  }
    }

}
