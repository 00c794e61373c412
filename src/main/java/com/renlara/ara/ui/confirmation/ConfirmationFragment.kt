/*
 * Renders a ConfirmationState into the generic message layout, filling the icon, title,
 * description and button from the state and hiding each one whose value is empty or zero. The view
 * model passed to onInitializedWithToolbar is kept in vm so the button's click listener can call
 * onActionConfirmationAccepted. A click before that call does nothing, because vm is still null.
 */
package com.renlara.ara.ui.confirmation

import android.view.View
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.ui.generic.GenericMessageFragment
import org.kodein.di.instance

class ConfirmationFragment : GenericMessageFragment<ConfirmationState, ConfirmationViewModel>() {

    override val viewModelSeed: ConfirmationViewModel by instance()

    private var vm: ConfirmationViewModel? = null

    override fun onInitializedWithToolbar(
        viewModel: ConfirmationViewModel, toolbarViewModel: ToolbarViewModel
    ) {
        vm = viewModel
    }

    override fun onNormal(data: ConfirmationState) {
        with(binding) {
            with(ivGenericMessageIcon) {
                setImageResource(data.iconId)
                checkVisibility(this, data.iconId)
            }

            with(tvGenericMessageTitle) {
                text = data.title
                checkVisibility(this, data.title)
            }

            with(tvGenericMessageDescription) {
                text = data.description
                checkVisibility(this, data.description)
            }

            with(bGenericMessageTop) {
                text = data.button
                checkVisibility(this, data.button)
                setOnClickListener {
                    vm?.onActionConfirmationAccepted()
                }
            }
        }
    }

    private fun checkVisibility(view: View, text: String) {
        view.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A resource id of 0 counts as no icon, which matches ConfirmationState's default.
     */
    private fun checkVisibility(view: View, iconRes: Int) {
        view.visibility = if (iconRes == 0) View.GONE else View.VISIBLE
    }
}
