/*
 * Drives the onboarding screen, whose state holds one LoginRegisterType that picks both the screen
 * name and where each of its two buttons leads. Continue moves LOGIN on to a new onboarding screen
 * in SIGNUP mode and sends SIGNUP and SUBSCRIPTION to Home. Access opens social login for LOGIN
 * and SIGNUP, carrying the type plus title and access texts from ResourceManager, or opens the
 * subscription URL in an external web screen for SUBSCRIPTION. Every route goes through navigate
 * with a Navigation target built from a new state.
 */
package com.renlara.ara.ui.boarding

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.model.LoginRegisterType.LOGIN
import com.renlara.ara.domain.model.LoginRegisterType.SIGNUP
import com.renlara.ara.domain.model.LoginRegisterType.SUBSCRIPTION
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator.Navigation.ExternalWeb
import com.renlara.ara.navigator.MainNavigator.Navigation.Home
import com.renlara.ara.navigator.MainNavigator.Navigation.LoginSocial
import com.renlara.ara.navigator.MainNavigator.Navigation.OnBoarding
import com.renlara.ara.ui.login.social.LoginSocialState
import com.renlara.ara.ui.web.WebState

class OnBoardingViewModel(
    private val resourceManager: ResourceManager, sendAnalyticUseCase: SendAnalyticUseCase
) : AraViewModel<OnBoardingState>(sendAnalyticUseCase) {

    override fun getInitialViewState() = OnBoardingState()

    override fun getScreenName(): String {
        // Each LoginRegisterType maps to its own fixed name, and the when is exhaustive, so a new
        // type needs a new branch here.
        return when (checkDataState { it.type }) {
            LOGIN -> "ONBOARDING_LOGIN"
            SIGNUP -> "ONBOARDING_REGISTER"
            SUBSCRIPTION -> "ONBOARDING_SUBSCRIPTION"
        }
    }

    override fun onStartFirstTime(statePreloaded: Boolean) {}

    fun onActionContinueClicked() {
        checkDataState {
            when (it.type) {
                LOGIN -> navigateToSignUp()
                SIGNUP -> buildSignUpNavigation()
                SUBSCRIPTION -> navigateToHome()
            }
        }
    }

    /**
     * Opens a new onboarding destination with SIGNUP as its type instead of changing this view
     * model's state.
     */
    private fun navigateToSignUp() {
        navigate(OnBoarding(OnBoardingState(SIGNUP)))
    }

    private fun buildSignUpNavigation() {
        navigateToHome()
    }

    private fun navigateToSubscription() {
        navigate(OnBoarding(OnBoardingState(SUBSCRIPTION)))
    }

    private fun navigateToHome() {
        navigate(Home())
    }

    fun onActionAccessClicked() {
        checkDataState {
            when (it.type) {
                LOGIN, SIGNUP -> {
                    navigate(LoginSocial(
                        LoginSocialState(
                            loginRegisterType = it.type,
                            titleText = resourceManager.getStringLoginTitle(),
                            accessText = resourceManager.getStringLoginAccess()
                        )
                    ))
                }
                SUBSCRIPTION -> {
                    navigate(ExternalWeb(WebState(resourceManager.getURLSubscription())))
                }
            }
        }
    }
}
