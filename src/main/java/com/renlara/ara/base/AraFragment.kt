/*
 * Base fragment that injects the navigator, resource manager and a toolbar view model, then
 * forwards the base class's state callbacks to abstract hooks that each screen implements. In
 * onInitialized, the toolbar view model is registered and handed to the screen's view model before
 * the subclass hook runs. Error states split in two. An AraException shows its own message and
 * title. Any other error is offered to onError first and gets a general dialog only if that
 * returns false. showErrorDialog keeps the current dialog in errorDialog and dismisses the
 * previous one before showing a new one.
 */
package com.renlara.ara.base

import android.app.AlertDialog
import com.renlara.ara.R
import com.renlara.ara.architecture_android.fragment.BaseFragment
import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.di.fragmentInjection
import com.renlara.ara.domain.exception.AraException
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.manager.EditionLanguageManager
import com.renlara.ara.manager.getLocalizedString
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.ToolbarViewModel
import org.kodein.di.DI
import org.kodein.di.instance
import java.util.Locale

abstract class AraFragment<S : BaseState, VM : AraViewModel<S>> : BaseFragment<S, VM, MainNavigator.Navigation>() {

    override val navigator: MainNavigator by instance()
    val resourceManager: ResourceManager by instance()
    /**
     * Assigned only in onInitialized, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbarViewModel: ToolbarViewModel
    /**
     * Injected instance passed to addExtraViewModel; the registered result is what the fragment
     * keeps in toolbarViewModel.
     */
    private val toolbarViewModelSeed: ToolbarViewModel by instance()
    private var errorDialog: AlertDialog? = null

    override val fragmentViewModelScope: Boolean = true

    override fun injectFragmentModule(kodein: DI.MainBuilder): DI.Module = fragmentInjection(this)

    protected fun getLocalizedString(resId: Int): String {
        // Resolves the string in the language held by EditionLanguageManager.currentLang rather
        // than the device locale, and throws if the fragment is not attached to a context.
        return requireContext().getLocalizedString(resId, Locale(EditionLanguageManager.currentLang))
    }

    /**
     * Final so subclasses cannot skip the toolbar setup. The view model's toolbarViewModel must be
     * set before onInitializedWithToolbar runs, since that field is lateinit.
     */
    final override fun onInitialized(viewModel: VM) {
        toolbarViewModel = addExtraViewModel(toolbarViewModelSeed, this, requireActivity())
        viewModel.toolbarViewModel = toolbarViewModel
        onInitializedWithToolbar(viewModel, toolbarViewModel)
    }

    abstract fun onInitializedWithToolbar(viewModel: VM, toolbarViewModel: ToolbarViewModel)

    override fun onStateNormal(data: S) {
        onNormal(data)
    }

    abstract fun onNormal(data: S)

    override fun onStateAlternative(data: ExtraData) {
        onAlternative(data)
    }

    abstract fun onAlternative(data: ExtraData)

    override fun onStateError(error: Throwable) {
        when (error) {
            is AraException ->
                showErrorDialog(error.message ?: "",
                    error.title,
                    null) { onErrorAcceptListener() }
            else -> {
                // Returning true means the subclass handled the error, so no dialog is shown.
                if (!onError(error)) {
                    showErrorDialog(
                        message = resourceManager.getStringErrorDialogMessageGeneral(),
                        title = resourceManager.getStringErrorDialogTitleGeneral()
                    )
                }
            }
        }
    }

    abstract fun onError(error: Throwable): Boolean

    protected open fun onErrorAcceptListener() { }

    protected fun showErrorDialog(
        message: String,
        title: String? = null,
        button: String? = null,
        acceptClickListener: (() -> Unit)? = null
    ) {
        val defaultBtnText = getLocalizedString(R.string.general_accept)
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .let {
                // With a null title, the builder passes through unchanged and the dialog has no
                // title.
                if (title != null) it.setTitle(title) else it
            }
            .setPositiveButton(button ?: defaultBtnText) { _, _ ->
                acceptClickListener?.invoke()
                // Runs after the caller's listener, dismissing the dialog and clearing the stored
                // reference.
                hideErrorDialog()
            }
            .run {
                // Only one error dialog is shown at a time
                errorDialog?.dismiss()
                errorDialog = this.create()
                if (errorDialog?.isShowing != true) {
                    errorDialog?.show()
                }
            }
    }

    protected fun hideErrorDialog() {
        // With no dialog stored, this only leaves the field null.
        errorDialog?.dismiss()
        errorDialog = null
    }

}
