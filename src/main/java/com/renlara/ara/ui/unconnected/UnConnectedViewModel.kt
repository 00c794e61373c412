/*
 * Backs the no-connection screen. The newspapers button navigates to the newspaper viewer, and
 * try-again calls navigateBack. Analytics report this screen as NO_CONNECTION_ERROR.
 */
package com.renlara.ara.ui.unconnected

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator

class UnConnectedViewModel(sendAnalyticUseCase: SendAnalyticUseCase) : AraViewModel<UnConnectedState>(sendAnalyticUseCase) {

    override fun onStartFirstTime(statePreloaded: Boolean) {}
    override fun getInitialViewState() = UnConnectedState()

    fun onActionNewspapersClicked() {
        navigate(MainNavigator.Navigation.NewspaperViewer())
    }

    fun onActionTryAgainClicked() {
        navigateBack()
    }
    override fun getScreenName() = "NO_CONNECTION_ERROR"
}
