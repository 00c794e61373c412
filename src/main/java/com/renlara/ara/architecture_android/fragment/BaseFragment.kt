package com.renlara.ara.architecture_android.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renlara.ara.architecture_android.DEEPLINK_CONTENT
import com.renlara.ara.architecture_android.navigator.NavigationState
import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.architecture_android.state.State
import com.renlara.ara.architecture_android.view.BaseView
import com.renlara.ara.architecture_android.viewmodel.BaseFactory
import com.renlara.ara.architecture_android.viewmodel.BaseViewModel
import org.kodein.di.DI
import org.kodein.di.android.x.closestDI

/**
 * Base Fragment class.
 *
 * BaseFragment uses a [ViewModelProviders/ViewModel] to handle its state
 * and observes base [State] to notify the view with state changes.
 *
 * [S] Is the state of current Fragment/View
 * [VM] ViewModel related to current Fragment/View
 * [NS] Navigation operation that these Fragment/View could navigate to.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseFragment<S : BaseState, VM : BaseViewModel<S, NS>,
        NS : NavigationState> : MainBaseFragment(), BaseView<S, VM, NS> {

    private val parentDI: DI by closestDI()
    abstract val fragmentViewModelScope: Boolean

    private lateinit var vm: VM //view model
    override var previousState: S? = null
    protected val inputStateKey: String by lazy { vm.getInitialViewState()::class.java.name }
    override val inputState: S? by lazy { getInState() }
    private val extraViewModelList: MutableList<BaseViewModel<*, *>> by lazy { mutableListOf<BaseViewModel<*, *>>() }

    override val di: DI =
        DI.lazy {
            extend(parentDI)
            injectFragmentModule(this)?.let { import(it) }
        }

    abstract fun onInitialized(viewModel: VM)

    open fun parseDeepLink(uri: Uri): S? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        // A layout id of 0 fails here rather than later inside inflate.
        if (layoutId == 0) {
            throw IllegalArgumentException("getLayoutRes() returned 0, which is not allowed. If you don't want to use getLayoutRes() but implement your own view for this fragment manually, then you have to override onCreateView();")
        }
        return inflater.inflate(layoutId, container, false)
    }


    protected open fun provideToolbarTitle(): String? = null

    /**
     * Layout inflated by onCreateView; fragments that build their own view override onCreateView
     * instead.
     */
    protected open fun getLayoutId(): Int = 0


    override fun onResume() {
        super.onResume()
        // A true scope passes this fragment as owner; false passes null, which leaves the view
        // model on the activity.
        activity?.let { initializeViewModel(it, fragmentViewModelScope.takeIf { scope -> scope }?.let { this }) }
    }

    protected fun <AS, VM : BaseViewModel<AS, *>> addExtraViewModel(
        viewModelAttachedSeed: VM,
        fragment: Fragment,
        fragmentActivity: FragmentActivity? = null,
        observerFunction: ((State<AS>) -> Unit)? = null
    ): VM {
        val vm: VM = fragmentActivity?.let {
            ViewModelProviders.of(it, BaseFactory(viewModelAttachedSeed)).get(viewModelAttachedSeed::class.java)
        } ?: ViewModelProviders.of(fragment, BaseFactory(viewModelAttachedSeed)).get(viewModelAttachedSeed::class.java)

        observerFunction?.let {
            vm.observableState.observe(this, Observer(it))
        }
        extraViewModelList.add(vm)

        return vm
    }

    final override fun onViewModelInitialized(viewModel: VM) {
        vm = viewModel
        onInitialized(viewModel)


    }


    override fun onPause() {
        super.onPause()
        // This must be the same owner chosen in onResume: this fragment when
        // fragmentViewModelScope is true, else the host activity.
        val viewModelOwner = when (fragmentViewModelScope) {
            true -> this as LifecycleOwner
            else -> requireActivity()
        }
        removeExtraViewModels()
        vm.unBindObservables(viewModelOwner)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view shows nothing yet, so every bindForUpdate runs again for it.
        previousState = null
    }

    private fun removeExtraViewModels() {
        // Extras are unbound using this fragment as owner, even when they were scoped to an
        // activity.
        extraViewModelList.forEach { it.unBindObservables(this) }
        extraViewModelList.clear()
    }

    private fun getInState(): S? {
        arguments?.also {
            return when (it.containsKey(inputStateKey)) {
                true -> {
                    it.get(inputStateKey) as? BaseState
                }
                else -> {
                    // Without the exact key, the first key containing "deeplink" in any case is
                    // used; its value must be an Intent whose data URI goes to parseDeepLink.
                    if (it.keySet().any { key -> key.contains(DEEPLINK_CONTENT, true) })
                        (it.get(it.keySet().first { key -> key.contains(DEEPLINK_CONTENT, true) }) as? Intent)?.data?.let {
                            parseDeepLink(it)
                        }
                    else null
                }
            } as S?
        }
        return null
    }


    fun setInputState(inState: S) {
        val bundle = Bundle()
        // The key is the runtime class name of inState, but getInState reads the class name of
        // vm.getInitialViewState(), so the state is found only when both classes are the same.
        bundle.putSerializable(inState::class.java.name, inState)
        arguments = bundle
    }
}
