/*
 * Base view model that sends analytics through SendAnalyticUseCase and turns failures into
 * navigation or an error state. On the first start, onStart sends a screen_view event carrying the
 * subclass's screen name. handleAraExceptionMessage sends a disconnected network to the
 * UnConnected destination and everything else to the error state. AraFragment.onInitialized sets
 * toolbarViewModel.
 */
package com.renlara.ara.base

import com.renlara.ara.architecture_android.state.State
import com.renlara.ara.architecture_android.viewmodel.BaseViewModel
import com.renlara.ara.domain.model.AnalyticEvent
import com.renlara.ara.domain.model.AnalyticProperty
import com.renlara.ara.domain.model.NetworkState
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.ToolbarViewModel

abstract class AraViewModel<S>(private val sendAnalyticUseCase: SendAnalyticUseCase) : BaseViewModel<S, MainNavigator.Navigation>() {

    /**
     * Lateinit and set by AraFragment.onInitialized, so it cannot be read from the constructor or
     * init blocks.
     */
    lateinit var toolbarViewModel: ToolbarViewModel

    override fun onResume(firstTime: Boolean) {
    }

    override fun onStart(inputState: State<S>): Boolean {
        // The screen_view event is sent only on the first start and when getScreenName is
        // non-null; the base result is returned unchanged.
        return super.onStart(inputState).also { firstTime ->
            if (firstTime) {
                getScreenName()?.let {
                    sendAnalytic(AnalyticEvent("screen_view", listOf(AnalyticProperty("screen_name", it))))
                }
            }
        }
    }

    /**
     * Returning null suppresses the screen_view event.
     */
    abstract fun getScreenName(): String?

    protected fun handleAraExceptionMessage(araException: Throwable, networkState: NetworkState? = null) {
        araException.printStackTrace()
        // The default null network state counts as connected, so the error goes to
        // updateToErrorState.
        if (networkState == NetworkState.DISCONNECTED) {
            navigate(MainNavigator.Navigation.UnConnected)
        } else {
            updateToErrorState(araException)
        }
    }

    /**
     * Suspends until the use case finishes and adds no error handling of its own, so failures from
     * execute reach the caller.
     */
    protected suspend fun sendAnalyticSync(analyticEvent: AnalyticEvent) {
        sendAnalyticUseCase.execute(SendAnalyticUseCase.Input(analyticEvent))
    }

    protected fun sendAnalytic(analyticEvent: AnalyticEvent) {
        // Failures go to onError, which only prints the stack trace and does not change the
        // screen's state.
        executeUseCaseWithException(useCase = { sendAnalyticUseCase.execute(SendAnalyticUseCase.Input(analyticEvent)) },
            onError = {
                it.printStackTrace()
            }
        )
    }

}
