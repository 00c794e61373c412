package com.renlara.ara.ui.login.recovery

import android.view.View
import androidx.core.widget.addTextChangedListener
import com.renlara.ara.R
import com.renlara.ara.extensions.hideKeyboard
import com.renlara.ara.extensions.setCustomError
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.ui.generic.GenericMessageFragment
import org.kodein.di.instance

/**
 * Shared generic message layout, filled here for the password recovery screen. It is the only
 * screen that uses the layout's close button and email input.
 */
class LoginRecoveryPasswordFragment : GenericMessageFragment<LoginRecoveryPasswordState, LoginRecoveryPasswordViewModel>() {

    override val viewModelSeed: LoginRecoveryPasswordViewModel by instance()

    /**
     * Each view gets its text, handlers and visibility explicitly, so this screen does not depend
     * on the layout's defaults.
     */
    override fun onInitializedWithToolbar(viewModel: LoginRecoveryPasswordViewModel, toolbarViewModel: ToolbarViewModel) {

        binding.ivGenericMessageIcon.visibility = View.GONE
        binding.lottieGenericMessageLoading.visibility = View.GONE
        binding.bGenericMessageBottom.visibility = View.GONE
        binding.tvGenericMessageBottom.visibility = View.GONE

        binding.ivGenericMessageClose.apply {
            setOnClickListener {
                viewModel.onActionClose()
            }
            visibility = View.VISIBLE
        }

        binding.tvGenericMessageTitle.apply {
            text = getLocalizedString(R.string.login_recovery_title)
            visibility = View.VISIBLE
        }

        binding.tvGenericMessageDescription.apply {
            text = getLocalizedString(R.string.login_recovery_description)
            visibility = View.VISIBLE
        }

        binding.tilGenericMessageInput.apply {
            hint = getLocalizedString(R.string.login_email_address)
            visibility = View.VISIBLE
        }

        binding.etGenericMessageInput.addTextChangedListener(afterTextChanged = {
            viewModel.onActionEmailWritten(it.toString())
        })

        binding.bGenericMessageTop.apply {
            text = getLocalizedString(R.string.login_recovery_button)
            setOnClickListener {
                hideKeyboard(requireActivity())
                viewModel.onActionRecoveryPassword()
            }
            visibility = View.VISIBLE
        }
    }

    override fun onNormal(data: LoginRecoveryPasswordState) {
        binding.tilGenericMessageInput.setCustomError(data.emailError)
        // Writing only when the text differs stops the state from echoing back through the text
        // watcher and keeps the cursor where the user left it.
        if (binding.etGenericMessageInput.text.toString() != data.email) {
            binding.etGenericMessageInput.setText(data.email)
        }
    }

}
