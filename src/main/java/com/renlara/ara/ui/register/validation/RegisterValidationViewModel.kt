/*
 * Drives the registration success screen. It starts from an empty state, does nothing on first
 * start, supplies a fixed screen name to the base view model, and navigates to Home when the user
 * continues.
 */
package com.renlara.ara.ui.register.validation

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator

class RegisterValidationViewModel(sendAnalyticUseCase: SendAnalyticUseCase) : AraViewModel<RegisterValidationState>(sendAnalyticUseCase) {

    override fun getInitialViewState(): RegisterValidationState =
        RegisterValidationState()

    override fun onStartFirstTime(statePreloaded: Boolean) {

    }

    fun onActionValidationContinue() {
        navigate(MainNavigator.Navigation.Home())
    }

    override fun getScreenName(): String =
        "REGISTER_SUCCESS"
}
