/*
 * Picks the screen the app opens on after the splash. When the state is preloaded, a pending mail
 * validation token comes first. Next, stored URL info opens Home with a web view. Otherwise the
 * initial flow loads active editions, runs the white list check and resolves the current edition.
 * It then routes to Home, onboarding or the edition picker, depending on a saved lightbox flag. A
 * failed initial flow sets checkAgain, so the next onResume runs it again.
 */
package com.renlara.ara.ui.splash

import android.util.Log

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.PERSISTENCE_LIGHTBOX
import com.renlara.ara.domain.manager.EditionsManager
import com.renlara.ara.domain.messaging.MessagingManager
import com.renlara.ara.domain.model.ValidationMailRequestModel
import com.renlara.ara.domain.usecase.CheckWhiteListUseCase
import com.renlara.ara.domain.usecase.GetActiveEditionsUseCase
import com.renlara.ara.domain.usecase.GetNetworkStateUseCase
import com.renlara.ara.domain.usecase.GetSavedDataUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.domain.usecase.ValidationMailUseCase
import com.renlara.ara.manager.UserProfileManager
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.boarding.OnBoardingState
import com.renlara.ara.ui.edition.EditionState
import com.renlara.ara.ui.home.HomeState
import com.renlara.ara.ui.register.phone.RegisterPhoneState
import com.renlara.ara.ui.web.WebState

class SplashViewModel(
    private val validationMailUseCase: ValidationMailUseCase,
    private val getActiveEditionsUseCase: GetActiveEditionsUseCase,
    private val getWhiteListUseCase: CheckWhiteListUseCase,
    private val getSavedDataUseCase: GetSavedDataUseCase,
    private val getNetworkStateUseCase: GetNetworkStateUseCase,
    private val messagingManager: MessagingManager,
    private val editionsManager: EditionsManager,
    private val profileManager: UserProfileManager,
    sendAnalyticUseCase: SendAnalyticUseCase
) : AraViewModel<SplashState>(sendAnalyticUseCase) {

    /**
     * Set only in the initial flow's error handler and cleared in onResume, so each failure causes
     * at most one retry per resume.
     */
    private var checkAgain = false

    override fun getScreenName() = "SPLASH"

    override fun getInitialViewState(): SplashState = SplashState()
    override fun onStartFirstTime(statePreloaded: Boolean) {
        startApp(statePreloaded)
    }

    private fun startApp(statePreloaded: Boolean) {
        // Precedence when preloaded: validation token first, then URL info, and the regular
        // initial flow only when neither is present.
        if (statePreloaded) {
            val state = checkDataState { it }
            if (!handleValidationLink(state)) {
                state.urlInfoModel?.let { urlInfoModel ->
                    val webState = WebState(
                        urlInfoModel.url,
                        commentsModel = urlInfoModel.comments,
                        shareModel = urlInfoModel.share
                    )
                    // URL, comments and share models go into a web state nested inside HomeState,
                    // so Home opens straight onto that page.
                    navigate(MainNavigator.Navigation.Home(HomeState(webState = webState)))
                } ?: checkInitialFlow()
            }
        } else {
            checkInitialFlow()
        }
    }

    // Returns true when a validation token is present and its check has been launched.
    private fun handleValidationLink(state: SplashState): Boolean =
        state.validateToken?.let { token ->
            executeUseCaseWithException(
                useCase = {
                    val success = validationMailUseCase.execute(
                        ValidationMailUseCase.Input.CHECK(
                            ValidationMailRequestModel(token)
                        )
                    )
                    val user = profileManager.getProfile()
                    updateDataState { it.copy(validateToken = null) }
                    if (success) navigate(
                        MainNavigator.Navigation.RegisterPhone(
                            RegisterPhoneState(
                                userName = user.name
                            )
                        )
                    )
                },
                onError = {
                    updateDataState { it.copy(validateToken = null) }
                    handleAraExceptionMessage(it)
                }
            )
            // Returns true as soon as the check is launched, whatever its outcome, so startApp
            // never also runs the initial flow. The token is cleared on both success and error,
            // and a false result navigates nowhere.
            true
        } ?: false

    private fun checkInitialFlow() {
        // Editions are fetched before the current edition is resolved because the edition picker
        // needs this list when none is set.
        executeUseCaseWithException(useCase = {
            val editions = getActiveEditionsUseCase.execute(Unit)
            getWhiteListUseCase.execute(CheckWhiteListUseCase.Input(""))
            editionsManager.initialize()?.let {
                // The resolved edition becomes current and is the only edition passed to
                // messaging.
                editionsManager.setCurrentEdition(it)
                Log.d("Cmp", "Cmp Didomi (current ${it.name})")
                messagingManager.setUserEditions(listOf(it))
                // Only a stored value that is exactly Boolean true counts as viewed. For example,
                // a stored false makes takeIf yield null, so the run branch opens onboarding; null
                // or non-Boolean values end the same way.
                getSavedDataUseCase.execute(
                    GetSavedDataUseCase.Input(
                        PERSISTENCE_LIGHTBOX,
                        Boolean::class.java
                    )
                ).takeIf { it as? Boolean == true }
                    ?.let {
                        Log.d("Cmp", "Cmp Didomi (lightboxViewed)")
                        navigate(MainNavigator.Navigation.Home())
                    }
                    ?: run {
                        Log.d("Cmp", "Cmp Didomi (null lightboxViewed)")
                        navigate(MainNavigator.Navigation.OnBoarding(OnBoardingState()))
                    }
            } ?: run {
                Log.d("Cmp", "Cmp Didomi (null edition)")
                // No current edition could be resolved, so the user chooses from the editions
                // fetched at the start of the flow.
                navigate(MainNavigator.Navigation.Editions(EditionState(editions)))
            }
        },
            onError = {
                Log.d("Cmp", "Cmp Didomi (error $it)")
                val networkState = getNetworkStateUseCase.execute(Unit)
                checkAgain = true
                handleAraExceptionMessage(it, networkState)
            })
    }

    /**
     * The firstTime flag is ignored. The reset happens before the call so that a new failure can
     * set checkAgain again for the next resume.
     */
    override fun onResume(firstTime: Boolean) {
        if (checkAgain) {
            checkAgain = false
            checkInitialFlow()
        }
    }

    /**
     * Accepting the error only navigates back; no retry is started here.
     */
    fun onActionErrorAccepted() {
        navigateBack()
    }
}
