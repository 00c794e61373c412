/*
 * Holds the login or registration type for onboarding, defaulting to LOGIN.
 */
package com.renlara.ara.ui.boarding

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.LoginRegisterType

data class OnBoardingState(val type: LoginRegisterType = LoginRegisterType.LOGIN) : BaseState
