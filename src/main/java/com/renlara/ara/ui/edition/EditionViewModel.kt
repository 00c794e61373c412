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

    override val screenName: String get() = "CHOOSE_EDITION"

    /**
     * A getter, so each access returns a new EditionState.
     */
    override val initialViewState: EditionState get() = EditionState()

    /**
     * Navigation does not depend on the use case result; failures are only printed.
     */
    fun onActionEditionClicked(edition: EditionModel) {
        executeUseCaseWithException(
            useCase = {
                changeSelectedEditionUseCase.execute(
                    ChangeSelectedEditionUseCase.Input(edition = edition)
                ) },
            doOnError = { it.printStackTrace() })
        // Opens onboarding with a fresh, default OnBoardingState.
        navigate(MainNavigator.Navigation.OnBoarding(OnBoardingState()))
    }

    override fun onResume(firstTime: Boolean) {
    }

    override fun onStartFirstTime(statePreloaded: Boolean) {

    }
}
