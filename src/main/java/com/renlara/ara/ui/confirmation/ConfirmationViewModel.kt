/*
 * Backs the confirmation screen, reporting the state's screenName as its screen name and
 * navigating to Home once the confirmation is accepted.
 */
package com.renlara.ara.ui.confirmation

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator

class ConfirmationViewModel(
    sendAnalyticUseCase: SendAnalyticUseCase
) : AraViewModel<ConfirmationState>(sendAnalyticUseCase) {

    override fun getInitialViewState() = ConfirmationState()

    /**
     * Returns null when the state has no screenName, which is the default.
     */
    override fun getScreenName(): String? {
        return checkDataState { it.screenName }
    }

    override fun onStartFirstTime(statePreloaded: Boolean) {}

    fun onActionConfirmationAccepted() {
        navigate(MainNavigator.Navigation.Home())
    }
}
