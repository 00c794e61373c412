/*
 * Holds the recovery form's email text and its validation message, null when no error is shown.
 */
package com.renlara.ara.ui.login.recovery

import com.renlara.ara.architecture_android.state.BaseState

data class LoginRecoveryPasswordState(
    val email: String = "",
    val emailError: String? = null,
) : BaseState
