/*
 * Runs the sign-in screen, where social buttons and stored credentials log in through the login
 * use case and then pass the user to checkAccountValidated. The email field is checked on the
 * device first, then the server is asked whether the address exists, and the answer picks the
 * login or register email screen. Data state holds the typed email, and its validation error is
 * shown through normal state. The emailChecked flag links the click and typing handlers, so that
 * after one failed attempt every later keystroke is checked again.
 */
package com.renlara.ara.ui.login.social

import android.os.Bundle

import com.renlara.ara.FormValidator
import com.renlara.ara.domain.exception.AraException
import com.renlara.ara.domain.exception.AraUnvalidatedException
import com.renlara.ara.domain.exception.ExceptionType
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.manager.ValidatorManager
import com.renlara.ara.domain.model.LoginRegisterType
import com.renlara.ara.domain.model.LoginRequestModel
import com.renlara.ara.domain.model.LoginSocialType
import com.renlara.ara.domain.usecase.CheckEmailExistsUseCase
import com.renlara.ara.domain.usecase.LoginUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.login.LoginViewModel
import com.renlara.ara.ui.login.email.LoginEmailState
import com.renlara.ara.ui.login.validation.LoginValidationState
import com.renlara.ara.ui.register.email.RegisterEmailState

class LoginSocialViewModel(
    private val loginUseCase: LoginUseCase,
    private val checkEmailExistsUseCase: CheckEmailExistsUseCase,
    private val validatorManager: ValidatorManager,
    private val resourceManager: ResourceManager,
    sendAnalyticUseCase: SendAnalyticUseCase
) : LoginViewModel<LoginSocialState>(sendAnalyticUseCase) {

    override fun getScreenName() = "SIGN_SCREEN"
    override fun getInitialViewState(): LoginSocialState =
        LoginSocialState()

    override fun onStartFirstTime(statePreloaded: Boolean) {
    }

    private fun onNavigationContinue() {
        navigate(MainNavigator.Navigation.Home())
    }

    fun onActionAraAccess() {
        // The register type in data state picks the next screen, and SUBSCRIPTION leaves the user
        // on this screen.
        when (checkDataState { it.loginRegisterType }) {
            LoginRegisterType.LOGIN -> {
                navigate(MainNavigator.Navigation.RegisterEmail(RegisterEmailState()))
            }
            LoginRegisterType.SIGNUP -> {
                navigate(MainNavigator.Navigation.LoginEmail(LoginEmailState()))
            }
            LoginRegisterType.SUBSCRIPTION -> {}

        }
    }

    fun onActionFacebookClicked() {
        // On success checkAccountValidated decides what follows for the returned user, and any
        // error goes to handleAraExceptionMessage.
        executeUseCaseWithException(
            useCase = {
                val userModel = loginUseCase.execute(LoginUseCase.Input.LoginSocial(LoginSocialType.FACEBOOK))
                checkAccountValidated(userModel)
            }, onError = { handleAraExceptionMessage(it) })
    }

    fun onActionGoogleClicked() {
        executeUseCaseWithException(
            useCase = {
                val userModel = loginUseCase.execute(LoginUseCase.Input.LoginSocial(LoginSocialType.GOOGLE))
                checkAccountValidated(userModel)
            }, onError = { handleAraExceptionMessage(it) })
    }

    private fun handleException(exception: Throwable) {
        when ((exception as? AraException)?.exceptionType) {
            ExceptionType.BAD_REQUEST, ExceptionType.UNAUTHORIZED -> {
            }
            ExceptionType.EMAIL_UNVALIDATED -> {
            }
            ExceptionType.ERROR_SERVER -> {
            }
            null -> {
            }
        }
    }

    /**
     * Starts false and is set only after a failed validation in onActionEmailClicked. Nothing
     * shown resets it, so onActionEmailWritten keeps validating on every change from then on.
     */
    private var emailChecked = false

    fun onActionEmailClicked(hideProgressBar: (Boolean) -> Unit) {
        val state = checkDataState { it }
        val formValidation = FormValidator.checkEmailValidation(
            state.email, validatorManager, resourceManager
        )
        // The validator returns a pair whose second value is the validity flag and whose first
        // value is the error text. An invalid address sets emailChecked, calls the callback with
        // false and shows the error without any server call.
        if (!formValidation.second) {
            emailChecked = true
            hideProgressBar.invoke(false)
            updateToNormalState {
                it.copy(
                    emailError = formValidation.first
                )
            }


        } else {
            // Only a valid address reaches the server. If the check throws, the callback gets true
            // and the error goes to handleException.
            executeUseCaseWithException({
                val exists = checkEmailExistsUseCase.execute(state.email)
                handleActionEmailClicked(exists, hideProgressBar)

            }, onError = {
                hideProgressBar.invoke(true)
                handleException(it)
            })
        }

    }

    private fun handleActionEmailClicked(emailExists: Boolean?, hideProgressBar: (Boolean) -> Unit) {
        val state = checkDataState { it }
        // A null answer from the server leaves the user here with the callback set to true. True
        // sends the typed email to the login screen, and false sends it to the register screen,
        // both with the callback set to false.
        when (emailExists) {
            null -> {
                hideProgressBar.invoke(true)
            }
            true -> {
                hideProgressBar.invoke(false)
                navigate(MainNavigator.Navigation.LoginEmail(LoginEmailState(state.email)))

            }
            false -> {
                hideProgressBar.invoke(false)
                navigate(MainNavigator.Navigation.RegisterEmail(RegisterEmailState(state.email)))

            }
        }
    }

    fun onActionEmailWritten(emailAddress: String) {
        // The email is stored before any validation, so a later click reads the latest text even
        // while no error is being shown.
        updateDataState { it.copy(email = emailAddress) }
        if (emailChecked) {
            val formValidation = FormValidator.checkEmailValidation(
                emailAddress, validatorManager, resourceManager
            )
            updateToNormalState {
                it.copy(
                    emailError = formValidation.first
                )
            }
        }
    }

    /**
     * Logs in with the saved username and password. An AraUnvalidatedException opens the
     * validation screen with the user's name and id as a string, and any other error goes to
     * handleAraExceptionMessage.
     */
    fun loginFromStorageCredentials(username: String, pass: String) {
        executeUseCaseWithException(
            useCase = {
                val userModel = loginUseCase.execute(LoginUseCase.Input.Ara(LoginRequestModel(username,pass)))
                val param = Bundle()
                param.putString("login_type", "normal")
                print("[StoreCredentials] LoginARA new user ? ${userModel.newUser}")
                checkAccountValidated(userModel)
            }, onError = {
                (it as? AraUnvalidatedException)?.let {
                    navigate(
                        MainNavigator.Navigation.LoginValidation(
                            LoginValidationState(
                                userName = it.user.name,
                                userId = it.user.id.toString()
                            )
                        )
                    )
                } ?: handleAraExceptionMessage(it)
            })
    }
}
