/*
 * Holds the registration form's field values, each with its own nullable error message. A null
 * birthday means no date has been chosen.
 */
package com.renlara.ara.ui.register.email

import com.renlara.ara.architecture_android.state.BaseState

data class RegisterEmailState(
    val email: String = "",
    val emailError: String? = null,
    val name: String = "",
    val nameError: String? = null,
    val surname: String = "",
    val surnameError: String? = null,
    val birthday: Long? = null,
    val birthdayError: String? = null,
    val password: String = "",
    val passwordError: String? = null,
) : BaseState
