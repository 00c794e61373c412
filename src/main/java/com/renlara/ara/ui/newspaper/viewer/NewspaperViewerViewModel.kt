/*
 * Loads the saved newspapers each time the screen resumes and shows their list, an empty-view flag
 * and their combined size in state. Tapping an item opens its PDF, and deleting one opens a
 * confirmation screen. Delete-all removes every stored newspaper and then empties the list in
 * state.
 */
package com.renlara.ara.ui.newspaper.viewer

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.model.NewspaperModel
import com.renlara.ara.domain.usecase.DeleteNewspapersUseCase
import com.renlara.ara.domain.usecase.GetNewspapersUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.newspaper.delete.NewspaperDeleteState

class NewspaperViewerViewModel(
    private val getNewspapersUseCase: GetNewspapersUseCase,
    private val deleteNewspapersUseCase: DeleteNewspapersUseCase,
    sendAnalyticUseCase: SendAnalyticUseCase,
) : AraViewModel<NewspaperViewerState>(sendAnalyticUseCase = sendAnalyticUseCase) {

    override fun getInitialViewState(): NewspaperViewerState =
        NewspaperViewerState()
    override fun getUpdateOnInitialization(): Boolean =
        false

    override fun onStartFirstTime(statePreloaded: Boolean) {}

    /**
     * The list is fetched here rather than at first start, so it is refetched on every resume,
     * including the return from the delete screen.
     */
    override fun onResume(firstTime: Boolean) {
        executeUseCaseWithException(useCase = {
            val newspapers = getNewspapersUseCase.execute(Unit)
            updateToNormalState {
                it.copy(
                    newspaperList = newspapers,
                    showEmptyView = newspapers.isEmpty(),
                    fileSize = newspapers.fold(0f) { total, model -> total + model.sizeInMB() }
                )
            }
            toolbarViewModel.updateToolbar {
                copy(show = true, showCommentsIcon = false, showShareIcon = false)
            }
        }) {
            // The failure branch also switches to the normal state and shows the same toolbar as
            // the success path, so the toolbar looks the same whether loading succeeds or fails.
            updateToNormalState()
            toolbarViewModel.updateToolbar {
                copy(show = true, showCommentsIcon = false, showShareIcon = false)
            }
        }
    }

    override fun getScreenName(): String {
        return "SAVED_DOCUMENTS"
    }

    fun onActionNewspaperSelected(item: NewspaperModel) {
        navigate(MainNavigator.Navigation.PdfViewer(item.pdf))
    }

    fun onActionNewspaperDeleted(item: NewspaperModel) {
        // A single deletion is left to the delete screen, which gets the item wrapped in its own
        // state.
        navigate(MainNavigator.Navigation.NewspaperDelete(NewspaperDeleteState(item)))
    }

    fun onActionDeleteAllNewspapers() {
        executeUseCase(useCase = {
            deleteNewspapersUseCase.execute(DeleteNewspapersUseCase.Input.ALL)
            updateToNormalState {
                it.copy(newspaperList = emptyList(), showEmptyView = true)
            }
        })
    }
}
