/*
 * Holds the social login or register screen's display texts, the mode (login by default), and the
 * entered email with an optional error message.
 */
package com.renlara.ara.ui.login.social

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.LoginRegisterType

data class LoginSocialState(
    val loginRegisterType: LoginRegisterType = LoginRegisterType.LOGIN,
    val titleText: String = "",
    val descriptionText: String = "",
    val privacyText: List<String> = emptyList(),
    val accessText: String = "",
    val email: String = "",
    val emailError: String? = null,
): BaseState
