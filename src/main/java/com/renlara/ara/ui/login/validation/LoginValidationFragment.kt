/*
 * Shows the login validation screen on the generic message layout. Setup fills in the icon, title,
 * description and two actions and makes each one visible. Each later state rewrites the title with
 * the user's name. Both actions only pass clicks to the view model, which does the sending and
 * navigation.
 */
package com.renlara.ara.ui.login.validation

import android.view.View
import com.renlara.ara.R
import com.renlara.ara.extensions.underline
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.ui.generic.GenericMessageFragment
import org.kodein.di.instance

class LoginValidationFragment : GenericMessageFragment<LoginValidationState, LoginValidationViewModel>() {

    /**
     * The view model is taken from the Kodein container and is not built here.
     */
    override val viewModelSeed: LoginValidationViewModel by instance()

    override fun onInitializedWithToolbar(viewModel: LoginValidationViewModel, toolbarViewModel: ToolbarViewModel) {

        binding.ivGenericMessageIcon.apply {
            setImageResource(R.drawable.ic_ara_full)
            visibility = View.VISIBLE
        }

        binding.tvGenericMessageTitle.apply {
            // This sets the bare template as the title, and onNormal replaces it once a state with
            // a name arrives.
            text = getLocalizedString(R.string.login_validation_title)
            visibility = View.VISIBLE
        }

        binding.tvGenericMessageDescription.apply {
            text = getLocalizedString(R.string.login_validation_description)
            visibility = View.VISIBLE
        }

        // The top button asks the view model to send the mail again.
        binding.bGenericMessageTop.apply {
            text = getLocalizedString(R.string.login_validation_button)
            setOnClickListener {
                viewModel.onActionValidationResend()
            }
            visibility = View.VISIBLE
        }

        // The underlined bottom text works as a back link and leads to home.
        binding.tvGenericMessageBottom.apply {
            text = getLocalizedString(R.string.login_validation_back)
            underline()
            setOnClickListener {
                viewModel.onActionValidationBack()
            }
            visibility = View.VISIBLE
        }

    }

    override fun onNormal(data: LoginValidationState) {
        // The title's template is read from the resources each time, so every state fills in its
        // own name.
        binding.tvGenericMessageTitle.text = String.format(getLocalizedString(R.string.login_validation_title), data.userName)
    }

}
