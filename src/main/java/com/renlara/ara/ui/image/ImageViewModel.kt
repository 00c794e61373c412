/*
 * Holds the image screen's state and turns image load results into state changes. On each resume
 * it recomputes description visibility and hands the current image model to the fragment as an
 * alternative state to start loading; success hides the loader, while failure emits a single event
 * and then navigates back.
 */
package com.renlara.ara.ui.image

import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.usecase.SendAnalyticUseCase

class ImageViewModel(
    sendAnalyticUseCase: SendAnalyticUseCase
) : AraViewModel<ImageState>(sendAnalyticUseCase) {

    override fun getInitialViewState(): ImageState = ImageState()

    override fun onResume(firstTime: Boolean) {
        updateDataState {
            it.copy(
                descriptionVisibility = it.imageModel?.description
                    ?.isNotEmpty() == true
            )
        }
        updateToAlternativeState(ExtraData(EXTRA_LOADING, checkDataState { it.imageModel }))
    }

    override fun onStartFirstTime(statePreloaded: Boolean) {
    }

    fun onActionClose() = navigateBack()

    fun onActionImageLoaded() {
        updateToNormalState {
            it.copy(showLoading = false)
        }
    }

    fun onActionImageFailed() {
        notifySingleEvent(ExtraData(EXTRA_IMAGE_LOADING_FAIL))
        navigateBack()
    }

    override fun getScreenName(): String = "SHOW_IMAGE"

    companion object {
        const val EXTRA_LOADING = 0
        const val EXTRA_IMAGE_LOADING_FAIL = 1
    }
}
