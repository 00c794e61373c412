/*
 * Immutable form state: typed email and password, each with an optional error message.
 */
package com.renlara.ara.ui.login.email

import com.renlara.ara.architecture_android.state.BaseState

data class LoginEmailState(
    val email: String = "",
    val emailError: String? = null,
    val password: String = "",
    val passwordError: String? = null
) : BaseState
