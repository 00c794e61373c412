/*
 * Drives the email login form: keystrokes write into LoginEmailState, focus loss or a rejected
 * submit validates fields and turns on per-keystroke revalidation, and a valid submit runs the
 * login use case. On success it logs a Firebase login event and hands the response to
 * checkAccountValidated, which routes to validation, phone registration or home. An
 * AraUnvalidatedException routes to the validation screen, and any other error goes to
 * handleAraExceptionMessage. The two checked flags are kept in the view model, outside the view
 * state.
 */
package com.renlara.ara.ui.login.email

import android.content.Context
import android.os.Bundle
import com.renlara.ara.FormValidator
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.manager.ValidatorManager
import com.renlara.ara.domain.exception.AraUnvalidatedException
import com.renlara.ara.domain.model.LoginRequestModel
import com.renlara.ara.domain.usecase.LoginUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.login.LoginViewModel
import com.renlara.ara.ui.login.recovery.LoginRecoveryPasswordState
import com.renlara.ara.ui.login.validation.LoginValidationState
import com.google.firebase.analytics.FirebaseAnalytics

class LoginEmailViewModel(
    private val loginUseCase: LoginUseCase,
    private val resourceManager: ResourceManager,
    private val validatorManager: ValidatorManager,
    sendAnalyticUseCase: SendAnalyticUseCase
) : LoginViewModel<LoginEmailState>(sendAnalyticUseCase) {

    /**
     * Armed by the first email focus loss or a rejected submit; from then on each email keystroke
     * reruns the email check, so its error appears or clears live.
     */
    private var emailChecked = false
    /**
     * Same rule for the password field.
     */
    private var passwordChecked = false


    override fun getInitialViewState(): LoginEmailState {
        return LoginEmailState()
    }

    override fun onStartFirstTime(statePreloaded: Boolean) {}

    override fun onResume(firstTime: Boolean) {
        println("[StoreCredentials] onResume LoginEmailViewModel ${firstTime}")
        checkDataState {
            println("[StoreCredentials] onResume --> ${it.email}")
        }
        // Runs on every resume, not only the first, so the toolbar is reset whenever this screen
        // comes back.
        toolbarViewModel.updateToolbar { copy(title = resourceManager.getStringBackTitle(), showImage = false) }
    }

    override fun getScreenName(): String {
        return "LOGIN_FORM"
    }

    fun onInit() {
        checkDataState {
            println("[StoreCredentials] onInit --> ${it.email}")
        }
    }

    fun onActionEmailWritten(email: String) {
        updateDataState { it.copy(email = email) }
        if (emailChecked) {
            onActionFocusLostEmailWritten()
        }
    }

    fun onActionPasswordWritten(password: String) {
        updateDataState { it.copy(password = password) }
        if (passwordChecked) {
            onActionFocusLostPasswordWritten()
        }
    }

    fun onActionLogin(context: Context?) {
        // With a null context no analytics instance exists, so the login event is skipped but the
        // login still runs.
        val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
        // Both fields are checked before deciding, so both errors can be shown together; first
        // holds the error message and second whether the value passed.
        val emailValidation = FormValidator.checkEmailValidation(
            checkDataState { it.email }, validatorManager, resourceManager
        )
        val emailError = emailValidation.first
        val emailResult = emailValidation.second
        val passwordValidation = FormValidator.checkEmptyValueValidation(
            checkDataState { it.password }, resourceManager.getStringErrorPasswordEmpty()
        )
        val passError = passwordValidation.first
        val passResult = passwordValidation.second
        if (emailResult && passResult) {
            // Email and password are read from the current state at submit time.
            checkDataState {
                // Run login
                executeUseCaseWithException({
                    val user = loginUseCase.execute(LoginUseCase.Input.Ara(
                        LoginRequestModel(
                            user = it.email,
                            password = it.password
                        )
                    ))
                    val bundle = Bundle().apply {
                        putString("login_type", "normal")
                    }
                    // Logged only after execute returns, so a login that throws is never counted.
                    firebaseAnalytics?.logEvent("login", bundle)

                    checkAccountValidated(user)
                },
                    {
                        // An unvalidated account arrives as an exception rather than a response,
                        // and goes to the same validation screen that checkAccountValidated uses
                        // when user.validated is false.
                        if (it is AraUnvalidatedException) {
                            // User unvalidated -> Show disclaimer and navigate to validation code
                            navigate(
                                MainNavigator.Navigation.LoginValidation(
                                    LoginValidationState(
                                        it.user.name,
                                        it.user.id.toString()
                                    )
                                )
                            )
                        } else {
                            handleAraExceptionMessage(it)
                        }
                    })
            }
        } else {
            // After a rejected submit, both fields revalidate on every keystroke through
            // onActionEmailWritten and onActionPasswordWritten.
            emailChecked = true
            passwordChecked = true
            updateToNormalState {
                it.copy(
                    emailError = emailError,
                    passwordError = passError
                )
            }
        }
    }

    /**
     * Carries the typed email, which may be empty, into the recovery screen state.
     */
    fun onActionPasswordForgotten() {
        checkDataState {
            navigate(
                MainNavigator.Navigation.LoginRecoveryPassword(
                    LoginRecoveryPasswordState(
                        it.email
                    )
                )
            )
        }
    }

    fun onActionFocusLostEmailWritten() {
        // Run validation
        val emailValidation = FormValidator.checkEmailValidation(
            checkDataState { it.email }, validatorManager, resourceManager
        )
        val emailError = emailValidation.first
        // The error field is overwritten, not merged, so a null result clears an earlier message.
        updateToNormalState { it.copy(emailError = emailError) }
        // Set after validating, so the first focus loss turns on live checking for later
        // keystrokes.
        emailChecked = true
    }

    fun onActionFocusLostPasswordWritten() {
        // Run validation
        val passwordValidation = FormValidator.checkEmptyValueValidation(
            checkDataState { it.password }, resourceManager.getStringErrorPasswordEmpty()
        )
        val passError = passwordValidation.first
        // Same overwrite rule as the email error.
        updateToNormalState { it.copy(passwordError = passError) }
        passwordChecked = true
    }


}
