package com.renlara.ara.ui.login

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.model.AccessResponseModel
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.login.validation.LoginValidationState
import com.renlara.ara.ui.register.phone.RegisterPhoneState

/**
 * Base for login screens: holds the routing shared by every login method once an access response
 * arrives.
 */
abstract class LoginViewModel<S>(
    sendAnalyticUseCase: SendAnalyticUseCase
) : AraViewModel<S>(sendAnalyticUseCase) {

    /**
     * Check if the user has validated his/her account
     */
    fun checkAccountValidated(response: AccessResponseModel) {
        val user = response.user
        print("[StoreCredentials] checkAccountValidated ${user.email}")
        // Switches back to the normal state before any of the three navigations below runs.
        updateToNormalState()
        // Validation is checked before newUser, so a new but unvalidated user goes to validation,
        // never to phone registration.
        if (!user.validated) {
            // Run navigation to validation account screen
            navigate(MainNavigator.Navigation.LoginValidation(LoginValidationState(user.name, user.id.toString())))
        } else {
            // Only reached for validated accounts. A new user must register a phone before
            // reaching home.
            if (response.newUser) {
                // Register phone screen
                // Run navigation to register phone screen
                navigate(
                    MainNavigator.Navigation.RegisterPhone(
                        RegisterPhoneState(
                            response.user.name
                        )
                    )
                )
            } else {
                // Run navigation to login home screen
                navigateHome()
            }
        }
    }

    fun onActionClose() {
        // Launch back navigation
        navigateBack()
    }

    private fun navigateHome() {
        updateToNormalState()
        // Run navigation
        navigate(MainNavigator.Navigation.Home())
    }
}
