/*
 * Screen state for registration validation, holding a user name that defaults to empty.
 */
package com.renlara.ara.ui.register.validation

import com.renlara.ara.architecture_android.state.BaseState

data class RegisterValidationState(val userName: String = "") : BaseState
