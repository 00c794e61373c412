/*
 * Handles the lightbox's two actions, which have the same effect: each stores true under
 * PERSISTENCE_LIGHTBOX and then navigates home. The state stays at its empty default.
 */
package com.renlara.ara.ui.lightbox

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.PERSISTENCE_LIGHTBOX
import com.renlara.ara.domain.usecase.SaveDataUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator

class LightBoxViewModel(
    private val saveDataUseCase: SaveDataUseCase,
    sendAnalyticUseCase: SendAnalyticUseCase
) : AraViewModel<LightBoxState>(sendAnalyticUseCase) {

    override fun getInitialViewState(): LightBoxState =
        LightBoxState()

    fun onActionAcceptClicked() {
        onNavigationContinue()
    }

    fun onActionCancelClicked() {
        onNavigationContinue()
    }

    // Remembers that the lightbox was shown, then goes to home
    private fun onNavigationContinue() {
        executeUseCase {
            // The save comes first in the block, so if it throws, the navigate call is never
            // reached.
            saveDataUseCase.execute(SaveDataUseCase.Input(PERSISTENCE_LIGHTBOX, true))
            navigate(MainNavigator.Navigation.Home())
        }
    }

    override fun onStartFirstTime(statePreloaded: Boolean) {
    }

    override fun getScreenName(): String = "NAVIGATION_INFO"

}
