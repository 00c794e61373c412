package com.renlara.ara.architecture_android.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlara.ara.architecture_android.navigator.NavigationState
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.architecture_android.state.State
import kotlinx.coroutines.CancellationException

/**
 * Base ViewModel class.
 *
 * Keeps the data of the view state [S] and publishes it through [observableState]. Single events
 * and navigation [NS] go through their own observables and are delivered once.
 */
abstract class BaseViewModel<S, NS : NavigationState> : ViewModel() {

    /**
     * Wraps a value so that it is handled only once, even when the view observes again.
     */
    class Event<out T>(private val content: T) {
        private var handled = false

        fun handle(action: (T) -> Unit) {
            if (!handled) {
                handled = true
                action(content)
            }
        }
    }

    private val state = MutableLiveData<State<S>>()
    private val singleEvent = MutableLiveData<Event<ExtraData>>()
    private val navigation = MutableLiveData<Event<NavigationState?>>()

    val observableState: LiveData<State<S>> = state
    val observableSingleEvent: LiveData<Event<ExtraData>> = singleEvent

    /**
     * A null navigation means back.
     */
    val observableNavigation: LiveData<Event<NavigationState?>> = navigation

    val concurrencyManager = ConcurrencyManager()

    private var started = false
    private var dataState: S? = null

    /**
     * The current data; the initial view state until something else is set.
     */
    private val data: S
        get() = dataState ?: getInitialViewState().also { dataState = it }

    abstract fun getInitialViewState(): S

    /**
     * When true the state given to the first onStart is published as soon as the view model
     * starts; when false the view gets nothing until the view model updates its state.
     */
    open fun getUpdateOnInitialization(): Boolean = true

    /**
     * [statePreloaded] is true when the view handed a state other than the initial one.
     */
    abstract fun onStartFirstTime(statePreloaded: Boolean)

    abstract fun onResume(firstTime: Boolean)

    /**
     * Called by the view each time it resumes. The first call takes [inputState] as the view
     * model's state; later calls keep the state the view model already has. Returns true only for
     * the first call.
     */
    open fun onStart(inputState: State<S>): Boolean {
        val firstTime = !started
        if (firstTime) {
            started = true
            dataState = inputState.data
            if (getUpdateOnInitialization()) {
                when (inputState) {
                    is State.Normal -> updateToNormalState()
                    is State.Alternative -> updateToAlternativeState(inputState.dataAlternative)
                    is State.Error -> updateToErrorState(inputState.error)
                }
            }
            onStartFirstTime(inputState.data != getInitialViewState())
        }
        onResume(firstTime)
        return firstTime
    }

    /**
     * Removes every observer the given owner added to this view model.
     */
    fun unBindObservables(owner: LifecycleOwner) {
        state.removeObservers(owner)
        singleEvent.removeObservers(owner)
        navigation.removeObservers(owner)
    }

    fun <T> checkDataState(check: (S) -> T): T = check(data)

    /**
     * Changes the data without telling the view.
     */
    fun updateDataState(update: (S) -> S) {
        dataState = update(data)
    }

    fun updateToNormalState(update: (S) -> S = { it }) {
        dataState = update(data)
        state.value = State.Normal(data)
    }

    fun updateToAlternativeState(dataAlternative: ExtraData = ExtraData()) {
        state.value = State.Alternative(data, dataAlternative)
    }

    fun updateToErrorState(error: Throwable) {
        state.value = State.Error(data, error)
    }

    fun notifySingleEvent(extraData: ExtraData) {
        singleEvent.value = Event(extraData)
    }

    fun navigate(navigation: NS) {
        this.navigation.value = Event(navigation)
    }

    fun navigateBack() {
        navigation.value = Event(null)
    }

    /**
     * Runs the use case on the main thread; a failure moves the view to the error state.
     */
    fun executeUseCase(useCase: suspend () -> Unit) =
        executeUseCaseWithException(useCase) { updateToErrorState(it) }

    /**
     * Runs the use case on the main thread and hands any failure to [onError]. Cancelled tasks
     * reach neither.
     */
    fun executeUseCaseWithException(useCase: suspend () -> Unit, onError: suspend (Throwable) -> Unit) =
        concurrencyManager.launch {
            try {
                useCase()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                onError(e)
            }
        }

    override fun onCleared() {
        concurrencyManager.cancel()
        super.onCleared()
    }
}
