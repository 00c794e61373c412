/*
 * View model for the delete confirmation. It hides the shared toolbar on first start and restores
 * its earlier visibility when cleared. Delete runs the delete use case and then navigates back;
 * cancel only navigates back.
 */
package com.renlara.ara.ui.newspaper.delete

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.usecase.DeleteNewspapersUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase

class NewspaperDeleteViewModel(private val deleteNewspapersUseCase: DeleteNewspapersUseCase,
                               sendAnalyticUseCase: SendAnalyticUseCase): AraViewModel<NewspaperDeleteState>(sendAnalyticUseCase) {

    /**
     * The toolbar's show flag as it was before this screen hid it; onCleared restores it.
     */
    private var previousVisibility: Boolean = false

    override fun getInitialViewState() = NewspaperDeleteState()

    override fun getScreenName(): String =
        "DELETE_DOC_CONFIRMATION"

    override fun onStartFirstTime(statePreloaded: Boolean) {
        toolbarViewModel.updateToolbar {
            // The flag is read inside the update lambda before the copy replaces it.
            previousVisibility = show
            copy(show = false)
        }
    }

    fun onActionDelete() {
        val newspaper = checkDataState { it.newspaper }

        // With no newspaper in the state, the tap is ignored and the screen stays open.
        if (newspaper != null) {
            executeUseCase {
                deleteNewspapersUseCase.execute(DeleteNewspapersUseCase.Input.FILE(newspaper))
                // This runs inside executeUseCase after the delete call.
                navigateBack()
            }
        }
    }

    fun onActionCancel() {
        navigateBack()
    }

    override fun onCleared() {
        // The toolbar is restored before super.onCleared runs.
        toolbarViewModel.updateToolbar {
            copy(show = previousVisibility)
        }

        super.onCleared()
    }
}
