/*
 * Holds the name shown in the title and the id used for resending.
 */
package com.renlara.ara.ui.login.validation

import com.renlara.ara.architecture_android.state.BaseState

data class LoginValidationState(
    val userName: String = "",
    val userId: String = ""
) : BaseState
