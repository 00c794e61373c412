/*
 * Drives the home screen. On each resume it hides the toolbar and checks whether the light box was
 * already shown. If it was not, it navigates to the light box. If it was, it emits an event to
 * inflate the home fragments, shows the bottom bar and registers the messaging user by session
 * type. Bottom-bar taps map a menu id to a section, send analytics, set dark mode and the selected
 * section, and emit an event with the new and previous sections. A background timer polls each
 * edition for new breus, saves the latest id and emits an event when it changes. One-shot UI
 * actions go through notifySingleEvent, tagged with the integer codes of the companion object.
 */
package com.renlara.ara.ui.home

import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.PERSISTENCE_LIGHTBOX
import com.renlara.ara.domain.exception.AraException
import com.renlara.ara.domain.exception.ExceptionType
import com.renlara.ara.domain.manager.EditionsManager
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.messaging.MessagingManager
import com.renlara.ara.domain.messaging.MessagingManagerUserType
import com.renlara.ara.domain.model.AnalyticEvent
import com.renlara.ara.domain.model.AnalyticProperty
import com.renlara.ara.domain.model.BottomBarModel
import com.renlara.ara.domain.model.BreusConfigModel
import com.renlara.ara.domain.model.MenuListModel
import com.renlara.ara.domain.model.MenuModel
import com.renlara.ara.domain.model.SectionModel
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.model.ToolbarModel
import com.renlara.ara.domain.model.UserModel
import com.renlara.ara.domain.persistence.PersistenceManager
import com.renlara.ara.domain.usecase.CheckNewBreusUseCase
import com.renlara.ara.domain.usecase.GetSavedDataUseCase
import com.renlara.ara.domain.usecase.GetSessionUseCase
import com.renlara.ara.domain.usecase.GetUrlInfoUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.manager.UserProfileManager
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.splash.SplashFragment
import com.renlara.ara.ui.web.WebState
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class HomeViewModel(
    private val getSavedDataUseCase: GetSavedDataUseCase,
    private val getUrlInfoUseCase: GetUrlInfoUseCase,
    private val resourceManager: ResourceManager,
    private val getSessionUseCase: GetSessionUseCase,
    private val editionsManager: EditionsManager,
    private val messagingManager: MessagingManager,
    private val checkNewBreusUseCase: CheckNewBreusUseCase,
    private val persistenceManager: PersistenceManager,
    private val profileManager: UserProfileManager,
    sendAnalyticUseCase: SendAnalyticUseCase,
) : AraViewModel<HomeState>(sendAnalyticUseCase) {

    /**
     * Each code tags one kind of ExtraData sent through notifySingleEvent; the five values are
     * distinct.
     */
    companion object {
        const val EXTRA_DATA_BOTTOM_BAR_CLICKED = 0
        const val EXTRA_DATA_INITIALIZE_FRAGMENTS = 1
        const val EXTRA_DATA_SELECT_ITEM = 2
        const val EXTRA_HARDWARE_BACK = 3
        const val NEW_BREUS_AVAILABLE = 4
    }

    /**
     * Passed to HomeInitialization before it is set true, so the first initialization event
     * carries false and later ones carry true.
     */
    private var initializedHome = false
    private var bottomListener: ((SectionModel) -> Unit)? = null
    /**
     * Set on resume to whatever the session use case returned, which may be null.
     */
    private var session: SessionModel? = null
    /**
     * The scheduler from the latest startBreuTimer call; it is shut down on the next call or in
     * onCleared.
     */
    private var breuTimer: ScheduledExecutorService? = null
    /**
     * Every branch of onActionBottomItemSelected resets it, so it is true only while the profile
     * tab was the last item chosen.
     */
    var profileSelected = false

    override fun onStartFirstTime(statePreloaded: Boolean) {
    }

    override fun onResume(firstTime: Boolean) {
        // The error handler is empty, so a failure in the light box check or the session lookup is
        // dropped and the remaining steps are skipped.
        executeUseCaseWithException({
            toolbarViewModel.updateToolbar {
                copy(show = false)
            }

            checkShowLightBox()

            val sessionModel = getSessionUseCase.execute(Unit)
            // A missing or anonymous session registers the messaging user without an id; otherwise
            // the profile's subscriber flag picks PREMIUM or REGISTERED.
            if (sessionModel == null || sessionModel.isAnonymous) {
                messagingManager.setUser(MessagingManagerUserType.ANONYMOUS)
                session = sessionModel
            } else {
                profileManager.getProfile().let { user ->
                    (if (user.isSubscriber) MessagingManagerUserType.PREMIUM else MessagingManagerUserType.REGISTERED).let { type ->
                        messagingManager.setUser(user.id, type)
                        // This runs after checkShowLightBox, whose updateBasic() set the user to
                        // null, so the profile replaces that null in the bottom bar.
                        updateBasic(user)
                        session = sessionModel
                    }
                }
            }
        }, { })
    }

    fun startBreuTimer(config: BreusConfigModel?) {
        // A null config passes this test (null != false), so it counts as enabled and the period
        // falls back to 120 seconds.
        if (config?.isEnabled != false) {
            val seconds = config?.refreshTimer ?: 120
            println("[HomeViewModel] starting breu timer with $seconds seconds...")
            // Each call creates its own single-thread scheduler and stops the one an earlier call
            // started; onCleared stops the last.
            breuTimer?.shutdownNow()
            val service: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor().also { breuTimer = it }
            // The first check runs 2 seconds after start, then `seconds` after each run ends, so
            // runs on the single thread never overlap.
            service.scheduleWithFixedDelay(
                {
                    executeUseCaseWithException(
                        { processBreusUseCase(config) },
                        { handleException(it) })
                },
                2, seconds.toLong(), TimeUnit.SECONDS
            )
        } else {
            println("[HomeViewModel] breus checking disabled!")
        }
    }

    private suspend fun processBreusUseCase(config: BreusConfigModel?) {
        println("[HomeViewModel] checking for new breus...")
        val edition = editionsManager.getCurrentEditionAsync()
        // Example: an edition named "Main Ed.1" becomes "MAIN_ED_1", giving the key
        // "MAIN_ED_1_BREU_ID"; each edition keeps its own stored id.
        val editionName = edition.name.replace(".", "_").replace(" ", "_").uppercase()
        val key = "${editionName}_BREU_ID"
        // A missing stored id reads as 0 and is sent to the use case as the string "0".
        val breuIdSaved: Int = persistenceManager.getData(key, Int::class.java) ?: 0
        // A null config is replaced by a model with all three fields null.
        val breuId = checkNewBreusUseCase.execute(Pair(breuIdSaved.toString(), config ?: BreusConfigModel(null, null, null)))
        println("[HomeViewModel] saved breu id: $breuIdSaved - got breu id: $breuId")
        // A null result leaves the stored id untouched and emits nothing.
        breuId?.let {
            // Any different id, higher or lower, is saved and signalled; a repeat of the stored id
            // does nothing, so each change fires one event.
            if (breuId != breuIdSaved) {
                persistenceManager.saveData(key, breuId)
                println("[HomeViewModel] saving breu id: $breuId into shared prefs key: $key")
                notifySingleEvent(
                    ExtraData(
                        type = NEW_BREUS_AVAILABLE,
                        extraData = null
                    )
                )
            }
        }
    }

    private fun checkShowLightBox() {
        (getSavedDataUseCase.executeSync(GetSavedDataUseCase.Input(PERSISTENCE_LIGHTBOX, Boolean::class.java)) as? Boolean).let { lightBoxShown ->
            if (lightBoxShown == true) {
                // The web state comes from the current data state and is handed to the fragments
                // that are about to be inflated.
                checkDataState { it.webState }.let { webState ->
                    HomeInitialization(
                        initializedHome,
                        initialWebState = webState
                    ).let {
                        // Inflate fragments
                        notifySingleEvent(
                            ExtraData(
                                type = EXTRA_DATA_INITIALIZE_FRAGMENTS,
                                extraData = it
                            )
                        )
                        initializedHome = true
                        updateBasic()
                        updateToNormalState()
                    }
                }
            } else {
                MainNavigator.Navigation.LightBox.let {
                    navigate(it)
                }
            }
        }
    }

    private fun updateBasic(user: UserModel? = null) {
        // Resets darkMode to SplashFragment.darkMode, which overrides any dark mode a tab
        // selection set earlier.
        updateBottomBar { bottomBar ->
            bottomBar.copy(
                show = true,
                darkMode = SplashFragment.darkMode,
                user = user
            )
        }
    }

    override fun getScreenName() = null

    fun updateMenuOptions(action: (MenuListModel) -> MenuListModel) {
        updateToNormalState {
            it.copy(menuListModel = action(it.menuListModel))
        }
    }

    /**
     * In-app items are handed to the view as a select-item event with the URL; other items open in
     * the external web screen.
     */
    fun loadMenuWeb(menu: MenuModel) {
        if (menu.inApp) {
            notifySingleEvent(
                ExtraData(
                    type = EXTRA_DATA_SELECT_ITEM,
                    extraData = menu.url
                )
            )
        } else {
            MainNavigator.Navigation.ExternalWeb(
                WebState(
                    url = menu.url
                )
            ).let {
                navigate(it)
            }
        }
    }

    fun onActionBottomItemSelected(itemId: Int, darkModeEnabled: Boolean) {
        var darkModeFinal = darkModeEnabled
        // Read before updateDataState below, so the event can carry both the new and the previous
        // section.
        val previous = checkDataState { it.sectionSelected }
        (when (itemId) {
            R.id.menu_bottom_main -> {
                profileSelected = false
                sendChangeTabItemAnalytic("")
                sendOpenContentAnalytic(resourceManager.getURLMain())
                SectionModel.SECTION_MAIN
            }
            R.id.menu_bottom_ara_mateix -> {
                profileSelected = false
                sendChangeTabItemAnalytic("")
                sendOpenContentAnalytic(editionsManager.getCurrentEdition().urlRecents)
                SectionModel.SECTION_ARA_MATEIX
            }
            R.id.menu_bottom_descobreix -> {
                profileSelected = false
                // The discover tab forces dark mode whatever the caller passed.
                darkModeFinal = true
                sendChangeTabItemAnalytic("")
                sendOpenContentAnalytic(editionsManager.getCurrentEdition().urlDiscover)
                SectionModel.SECTION_DESCOBREIX
            }
            R.id.menu_bottom_cerca -> {
                profileSelected = false
                sendChangeTabItemAnalytic("")
                // The search and profile tabs hide the menu options and send no open-content
                // analytic.
                updateMenuOptions { it.copy(visibility = false) }
                SectionModel.SECTION_CERCA
            }
            R.id.menu_bottom_profile -> {
                profileSelected = true
                sendChangeTabItemAnalytic("")
                updateMenuOptions { it.copy(visibility = false) }
                SectionModel.SECTION_PROFILE
            }
            else -> {
                profileSelected = false
                SectionModel.SECTION_MAIN
            }
        }).let { newSection ->
            updateBottomBar { model ->
                model.copy(darkMode = darkModeFinal)
            }
            updateDataState {
                it.copy(sectionSelected = newSection)
            }
            // The payload is Pair(newSection, previous), so the same section appears twice when a
            // tab is tapped again.
            notifySingleEvent(
                ExtraData(
                    type = EXTRA_DATA_BOTTOM_BAR_CLICKED, Pair(newSection, previous)
                )
            )
        }
    }

    private fun removeListener() {
        bottomListener = null
    }

    /**
     * The caller's transform receives the current bottom bar, and its result is written back
     * through updateToNormalState.
     */
    fun updateBottomBar(action: (BottomBarModel) -> BottomBarModel) {
        updateToNormalState {
            it.copy(bottomBar = action(it.bottomBar))
        }
    }

    /**
     * The event carries the currently selected section, so the receiver can decide how far back to
     * go.
     */
    fun onActionHardwareBack() {
        notifySingleEvent(
            ExtraData(
                type = EXTRA_HARDWARE_BACK,
                extraData = checkDataState { it.sectionSelected }
            )
        )
    }

    /**
     * Initial state: the main URL, the toolbar shown, and the bottom bar hidden until updateBasic
     * shows it.
     */
    override fun getInitialViewState(): HomeState {
        return HomeState(
            webState = WebState(
                url = resourceManager.getURLMain(),
                toolbarModel = ToolbarModel(
                    title = null,
                    showImage = false,
                    show = true
                ),
                bottomBarModel = BottomBarModel(
                    show = false,
                    darkMode = SplashFragment.darkMode,
                    user = null
                )
            )
        )
    }

    override fun getUpdateOnInitialization() = false


    override fun onCleared() {
        super.onCleared()
        removeListener()
        // shutdownNow also interrupts a breu check that is running, so no events follow once the
        // view model is cleared.
        breuTimer?.shutdownNow()
    }

    private fun handleException(exception: Throwable) {
        when ((exception as? AraException)?.exceptionType) {
            ExceptionType.BAD_REQUEST, ExceptionType.UNAUTHORIZED, ExceptionType.EMAIL_UNVALIDATED,
            ExceptionType.ERROR_SERVER -> {
            }
            null -> {
            }
        }
    }

    //region analytics
    fun sendChangeTabItemAnalytic(itemName: String) {
        // Builds a bottom_bar event with one click property holding itemName and sends it
        // synchronously; failures only print the stack trace.
        executeUseCaseWithException({
            AnalyticProperty(
                id = "click",
                value = itemName
            ).let {
                listOf(it)
            }.let { properties ->
                AnalyticEvent(
                    name = "bottom_bar",
                    properties = properties
                ).let {
                    sendAnalyticSync(it)
                }
            }

        }, { it.printStackTrace() })
    }

    private fun sendOpenContentAnalytic(url: String) {
        executeUseCaseWithException({
            // The analytic comes from the URL info; a URL without one sends nothing.
            getUrlInfoUseCase.execute(GetUrlInfoUseCase.Input(url)).analytic?.let {
                sendAnalyticSync(it)
            }
        }, { it.printStackTrace() })
    }
    //endregion
}
