/*
 * Immutable view state for the phone registration screen; each change produces a new instance
 * through copy, and both visibility flags start true.
 */
package com.renlara.ara.ui.register.phone

import com.renlara.ara.architecture_android.state.BaseState

data class RegisterPhoneState (
    val userName: String = "",
    val phone: String = "",
    val phoneError: String? = null,
    val videoUrl: String? = null,
    val pictureUrl: String? = null,
    val pictureVisible: Boolean = true,
    val playVisible: Boolean = true
) : BaseState
