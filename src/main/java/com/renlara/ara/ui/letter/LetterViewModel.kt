/*
 * Holds the letter-size state. It starts from the resource manager's default size and replaces the
 * size each time the fragment reports a seek bar change.
 */
package com.renlara.ara.ui.letter

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.usecase.SendAnalyticUseCase

class LetterViewModel(
    private val resourceManager: ResourceManager,
    sendAnalyticUseCase: SendAnalyticUseCase,
) : AraViewModel<LetterState>(
    sendAnalyticUseCase = sendAnalyticUseCase
) {

    override fun getInitialViewState() = LetterState(letterSize = resourceManager.getDimenLetterSizeDefault())

    override fun onStartFirstTime(statePreloaded: Boolean) { }

    override fun onResume(firstTime: Boolean) {
        // On every resume the toolbar is shown but disabled.
        toolbarViewModel.updateToolbar {copy(show = true, enabled = false)}
    }

    fun onActionLetterSizeChanged(letterSize: Float) {
        // Publishes the new size as a normal state so the fragment's onNormal re-renders it.
        updateToNormalState { it.copy(letterSize = letterSize) }
    }

    override fun getScreenName(): String {
        return "CHANGE_LETTER_SIZE"
    }


}
