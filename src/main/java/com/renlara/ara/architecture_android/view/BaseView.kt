package com.renlara.ara.architecture_android.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renlara.ara.architecture_android.navigator.IBaseNavigator
import com.renlara.ara.architecture_android.navigator.NavigationState
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.architecture_android.state.State
import com.renlara.ara.architecture_android.viewmodel.BaseFactory
import com.renlara.ara.architecture_android.viewmodel.BaseViewModel
import kotlin.reflect.KProperty0

/**
 * Base view, implemented by BaseActivity and BaseFragment.
 *
 * [S] Is the state of the view
 * [VM] ViewModel related to the view
 * [NS] Navigation operation that the view could navigate to.
 */
interface BaseView<S, VM : BaseViewModel<S, NS>, NS : NavigationState> {

    /**
     * Instance handed to the ViewModelProvider; it is used only when the owner has no view model
     * of its class yet.
     */
    val viewModelSeed: VM

    val navigator: IBaseNavigator<NS>

    /**
     * The last normal state shown by the view; while onStateNormal runs it is the one before.
     */
    var previousState: S?

    /**
     * State handed to the view when it was opened, if any.
     */
    val inputState: S?

    fun onViewModelInitialized(viewModel: VM)

    fun onStateNormal(data: S)

    fun onStateAlternative(data: ExtraData)

    fun onStateError(error: Throwable)

    fun onSingleEvent(data: ExtraData)

    /**
     * A null navigation means back.
     */
    fun onNavigation(navigation: NavigationState?) {
        if (navigation != null) {
            navigation.navigateWith(navigator)
        } else {
            navigator.navigateBack()
        }
    }

    /**
     * Gets the view model from the fragment when one is given, else from the activity, observes it
     * with that same owner and starts it with the input state, or the initial one.
     */
    fun initializeViewModel(activity: FragmentActivity, fragment: Fragment? = null) {
        val owner: LifecycleOwner = fragment ?: activity
        val factory = BaseFactory(viewModelSeed)
        val provider = fragment?.let { ViewModelProviders.of(it, factory) } ?: ViewModelProviders.of(activity, factory)
        val vm = provider.get(viewModelSeed::class.java)

        onViewModelInitialized(vm)

        vm.observableState.observe(owner, Observer { state ->
            when (state) {
                is State.Normal -> {
                    onStateNormal(state.data)
                    previousState = state.data
                }
                is State.Alternative -> onStateAlternative(state.dataAlternative)
                is State.Error -> onStateError(state.error)
            }
        })
        vm.observableSingleEvent.observe(owner, Observer { event ->
            event.handle { onSingleEvent(it) }
        })
        vm.observableNavigation.observe(owner, Observer { event ->
            event.handle { onNavigation(it) }
        })

        vm.onStart(State.Normal(inputState ?: vm.getInitialViewState()))
    }

    /**
     * Runs [update] with the property's value when it differs from the one in previousState.
     */
    fun <T> KProperty0<T>.bindForUpdate(update: (T) -> Unit) {
        val actual = get()
        if (previousState == null || valueIn(previousState) != actual) {
            update(actual)
        }
    }
}

/**
 * Like bindForUpdate, also handing the value in previousState, null when there was none.
 */
fun <S, T> BaseView<S, *, *>.bindForUpdateWithPrevious(property: KProperty0<T>, update: (previous: T?, actual: T) -> Unit) {
    val actual = property.get()
    val previous = previousState?.let { property.valueIn(it) }
    if (previousState == null || previous != actual) {
        update(previous, actual)
    }
}

/**
 * Reads the property of the same name from another state of the same class.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> KProperty0<T>.valueIn(state: Any?): T? {
    var type: Class<*>? = state?.javaClass
    while (type != null) {
        try {
            return type.getDeclaredField(name).let {
                it.isAccessible = true
                it.get(state) as T?
            }
        } catch (e: NoSuchFieldException) {
            type = type.superclass
        }
    }
    return null
}
