/*
 * Drives the validation screen. A resend sends a validation mail for the user id held in the
 * current state, then opens a confirmation screen whose icon and texts come from the resource
 * manager. Errors go to handleAraExceptionMessage through onError. The back action goes straight
 * home.
 */
package com.renlara.ara.ui.login.validation

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.model.ValidationMailRequestModel
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.domain.usecase.ValidationMailUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.confirmation.ConfirmationState

class LoginValidationViewModel(
    private val validationMailUseCase: ValidationMailUseCase,
    private val resourceManager: ResourceManager,
    sendAnalyticUseCase: SendAnalyticUseCase
) : AraViewModel<LoginValidationState>(sendAnalyticUseCase) {

    override fun getScreenName() = "RESEND_VALIDATION_MAIL"

    override fun getInitialViewState(): LoginValidationState = LoginValidationState()

    /**
     * Nothing is loaded here, so name and id keep their empty defaults unless a state is supplied
     * another way.
     */
    override fun onStartFirstTime(statePreloaded: Boolean) {

    }

    fun onActionValidationResend() {
        executeUseCaseWithException(
            useCase = {
                validationMailUseCase.execute(ValidationMailUseCase.Input.SEND(ValidationMailRequestModel(checkDataState { it.userId })))
                navigate(
                    MainNavigator.Navigation.Confirmation(
                        ConfirmationState(
                            resourceManager.getIconLoginValidationConfirmationIcon(),
                            resourceManager.getStringLoginValidationConfirmationTitle(),
                            resourceManager.getStringLoginValidationConfirmationDescription(),
                            resourceManager.getStringLoginValidationConfirmationButton(),
                            "VERIFICATION_MAIL_SENT"
                        )
                    )
                )
            },
            onError = { handleAraExceptionMessage(it) }
        )
    }

    fun onActionValidationBack() {
        navigate(MainNavigator.Navigation.Home())
    }

}
