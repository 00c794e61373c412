/*
 * Backs the registration form screen: it holds the field values and per-field error messages in
 * RegisterEmailState, checks each field with FormValidator, and submits a register request. A
 * field is first checked when it loses focus or when the account is created. After that, its
 * checked flag makes every later edit of that field check it again at once, because no code clears
 * the flag. onActionCreateAccount checks the fields in order and builds a RegisterRequestModel
 * from the state. It then calls RegisterUseCase, navigates to the validation screen with the
 * returned user's name, and passes any exception to handleAraExceptionMessage.
 */
package com.renlara.ara.ui.register.email

import com.renlara.ara.FormValidator
import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.manager.ValidatorManager
import com.renlara.ara.domain.model.RegisterRequestModel
import com.renlara.ara.domain.usecase.RegisterUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.register.validation.RegisterValidationState

class RegisterEmailViewModel(
    private val resourceManager: ResourceManager,
    private val validatorManager: ValidatorManager,
    private val registerUseCase: RegisterUseCase,
    sendAnalyticUseCase: SendAnalyticUseCase,
) : AraViewModel<RegisterEmailState>(sendAnalyticUseCase) {
    /**
     * Nothing needs to happen on first start, so the body is left empty.
     */
    override fun onStartFirstTime(statePreloaded: Boolean) { }

    /**
     * Each flag starts false and turns true the first time its field's focus-lost check runs. From
     * then on, typing in that field re-runs the check, so its error message stays current.
     */
    private var emailChecked = false
    private var nameChecked = false
    private var surnameChecked = false
    private var passwordChecked = false
    private var birthdayChecked = false

    override fun getInitialViewState() = RegisterEmailState()

    override fun getScreenName() = "REGISTER_FORM"

    override fun onResume(firstTime: Boolean) {
        toolbarViewModel.updateToolbar {
            copy(
                title = resourceManager.getStringBackTitle(),
                showImage = false,
            )
        }
    }

    fun onActionCreateAccount() {
        // The && chain short-circuits, so checking stops at the first invalid field in the order
        // email, name, surname, birthday, password. For example, if the name is empty, the
        // surname, birthday and password checks do not run on this attempt and their errors are
        // not updated.
        val isFormValid = onActionFocusLostEmailWritten() && onActionFocusLostNameWritten() && onActionFocusLostSurnameWritten() && onActionFocusLostBirthdayWritten() && onActionFocusLostPasswordWritten()
        if (isFormValid) {
            // The use case runs inside executeUseCaseWithException. Any exception it throws goes
            // to the trailing lambda instead of navigating.
            executeUseCaseWithException({
                RegisterRequestModel(
                    name = checkDataState { it.name },
                    surname = checkDataState { it.surname },
                    email = checkDataState { it.email },
                    password = checkDataState { it.password },
                    birthday = checkDataState { it.birthday } ?: 0L,
                ).let {
                    // The request is built from the current data state, and a null birthday is
                    // sent as 0L. The response's user name is then wrapped in
                    // RegisterValidationState and passed to the RegisterValidation destination.
                    registerUseCase.execute(RegisterUseCase.Input(registerRequestModel = it))
                }.user
                    .name
                    .let { userName ->
                        RegisterValidationState(userName = userName)
                    }.let { navigate(MainNavigator.Navigation.RegisterValidation(it)) }
            }) { handleAraExceptionMessage(it) }
        }
    }

    // region Actions
    fun onActionDateSet(date: Long) {
        updateToNormalState {
            it.copy(birthday = date)
        }

        // The birthday is only re-checked live after it has been checked once, so a picked date
        // does not show an error before the user has finished with the field.
        if (birthdayChecked)
            onActionFocusLostBirthdayWritten()
    }

    fun onActionEmailWritten(email: String) {
        updateDataState {
            it.copy(email = email)
        }
        if (emailChecked)
            onActionFocusLostEmailWritten()
    }

    fun onActionNameWritten(name: String) {
        updateDataState {
            it.copy(name = name)
        }
        if (nameChecked)
            onActionFocusLostNameWritten()
    }

    fun onActionSurnameWritten(surname: String) {
        updateDataState {
            it.copy(surname = surname)
        }
        if (surnameChecked)
            onActionFocusLostSurnameWritten()
    }

    fun onActionPasswordWritten(password: String) {
        updateDataState {
            it.copy(password = password)
        }
        if (passwordChecked)
            onActionFocusLostPasswordWritten()
    }

    /**
     * FormValidator returns a pair that is destructured into the error message and the validity.
     * The message is written to emailError, and the validity is returned so that
     * onActionCreateAccount can combine the checks.
     */
    fun onActionFocusLostEmailWritten(): Boolean =
        FormValidator.checkEmailValidation(
            email = checkDataState { it.email },
            validatorManager = validatorManager,
            resourceManager = resourceManager,
        ).let { (message, isValid) ->
            emailChecked = true
            updateToNormalState {
                it.copy(emailError = message)
            }
            isValid
        }

    fun onActionFocusLostNameWritten(): Boolean =
        FormValidator.checkEmptyValueValidation(
            value = checkDataState { it.name },
            errorMessage = resourceManager.getStringErrorNameEmpty(),
        ).let { (message, isValid) ->
            nameChecked = true
            updateToNormalState {
                it.copy(nameError = message)
            }
            isValid
        }

    fun onActionFocusLostSurnameWritten(): Boolean =
        FormValidator.checkEmptyValueValidation(
            value = checkDataState { it.surname },
            errorMessage = resourceManager.getStringErrorSurnameEmpty(),
        ).let { (message, isValid) ->
            surnameChecked = true
            updateToNormalState {
                it.copy(surnameError = message)
            }
            isValid
        }

    fun onActionFocusLostPasswordWritten(): Boolean =
        FormValidator.checkPasswordValidation(
            password = checkDataState { it.password },
            resourceManager = resourceManager,
        ).let { (message, isValid) ->
            passwordChecked = true
            updateToNormalState {
                it.copy(passwordError = message)
            }
            isValid
        }

    /**
     * The birthday is a nullable Long, so it is turned into a string to reuse the empty-value
     * check. A null birthday is passed as null.
     */
    fun onActionFocusLostBirthdayWritten(): Boolean =
        FormValidator.checkEmptyValueValidation(
            value = checkDataState { it.birthday?.toString() },
            errorMessage = resourceManager.getStringErrorBirthdayEmpty(),
        ).let { (message, isValid) ->
            birthdayChecked = true
            updateToNormalState {
                it.copy(birthdayError = message)
            }
            isValid
        }

    fun onActionClose() {
        // Closing the form only navigates back. No registration state is cleared here.
        navigateBack()
    }
    // endregion
}
