/*
 * Runs a login form with e-mail and password fields. onCreateView inflates the binding, and once
 * the toolbar is ready the view model is initialised before the texts, field listeners and buttons
 * are set up. Typing in a field and leaving it are both forwarded to the view model. The view
 * model answers with LoginEmailState, and onNormal writes each state's errors and values back into
 * the fields. The binding is lateinit, so nothing may read it before onCreateView has run.
 */
package com.renlara.ara.ui.login.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentLoginEmailBinding
import com.renlara.ara.extensions.hideKeyboard
import com.renlara.ara.extensions.hideKeyboardOnFocus
import com.renlara.ara.extensions.setCustomError
import com.renlara.ara.ui.ToolbarViewModel
import org.kodein.di.instance

class LoginEmailFragment : AraFragment<LoginEmailState, LoginEmailViewModel>() {

    override val viewModelSeed: LoginEmailViewModel by instance()

    private lateinit var binding: FragmentLoginEmailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onInitializedWithToolbar(
        viewModel: LoginEmailViewModel,
        toolbarViewModel: ToolbarViewModel
    ) {
        viewModel.onInit()
        setupText()
        setupEditText(viewModel)
        setupButtons(viewModel)
    }

    private fun setupButtons(viewModel: LoginEmailViewModel) {
        binding.ivLoginEmailClose.setOnClickListener { viewModel.onActionClose() }
        binding.tvLoginEmailPasswordForgotten.setOnClickListener { viewModel.onActionPasswordForgotten() }
        binding.bLoginEmail.apply {
            setOnClickListener {
                // Closes the keyboard before the view model starts the login.
                hideKeyboard(requireActivity())
                // The button's context is handed to the view model along with the login action.
                viewModel.onActionLogin(context)
            }
            hideKeyboardOnFocus(requireActivity())
        }
    }

    private fun setupEditText(viewModel: LoginEmailViewModel) {
        // afterTextChanged fires on every edit, including a setText from onNormal, so each
        // keystroke sends the whole current text to the view model.
        binding.etLoginEmailEmail.addTextChangedListener(afterTextChanged = {
            viewModel.onActionEmailWritten(it.toString())
        })
        // Only losing focus is forwarded, and gaining focus is ignored.
        binding.etLoginEmailEmail.setOnFocusChangeListener { _, focus ->
            if (!focus) viewModel.onActionFocusLostEmailWritten()
        }

        // The password field follows the same pattern as the e-mail field: full text on each edit,
        // plus a separate call when focus leaves it.
        binding.etLoginEmailPassword.addTextChangedListener(afterTextChanged = {
            viewModel.onActionPasswordWritten(it.toString())
        })
        binding.etLoginEmailPassword.setOnFocusChangeListener { _, focus ->
            if (!focus) viewModel.onActionFocusLostPasswordWritten()
        }
    }

    override fun onNormal(data: LoginEmailState) {
        // Each normal state closes any open error dialog before the field errors and values are
        // applied.
        hideErrorDialog()

        // Both field errors are reapplied on every normal state, so each field shows whatever
        // error the latest state carries.
        binding.tilLoginEmailEmail.setCustomError(data.emailError)
        binding.tilLoginEmailPassword.setCustomError(data.passwordError)

        // Writing only when the text differs stops each state update from echoing back through
        // the text watcher and keeps the cursor where the user left it.
        if (binding.etLoginEmailEmail.text.toString() != data.email) {
            binding.etLoginEmailEmail.setText(data.email)
        }
        if (binding.etLoginEmailPassword.text.toString() != data.password) {
            binding.etLoginEmailPassword.setText(data.password)
        }
    }

    private fun setupText() {
        binding.tvLoginEmailTitle.text = getLocalizedString(R.string.login_email_title)
        binding.tilLoginEmailEmail.hint = getLocalizedString(R.string.login_email_address)
        binding.tilLoginEmailPassword.hint = getLocalizedString(R.string.login_email_password)
        binding.tvLoginEmailPasswordForgotten.text = getLocalizedString(R.string.login_email_password_forgotten)
        binding.bLoginEmail.text = getLocalizedString(R.string.login_email_access)
    }

    /**
     * Alternative states and single events are ignored, and onError answers false for every error.
     */
    override fun onAlternative(data: ExtraData) {}

    override fun onError(error: Throwable): Boolean = false

    override fun onSingleEvent(data: ExtraData) {}
}
