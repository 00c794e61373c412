/*
 * Base activity that receives its view model through BaseView's initializeViewModel on every
 * resume, stores it, and then hands it to the subclass through onInitialized. Input state is read
 * once, lazily, from the intent. Extra view models and the main one are unbound on pause.
 */
package com.renlara.ara.architecture_android.activity

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renlara.ara.architecture_android.navigator.NavigationState
import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.architecture_android.state.State
import com.renlara.ara.architecture_android.view.BaseView
import com.renlara.ara.architecture_android.viewmodel.BaseFactory
import com.renlara.ara.architecture_android.viewmodel.BaseViewModel

@Suppress("UNCHECKED_CAST")
abstract class BaseActivity<S : BaseState, VM : BaseViewModel<S, NS>, NS : NavigationState> : ToolbarFragmentActivity(),
    BaseView<S, VM, NS> {

    private lateinit var vm: VM // view model
    override var previousState: S? = null
    /**
     * Reads vm, so this must not be touched before onViewModelInitialized has run.
     */
    protected val inputStateKey: String by lazy { vm.getInitialViewState()::class.java.name }
    /**
     * Computed once, so a later setInputState is not seen after the first read.
     */
    override val inputState: S? by lazy { getInState() }
    private val extraViewModelList: MutableList<BaseViewModel<*, *>> by lazy { mutableListOf<BaseViewModel<*, *>>() }

    override fun onResume() {
        super.onResume()
        initializeViewModel(this)
    }


    final override fun onViewModelInitialized(viewModel: VM) {
        vm = viewModel
        onInitialized(viewModel)
    }

    protected fun <AS, VM : BaseViewModel<AS, *>> addExtraViewModel(
        viewModelAttachedSeed: VM,
        fragment: Fragment? = null,
        observerFunction: ((State<AS>) -> Unit)? = null
    ): VM {

        val vm: VM = fragment?.let {
            // With a fragment the view model is scoped to that fragment, otherwise to this
            // activity; the observer is tied to this activity either way.
            ViewModelProviders.of(it, BaseFactory(viewModelAttachedSeed)).get(viewModelAttachedSeed::class.java)
        } ?: ViewModelProviders.of(this, BaseFactory(viewModelAttachedSeed)).get(viewModelAttachedSeed::class.java)

        observerFunction?.let {
            vm.observableState.observe(this, Observer(it))
        }
        extraViewModelList.add(vm)

        return vm
    }

    abstract fun onInitialized(viewModel: VM)

    open fun parseDeepLink(uri: Uri): S? = null

    private fun getInState(): S? {
        intent?.let {
            // A serialized extra under inputStateKey wins; only if it is absent or not a BaseState
            // is the intent's data URI passed to parseDeepLink.
            return (it.extras?.getSerializable(inputStateKey) as? BaseState ?: it.data?.let(this::parseDeepLink)) as S?
        }

        return null
    }

    fun setInputState(inState: S) {
        val i = Intent()
        i.putExtra(inputStateKey, inState)
        // The intent is replaced as a whole, so earlier extras and data are dropped.
        intent = i
    }

    override fun onPause() {
        super.onPause()
        removeExtraViewModels()
        vm.unBindObservables(this)
    }

    private fun removeExtraViewModels() {
        extraViewModelList.forEach { it.unBindObservables(this) }
        // Cleared so that view models added on the next resume are not unbound twice.
        extraViewModelList.clear()
    }

}
