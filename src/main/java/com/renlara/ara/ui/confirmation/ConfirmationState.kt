/*
 * Holds the content of a confirmation screen, defaulting to empty texts, icon id 0 and no screen
 * name.
 */
package com.renlara.ara.ui.confirmation

import androidx.annotation.DrawableRes
import com.renlara.ara.architecture_android.state.BaseState

data class ConfirmationState(
    @DrawableRes val iconId:  Int = 0,
    val title: String = "",
    val description: String = "",
    val button: String = "",
    val screenName: String? = null
) : BaseState
