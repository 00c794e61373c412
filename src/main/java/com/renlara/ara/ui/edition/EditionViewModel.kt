/*
 * View model for the edition choice screen. It starts from a default EditionState. When an edition
 * is picked, it stores that edition through ChangeSelectedEditionUseCase and then opens
 * onboarding. The resume and first-start hooks do nothing.
 */
package com.renlara.ara.ui.edition

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.usecase.ChangeSelectedEditionUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.boarding.OnBoardingState

class EditionViewModel(
    private val changeSelectedEditionUseCase: ChangeSelectedEditionUseCase,
    sendAnalyticUseCase: SendAnalyticUseCase
) : AraViewModel<EditionState>(sendAnalyticUseCase) {

    /**
     * A fixed name for this screen, given to the base class.
     */
    override fun getScreenName(): String = "CHOOSE_EDITION"

    override fun getInitialViewState(): EditionState = EditionState()

    /**
     * Navigation runs after the use case has stored the edition; a failed store is only printed
     * and does not navigate.
     */
    fun onActionEditionClicked(edition: EditionModel) {
        // The stored edition and the navigation share one block, so an exception in execute stops
        // the navigation.
        executeUseCaseWithException(
            useCase = {
                changeSelectedEditionUseCase.execute(
                    ChangeSelectedEditionUseCase.Input(editionModel = edition)
                )
                navigate(MainNavigator.Navigation.OnBoarding(OnBoardingState()))
            },
            onError = { it.printStackTrace() })
    }

    override fun onResume(firstTime: Boolean) {
    }

    override fun onStartFirstTime(statePreloaded: Boolean) {

    }
}
