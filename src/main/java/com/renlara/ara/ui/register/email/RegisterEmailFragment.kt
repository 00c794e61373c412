/*
 * Shows an email registration form with email, name, surname, birthday and password fields, and a
 * close button and a create button. onCreateView inflates the binding, and
 * onInitializedWithToolbar then wires the labels, listeners and buttons. Each edit sends the
 * field's full current text to RegisterEmailViewModel, and leaving a field sends a separate
 * focus-lost action. onNormal draws the returned RegisterEmailState back onto the views, setting
 * each field's error and copying its text back only when it differs. The birthday is chosen only
 * through a DatePickerDialog, whose listener turns the picked day into epoch milliseconds.
 */
package com.renlara.ara.ui.register.email

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import androidx.core.widget.addTextChangedListener
import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentRegisterEmailBinding
import com.renlara.ara.domain.CalendarExtensions
import com.renlara.ara.extensions.hideKeyboard
import com.renlara.ara.extensions.hideKeyboardOnFocus
import com.renlara.ara.extensions.setCustomError
import com.renlara.ara.ui.ToolbarViewModel
import org.kodein.di.instance
import java.util.Calendar

class RegisterEmailFragment : AraFragment<RegisterEmailState, RegisterEmailViewModel>() {

    /**
     * Provided by the Kodein `instance()` delegate rather than built here.
     */
    override val viewModelSeed: RegisterEmailViewModel by instance()

    /**
     * Assigned only in onCreateView, so every setup and render method must run after it, or
     * reading this throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentRegisterEmailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment returns the root and the framework attaches
        // it to the container.
        binding = FragmentRegisterEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onInitializedWithToolbar(
        viewModel: RegisterEmailViewModel,
        toolbarViewModel: ToolbarViewModel
    ) {
        // Runs after onCreateView, so the binding already holds every view these three steps
        // touch.
        setupText()
        setupEditText(viewModel)
        setupButtons(viewModel)
    }

    private fun setupButtons(viewModel: RegisterEmailViewModel) {
        binding.ivRegisterEmailClose.setOnClickListener { viewModel.onActionClose() }
        binding.bRegisterEmail.apply {
            setOnClickListener { viewModel.onActionCreateAccount() }
            hideKeyboardOnFocus(requireActivity())
        }
    }

    private fun setupEditText(viewModel: RegisterEmailViewModel) {
        // The whole field text is sent on every change, so the view model always holds the latest
        // value rather than a diff.
        binding.etRegisterEmailEmail.addTextChangedListener(afterTextChanged = {
            viewModel.onActionEmailWritten(it.toString())
        })
        // Focus loss is reported separately from typing, so the view model gets a distinct action
        // when the user leaves the field.
        binding.etRegisterEmailEmail.setOnFocusChangeListener { _, focus ->
            if (!focus) viewModel.onActionFocusLostEmailWritten()
        }

        binding.etRegisterEmailName.addTextChangedListener(afterTextChanged = {
            viewModel.onActionNameWritten(it.toString())
        })
        binding.etRegisterEmailName.setOnFocusChangeListener { _, focus ->
            if (!focus) viewModel.onActionFocusLostNameWritten()
        }

        binding.etRegisterEmailSurname.addTextChangedListener(afterTextChanged = {
            viewModel.onActionSurnameWritten(it.toString())
        })
        binding.etRegisterEmailSurname.setOnFocusChangeListener { _, focus ->
            if (!focus) viewModel.onActionFocusLostSurnameWritten()
        }

        binding.etRegisterEmailPassword.addTextChangedListener(afterTextChanged = {
            viewModel.onActionPasswordWritten(it.toString())
        })
        binding.etRegisterEmailPassword.setOnFocusChangeListener { _, focus ->
            if (!focus) viewModel.onActionFocusLostPasswordWritten()
        }

        // The birthday is only picked from a date dialog, never typed in
        binding.etRegisterEmailBirthday.apply {
            // Suppresses the soft keyboard and typed input, but keeps the field focusable so its
            // focus listener still fires.
            showSoftInputOnFocus = false
            isFocusable = true
            isFocusableInTouchMode = true
            inputType = InputType.TYPE_NULL
            // Gaining focus opens the picker and losing it reports the birthday as finished,
            // mirroring the other fields.
            setOnFocusChangeListener { _, focus ->
                if (!focus) {
                    viewModel.onActionFocusLostBirthdayWritten()
                } else showDatePicker(viewModel)
            }
            // Returning true consumes every touch, so the EditText never handles taps itself, and
            // the picker opens once, on ACTION_UP only.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    showDatePicker(viewModel)
                }
                return@setOnTouchListener true
            }
        }
    }

    private fun showDatePicker(viewModel: RegisterEmailViewModel) {
        hideKeyboard(requireActivity())

        // This calendar only supplies the dialog's starting date, today. The listener gets its own
        // fresh Calendar, so the picked day keeps the hour and minute at which the dialog was
        // built.
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            BirthdayDatePickerListener(
                editText = binding.etRegisterEmailBirthday,
                calendar = Calendar.getInstance(),
                viewModel = viewModel,
                nextFocus = binding.etRegisterEmailPassword
            ),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog.show()
        // getButton is called after show() because the dialog's buttons are created when it is
        // shown. The click handler replaces the default cancel: it hides the dialog, reports the
        // birthday as finished and moves focus on to the password.
        datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE)?.setOnClickListener {
            datePickerDialog.hide()
            viewModel.onActionFocusLostBirthdayWritten()
            binding.etRegisterEmailPassword.requestFocus()
        }
    }

    /**
     * Hides any error dialog, then applies the state's field errors before syncing each field's
     * text.
     */
    override fun onNormal(data: RegisterEmailState) {
        hideErrorDialog()

        binding.tilRegisterEmailEmail.setCustomError(data.emailError)
        binding.tilRegisterEmailName.setCustomError(data.nameError)
        binding.tilRegisterEmailSurname.setCustomError(data.surnameError)
        binding.tilRegisterEmailBirthday.setCustomError(data.birthdayError)
        binding.tilRegisterEmailPassword.setCustomError(data.passwordError)

        // Each field is written only when its text differs, because setText would fire
        // afterTextChanged and send the same value back to the view model.
        if (binding.etRegisterEmailEmail.text.toString() != data.email) {
            binding.etRegisterEmailEmail.setText(data.email)
        }
        if (binding.etRegisterEmailName.text.toString() != data.name) {
            binding.etRegisterEmailName.setText(data.name)
        }
        if (binding.etRegisterEmailSurname.text.toString() != data.surname) {
            binding.etRegisterEmailSurname.setText(data.surname)
        }
        // The birthday is kept as a timestamp and shown as dd/MM/yyyy, and a null birthday
        // compares as an empty string.
        val birthdayText =
            data.birthday?.let { birthday -> CalendarExtensions.parseTimestamp(birthday, "dd/MM/yyyy") } ?: ""
        if (binding.etRegisterEmailBirthday.text.toString() != birthdayText) {
            // setText runs only for a non-null birthday, so a null birthday never clears text
            // already in the field.
            data.birthday?.let { binding.etRegisterEmailBirthday.setText(birthdayText) }
        }
        if (binding.etRegisterEmailPassword.text.toString() != data.password) {
            binding.etRegisterEmailPassword.setText(data.password)
        }
    }

    private fun setupText() {
        binding.tvRegisterEmailTitle.text = getLocalizedString(R.string.register_email_title)
        binding.etRegisterEmailEmail.hint = getLocalizedString(R.string.register_email_address)
        binding.textView5.text = getLocalizedString(R.string.register_email_mail_description)
        binding.tilRegisterEmailName.hint = getLocalizedString(R.string.register_email_name)
        binding.tilRegisterEmailSurname.hint = getLocalizedString(R.string.register_email_surname)
        binding.tilRegisterEmailBirthday.hint = getLocalizedString(R.string.register_email_birthday)
        binding.tilRegisterEmailPassword.hint = getLocalizedString(R.string.register_email_password)
        binding.textView6.text =
            getLocalizedString(R.string.register_email_password_description)
        binding.bRegisterEmail.text = getLocalizedString(R.string.register_email_create)
    }

    /**
     * No alternative-state handling for this screen.
     */
    override fun onAlternative(data: ExtraData) {}

    /**
     * Returns false for every error.
     */
    override fun onError(error: Throwable): Boolean = false

    override fun onSingleEvent(data: ExtraData) {}

    private class BirthdayDatePickerListener(
        private val editText: EditText,
        private val calendar: Calendar,
        private val viewModel: RegisterEmailViewModel,
        private val nextFocus: View
    ) : DatePickerDialog.OnDateSetListener {
        /**
         * DatePicker months are zero-based like Calendar.MONTH, so month 0 means January and is
         * passed through unchanged. The date is sent before the explicit focus-lost action, so
         * that action runs after the view model already has the new timestamp.
         */
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val timeInMillis = calendar.timeInMillis
            nextFocus.requestFocus()
            viewModel.onActionDateSet(timeInMillis)
            viewModel.onActionFocusLostBirthdayWritten()
        }
    }
}
