/*
 * Runs the password-recovery screen. Typed text is stored in state. Submitting validates the email
 * and then either sends the recovery request and opens a confirmation screen, or shows the
 * validation message. After one failed submit, every later keystroke is checked again.
 */
package com.renlara.ara.ui.login.recovery

import com.renlara.ara.FormValidator
import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.manager.ValidatorManager
import com.renlara.ara.domain.model.RecoveryPasswordRequestModel
import com.renlara.ara.domain.usecase.RecoveryPasswordUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.confirmation.ConfirmationState

class LoginRecoveryPasswordViewModel(
    private val resourceManager: ResourceManager,
    private val recoveryPasswordUseCase: RecoveryPasswordUseCase,
    private val validatorManager: ValidatorManager,
    sendAnalyticUseCase: SendAnalyticUseCase,
) : AraViewModel<LoginRecoveryPasswordState>(sendAnalyticUseCase) {

    /**
     * This starts false and only a failed submit sets it; no code here resets it. While it is
     * false, typing stores the text without showing any error.
     */
    private var emailChecked = false

    override fun getScreenName(): String = "RESET_PASSWORD"

    override fun getInitialViewState(): LoginRecoveryPasswordState = LoginRecoveryPasswordState()

    override fun onStartFirstTime(statePreloaded: Boolean) {
    }

    fun onActionRecoveryPassword() {
        // This reads the email from the current state, so the submit uses whatever
        // onActionEmailWritten stored last.
        val email = checkDataState { it.email }
        val emailValidation = FormValidator.checkEmailValidation(email, validatorManager, resourceManager)
        // The second value of the validation pair decides whether to submit. When it is false, the
        // first value becomes the message shown under the field.
        if (emailValidation.second) {
            // The navigate call comes after execute in the same block. If the request throws, the
            // confirmation screen is not opened and onError handles the failure instead.
            executeUseCaseWithException(
                useCase = {
                    recoveryPasswordUseCase.execute(
                        RecoveryPasswordUseCase.Input(
                            RecoveryPasswordRequestModel(
                                email = email
                            )
                        )
                    )
                    navigate(
                        MainNavigator.Navigation.Confirmation(
                            ConfirmationState(
                                iconId = resourceManager.getIconLoginRecoveryConfirmationIcon(),
                                title = resourceManager.getStringLoginRecoveryConfirmationTitle(),
                                description = resourceManager.getStringLoginRecoveryConfirmationDescription(),
                                button = resourceManager.getStringLoginRecoveryConfirmationButton(),
                                screenName = "RESET_PASSWORD_SENT",
                            )
                        )
                    )
                },
                onError = { throwable ->
                    handleAraExceptionMessage(throwable)
                })
        } else {
            emailChecked = true
            updateToNormalState {
                it.copy(emailError = emailValidation.first)
            }
        }
    }

    fun onActionEmailWritten(email: String) {
        if (emailChecked) {
            val emailValidation = FormValidator.checkEmailValidation(email, validatorManager, resourceManager)
            updateToNormalState {
                it.copy(
                    email = email,
                    emailError = emailValidation.first,
                )
            }
        } else {
            // Before any failed submit, only the text is updated and emailError keeps its current
            // value.
            updateDataState {
                it.copy(
                    email = email,
                )
            }
        }
    }

    fun onActionClose() {
        navigateBack()
    }

}
