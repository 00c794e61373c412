/*
 * Shows the registration success message on the generic message layout: once the toolbar is ready
 * it sets the check icon, a localized title, description and button text, makes each of them
 * visible, and sends the button tap to the view model's continue action, which navigates to Home.
 * Later state updates are ignored.
 */
package com.renlara.ara.ui.register.validation

import androidx.core.view.isVisible
import com.renlara.ara.R
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.ui.generic.GenericMessageFragment
import org.kodein.di.instance

class RegisterValidationFragment :
    GenericMessageFragment<RegisterValidationState, RegisterValidationViewModel>() {

    override val viewModelSeed: RegisterValidationViewModel by instance()

    override fun onInitializedWithToolbar(
        viewModel: RegisterValidationViewModel,
        toolbarViewModel: ToolbarViewModel
    ) {

        binding.ivGenericMessageIcon.setImageResource(
            R.drawable.ic_check
        )

        binding.ivGenericMessageIcon.isVisible = true

        binding.tvGenericMessageTitle.text = getLocalizedString(R.string.register_validation_title)
        binding.tvGenericMessageTitle.isVisible = true

        binding.tvGenericMessageDescription.text =
            getLocalizedString(R.string.register_validation_description)
        binding.tvGenericMessageDescription.isVisible = true

        binding.bGenericMessageTop.text = getLocalizedString(R.string.registar_validation_button)
        binding.bGenericMessageTop.setOnClickListener {
            viewModel.onActionValidationContinue()
        }
        binding.bGenericMessageTop.isVisible = true
    }

    /**
     * Left empty, so the content stays as set at initialization and the state's userName is not
     * used in this fragment.
     */
    override fun onNormal(data: RegisterValidationState) {
    }

}
