/*
 * Drives a screen that shows web content. It starts from the main URL and checks each URL the page
 * tries to open: PDF archive links open a saved newspaper, other URLs go through a connection
 * check and a whitelist check, then url info is fetched and a new WebState is built for an in-app
 * or external web screen. It shares bottom bar and menu state with the home view model. The view
 * receives one-shot ExtraData events for reload, back, tokens, validation status, consent and the
 * saved PDF list. On each resume, the session and reloadPageOnResume fields decide whether the
 * content must reload. It also keeps Firebase Performance traces by id.
 */
package com.renlara.ara.ui.web

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.renlara.ara.BuildConfig
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.domain.CalendarExtensions
import com.renlara.ara.domain.manager.ErrorReportingManager
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.messaging.MessagingManager
import com.renlara.ara.domain.messaging.MessagingManagerUserType
import com.renlara.ara.domain.model.AnalyticEvent
import com.renlara.ara.domain.model.BottomBarModel
import com.renlara.ara.domain.model.CommentsModel
import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.model.LoginRegisterType
import com.renlara.ara.domain.model.MenuModel
import com.renlara.ara.domain.model.NetworkState
import com.renlara.ara.domain.model.PdfModel
import com.renlara.ara.domain.model.PerformanceModel
import com.renlara.ara.domain.model.SectionModel
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.model.ShareModel
import com.renlara.ara.domain.model.ToolbarModel
import com.renlara.ara.domain.model.UrlInfoModel
import com.renlara.ara.domain.model.UserModel
import com.renlara.ara.domain.model.WebImageModel
import com.renlara.ara.domain.pdf.PdfManager
import com.renlara.ara.domain.usecase.BreakSessionUseCase
import com.renlara.ara.domain.usecase.ChangeSelectedEditionUseCase
import com.renlara.ara.domain.usecase.CheckWhiteListUseCase
import com.renlara.ara.domain.usecase.GetMenuUseCase
import com.renlara.ara.domain.usecase.GetNetworkStateUseCase
import com.renlara.ara.domain.usecase.GetNewspapersUseCase
import com.renlara.ara.domain.usecase.GetSessionUseCase
import com.renlara.ara.domain.usecase.GetUrlInfoUseCase
import com.renlara.ara.domain.usecase.LogoutUseCase
import com.renlara.ara.domain.usecase.RefreshTokenUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.domain.usecase.execute
import com.renlara.ara.manager.UserProfileManager
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.home.HomeContentViewModel
import com.renlara.ara.ui.image.ImageState
import com.renlara.ara.ui.login.social.LoginSocialState
import com.renlara.ara.ui.newspaper.download.NewspaperDownloadState
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The constructor takes the use cases and managers it needs; sendAnalyticUseCase goes only to the
 * HomeContentViewModel base class, and sendAnalytic comes from there.
 */
class WebViewModel(
    private val getUrlInfoUseCase: GetUrlInfoUseCase,
    private val getMenuUseCase: GetMenuUseCase,
    private val checkWhiteListUseCase: CheckWhiteListUseCase,
    private val getSessionUseCase: GetSessionUseCase,
    private val refreshTokenUseCase: RefreshTokenUseCase,
    private val breakSessionUseCase: BreakSessionUseCase,
    private val resourceManager: ResourceManager,
    private val getNetworkStateUseCase: GetNetworkStateUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val changeSelectedEditionUseCase: ChangeSelectedEditionUseCase,
    private val getNewspapersUseCase: GetNewspapersUseCase,
    private val messagingManager: MessagingManager,
    private val errorReportingManager: ErrorReportingManager,
    private val pdfManager: PdfManager,
    private val profileManager: UserProfileManager,
    sendAnalyticUseCase: SendAnalyticUseCase
) : HomeContentViewModel<WebState>(
    sendAnalyticUseCase
) {

    /**
     * Last non-anonymous session seen by checkSession. It starts as null, so on the first resume
     * with a logged-in session, null != token, and the content is refreshed once.
     */
    private var session: SessionModel? = null
    /**
     * Profile cached at the last non-anonymous session check. The comments screen reuses it for
     * the bottom bar, and logout sets it back to null.
     */
    private var currentUser: UserModel? = null

    /**
     * The initial state holds only the main URL from resourceManager, with WebState defaults for
     * everything else. sendBottomBarCurrentStatus reads its toolbar default too.
     */
    override fun getInitialViewState(): WebState {
        val url = resourceManager.getURLMain()
        return WebState(url)
    }

    /**
     * Registers a listener on the PDF store, so each store change refreshes the content; failures
     * in that refresh go to an empty handler and are dropped.
     */
    override fun onStartFirstTime(statePreloaded: Boolean) {
        showLoading()
        pdfManager.appendOnStoreChangedListener {
            executeUseCaseWithException({
                refreshContent()
            }, {
            })
        }
    }

    /**
     * Runs on every resume, including the first, so session changes made on other screens are
     * picked up here.
     */
    override fun onResume(firstTime: Boolean) {
        checkSessionAsync()
    }

    /**
     * Failures in the session check are only printed; the UI is left as it is.
     */
    private fun checkSessionAsync() {
        executeUseCaseWithException({
            checkSession()
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Set by checkConnection when the device is offline, so that the next resume with an unchanged
     * token reloads the page once.
     */
    private var reloadPageOnResume = false

    /**
     * For a null or anonymous session, the user is cleared from the bottom bar and the method
     * returns early, leaving the session field on the last logged-in value. Otherwise a changed
     * token reloads the content. With the same token, a pending offline flag is cleared and the
     * page reloads only if the connection is back (an offline checkConnection sets the flag
     * again). Only then are session, currentUser and the bottom bar user updated.
     */
    private suspend fun checkSession() {
        val sessionModel = getSessionUseCase.execute()
        if (sessionModel == null || sessionModel.isAnonymous) {
            getHomeViewModel().updateBottomBar {
                it.copy(user = null)
            }
            return
        }
        val tokenChanged = session?.token != sessionModel.token
        if (tokenChanged) {
            refreshContent()
        } else {
            if (reloadPageOnResume) {
                reloadPageOnResume = false
                if (checkConnection()) {
                    refreshContent()
                }
            }
        }
        session = sessionModel
        currentUser = profileManager.getProfile()
        getHomeViewModel().updateBottomBar {
            it.copy(user = currentUser)
        }
    }

    /**
     * Shows the loading state and emits a reloading event carrying the current state's url and
     * session model as a Pair, for the view to act on.
     */
    private fun refreshContent() {
        showLoading()
        notifySingleEvent(
            ExtraData(
                EXTRA_DATA_RELOADING,
                checkDataState {
                    Pair(it.url, it.sessionModel)
                }
            )
        )
    }


    /**
     * Handles a URL the web page wants to load and returns the Boolean handed back to the caller.
     * Archive PDF links are consumed: the saved PDF opens when an id is found, and true is
     * returned. For any other URL, a session check starts. A URL equal to the current state URL
     * returns true and triggers nothing more. A different URL starts the checks and navigation
     * below, inside a use case block.
     */
    fun onActionInterceptUrlLoading(context: Context?, url: String): Boolean {
        if (isOpenPDFAction(url)) {
            val pdfId = extractPDFid(url)
            if (pdfId != null) {
                openPDF(context, pdfId)
            }
            return true
        }
        var loadUrl = true
        checkSessionAsync()
        val currentUrl = checkDataState {
            it
        }
        // Navigating to the URL already shown would only reload the same screen, so that case
        // skips the whitelist, info fetch and navigation.
        if (currentUrl.url != url) {

            showLoading()
            executeUseCaseWithException({
                // When offline, checkConnection has already hidden the loading state, flagged a
                // reload and opened the unconnected screen, so nothing else runs here.
                if (checkConnection()) {
                    // Only whitelisted URLs get url info, a toolbar and a menu; any other URL
                    // opens externally with a bare WebState(url).
                    val isValidUrl = checkWhiteListUseCase.execute(CheckWhiteListUseCase.Input(url))
                    var webState = WebState(url)
                    val navigation = if (isValidUrl) {
                        val urlInfo = getUrlInfoUseCase.execute(GetUrlInfoUseCase.Input(url))
                        // An empty title makes the toolbar show its image instead, for example
                        // title "" gives showImage = true. Comment and share icons appear only
                        // when the url info carries those models.
                        val existTitle = urlInfo.title.isNotEmpty()
                        sendUrlInfoAnalyticsOrPass(urlInfo)
                        val sessionModel = getSessionUseCase.execute()
                        val toolbarModel = ToolbarModel(
                            title = urlInfo.title,
                            showImage = !existTitle,
                            show = true,
                            showCommentsIcon = (urlInfo.comments != null),
                            showShareIcon = (urlInfo.share != null),
                        )
                        val menuListModel = getMenuUseCase.execute(GetMenuUseCase.Input(false))
                        // The new state remembers where it came from: urlFrom is the URL being
                        // left, and section is carried over from the current state so getSection
                        // keeps answering on the next screen.
                        webState = webState.copy(
                            url = urlInfo.url,
                            toolbarModel = toolbarModel,
                            menuListModel = menuListModel,
                            shareModel = urlInfo.share,
                            sessionModel = sessionModel,
                            commentsModel = urlInfo.comments,
                            urlFrom = currentUrl.url,
                            section = currentUrl.section
                        )
                        // The inApp flag from the url info decides between the in-app web screen
                        // and the external one.
                        if (urlInfo.inApp) {
                            MainNavigator.Navigation.Web(webState)
                        } else {
                            MainNavigator.Navigation.ExternalWeb(webState)
                        }
                    } else {
                        loadUrl = false
                        MainNavigator.Navigation.ExternalWeb(webState)
                    }
                    // The loading state is hidden and the bottom bar is shown before leaving;
                    // pending tasks of this view model are cancelled just before the navigation.
                    hideLoading()
                    getHomeViewModel().updateBottomBar {
                        it.copy(show = true)
                    }
                    concurrencyManager.cancelPendingTasks()
                    navigate(navigation)
                }

            }, {
                // Any failure in the checks or fetches hides the loading state and is handed to
                // handleAraExceptionMessage.
                hideLoading()
                handleAraExceptionMessage(it)
            })
        }
        return loadUrl
    }

    /**
     * Url-info analytics are sent only when the build flag is on and the url info actually carries
     * an analytic event.
     */
    private fun sendUrlInfoAnalyticsOrPass(urlInfo: UrlInfoModel) {
        if (BuildConfig.FEATURE_SEND_URL_INFO_ANALITYCS) {
            urlInfo.analytic?.let { sendAnalytic(it) }
        }
    }

    /**
     * The regex needs the publication path followed by digits at the very end. For example,
     * ".../api/front/archive/publication/1234" matches, while a trailing "/" or a query string
     * does not.
     */
    private fun isOpenPDFAction(url: String): Boolean {
        val regex = Regex("/api/front/archive/publication/(\\d+)$")
        return regex.containsMatchIn(url)
    }

    /**
     * Returns the last "/" segment, which is the trailing number for URLs that passed
     * isOpenPDFAction, for example "1234".
     */
    private fun extractPDFid(url: String): String? {
        return try {
            val parts = url.split("/")
            parts[parts.size - 1]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Looks up the saved newspapers for the first one whose id equals pdfId, and stops after it.
     * It logs a view_pdf event with id, date formatted as dd/MM/yyyy and title, then opens the
     * file in the PDF viewer. With no match nothing happens. With a null context, as from loadWeb,
     * the event is not logged but the viewer still opens.
     */
    private fun openPDF(context: Context?, pdfId: String) {
        val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
        executeUseCase {
            val newspapers = getNewspapersUseCase.execute()
            newspapers.forEach { pdfModel ->
                if (pdfModel.id == pdfId) {
                    val params = Bundle()
                    val dateFormatted = CalendarExtensions.parseTimestamp(pdfModel.date, "dd/MM/yyyy")
                    params.putString("pdf_id", pdfModel.id)
                    params.putString("pdf_date", dateFormatted)
                    params.putString("pdf_title", pdfModel.title)
                    firebaseAnalytics?.logEvent("view_pdf", params)
                    navigate(MainNavigator.Navigation.PdfViewer(pdfModel.pdf))
                    return@executeUseCase
                }
            }
        }
    }

    /**
     * True when the URL contains the path part of the search URL from resourceManager.
     */
    private fun checkSearchUrl(url: String): Boolean {
        val searchPath = Uri.parse(resourceManager.getURLCerca()).path
        return url.contains(searchPath.toString())
    }

    /**
     * Only NetworkState.CONNECTED counts as online. Offline, it hides loading, cancels pending
     * tasks, flags a reload for the next resume and opens the unconnected screen before returning
     * false.
     */
    private suspend fun checkConnection(): Boolean {
        val isNetworkAvailable =
            getNetworkStateUseCase.execute() == NetworkState.CONNECTED
        if (!isNetworkAvailable) {
            hideLoading()
            concurrencyManager.cancelPendingTasks()
            reloadPageOnResume = true
            navigate(MainNavigator.Navigation.UnConnected)
        }
        return isNetworkAvailable
    }


    /**
     * The toolbar and the home bottom bar move together: scrolling hides both, and false shows
     * both again.
     */
    fun onActionWebScrolled(scrolled: Boolean) {
        if (scrolled) {
            updateToNormalState {
                it.copy(
                    toolbarModel = it.toolbarModel.copy(
                        show = false
                    )
                )
            }
            getHomeViewModel().updateBottomBar {
                it.copy(show = false)
            }
        } else {
            updateToNormalState {
                it.copy(
                    toolbarModel = it.toolbarModel.copy(
                        show = true
                    )
                )
            }
            getHomeViewModel().updateBottomBar {
                it.copy(show = true)
            }
        }
    }

    fun onActionShowImage(webImageModel: WebImageModel) {
        navigate(
            MainNavigator.Navigation.Image(
                ImageState(
                    imageModel = webImageModel
                )
            )
        )
    }

    /**
     * Shares the current state's share model, logging share_content with its url and its
     * description as the title. Nothing happens when the state has no share model, and the event
     * is not logged without a context.
     */
    fun onActionMenuShare(context: Context?) {
        val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
        checkDataState {
            it.shareModel?.let { shareModel ->
                val params = Bundle()
                params.putString("url", shareModel.url)
                params.putString("title", shareModel.description)
                firebaseAnalytics?.logEvent("share_content", params)
                navigate(MainNavigator.Navigation.Share(shareModel))
            }
        }
    }

    fun onActionShare(shareModel: ShareModel) {
        checkDataState {
            navigate(MainNavigator.Navigation.Share(shareModel))
        }
    }

    /**
     * Flips the visibility of the home view model's menu options each time it is called.
     */
    fun onActionMenuOptions() {
        getHomeViewModel().updateMenuOptions {
            it.copy(visibility = !it.visibility)
        }
    }

    /**
     * Closes this screen's menu list first, then hands the chosen entry to the home view model to
     * load.
     */
    fun onActionMenuOptionsSection(menuModel: MenuModel) {
        updateToNormalState {
            it.copy(
                menuListModel = it.menuListModel.copy(visibility = false)
            )
        }
        getHomeViewModel().loadMenuWeb(menuModel)
    }

    fun onActionOutsideMenu() {
        updateToNormalState {
            it.copy(
                menuListModel = it.menuListModel.copy(visibility = false)
            )
        }
    }

    fun onActionShowComments(commentsModel: CommentsModel) {
        onActionComments(commentsModel)
    }

    /**
     * Closing comments goes through the same back event as the menu back button.
     */
    fun onActionCloseComments() {
        onActionMenuBack()
    }

    /**
     * Opens comments only when the current state has a comments model.
     */
    fun onActionMenuComments() {
        checkDataState {
            it.commentsModel?.let { commentsModel ->
                onActionComments(commentsModel)
            }
        }
    }

    /**
     * Opens the comments URL as a modal in-app web screen with toolbar and bottom bar hidden. The
     * home bottom bar is replaced by a hidden one that keeps the cached user.
     */
    private fun onActionComments(commentsModel: CommentsModel) {
        val toolbar = ToolbarModel(
            show = false
        )
        getHomeViewModel().updateBottomBar {
            BottomBarModel(show = false, user = currentUser)
        }
        navigate(
            MainNavigator.Navigation.Web(
                webState = WebState(
                    url = commentsModel.url,
                    toolbarModel = toolbar,
                    bottomBarModel = BottomBarModel(show = false)
                ),
                modalAnimation = true
            )
        )
    }

    /**
     * Emits a back event carrying the current URL for the view to handle.
     */
    fun onActionMenuBack() {
        val currentUrl = checkDataState {
            it.url
        }
        notifySingleEvent(ExtraData(EXTRA_DATA_BACK, currentUrl))
    }

    /**
     * Finishing or failing to load both end the loading state; the start of loading needs no
     * action.
     */
    fun onActionWebLoadingFinished() {
        hideLoading()
    }

    fun onActionWebLoadingError() {
        hideLoading()
    }
    fun onActionWebLoadingStarted() {
    }

    /**
     * Loading is shown as the alternative state with EXTRA_DATA_LOADING, and hiding it is a return
     * to the normal state with no other changes.
     */
    private fun hideLoading() {
        updateToNormalState()
    }

    private fun showLoading() {
        updateToAlternativeState(
            ExtraData(EXTRA_DATA_LOADING)
        )
    }

    override fun getScreenName(): String {
        return "WEB_CONTENT"
    }

    /**
     * Ends any loading state before the base class clears the view model.
     */
    override fun onCleared() {
        hideLoading()
        super.onCleared()
    }

    fun onActionAnalytic(analyticEvent: AnalyticEvent) {
        sendAnalytic(analyticEvent)
    }

    /**
     * Goes through the same interception as page navigation, with a null context, so PDF view
     * analytics are not logged from here.
     */
    fun loadWeb(url: String) {
        onActionInterceptUrlLoading(null, url)
    }

    /**
     * The section was copied from the previous state during interception, or is whatever the
     * initial state holds.
     */
    override fun getSection(): SectionModel? {
        return checkDataState { it.section }
    }

    fun onActionLogin() {
        navigate(
            MainNavigator.Navigation.LoginSocial(
                state = LoginSocialState(
                    loginRegisterType = LoginRegisterType.LOGIN,
                    titleText = resourceManager.getStringLoginTitle()
                )
            )
        )
    }

    /**
     * Signup differs from login only in its type and the extra access text.
     */
    fun onActionRegister() {
        navigate(
            MainNavigator.Navigation.LoginSocial(
                state = LoginSocialState(
                    loginRegisterType = LoginRegisterType.SIGNUP,
                    titleText = resourceManager.getStringLoginTitle(),
                    accessText = resourceManager.getStringLoginAccess()

                )
            )
        )
    }

    fun onActionRefresh() {
        showLoading()
        refreshContent()
    }

    fun onActionWebPageVisible() {
        hideLoading()
    }

    /**
     * Traces started and not yet stopped; the start check keeps at most one trace per id.
     */
    private val traces: MutableList<TraceInfo> = mutableListOf()
    /**
     * A null traceId is ignored, and a second start for an id that is still running is only
     * printed.
     */
    fun onActionStartPerformanceTrace(performanceModel: PerformanceModel) {
        performanceModel.traceId?.let {
            if (doNotExistTrace(it)) {
                val tracker = Firebase.performance.newTrace(it)
                traces.add(TraceInfo(it, tracker))
                tracker.start()
                println("[FirebasePerformance] Start trace $it")
            } else {
                println("[FirebasePerformance] Start Trace can not be executed because \"Trace $it\" has already been started")
            }
        }
    }

    private fun doNotExistTrace(traceId: String): Boolean {
        traces.forEach {
            if (it.traceId == traceId) {
                return false
            }
        }
        return true
    }

    /**
     * Stops the trace with the given id and removes it. The return right after remove ends the
     * loop, since continuing to iterate a list modified in a for loop would throw
     * ConcurrentModificationException. An unknown id is only printed.
     */
    fun onActionStopPerformanceTrace(performanceModel: PerformanceModel) {
        performanceModel.traceId?.let {
            for (trace in traces) {
                if (trace.traceId == it) {
                    traces.remove(trace)
                    trace.traceTracker.stop()
                    println("[FirebasePerformance] Stop trace $it")
                    return
                }
            }
            println("[FirebasePerformance] Stop Trace can not be executed because \"Trace $it\" has never been started")
        }
    }

    /**
     * The download screen's subtitle includes the PDF size in MB from the model.
     */
    fun onActionNewspaperDownload(pdfModel: PdfModel) {
        navigate(
            MainNavigator.Navigation.NewspaperDownload(
                state = NewspaperDownloadState(
                    pdfModel = pdfModel,
                    title = resourceManager.getStringNewspaperDownloadStartTitle(),
                    subtitle = resourceManager.getStringNewspaperDownloadStartDescription(pdfModel.sizeMb),
                    buttonTop = resourceManager.getStringNewspaperDownloadStartButtonTop(),
                    buttonBottom = resourceManager.getStringNewspaperDownloadStartButtonBottom(),
                )
            )
        )
    }

    /**
     * A "regiwall" paywall shown to a profile marked as subscriber is treated as an invalid
     * session. A PaywallException is recorded and the user is logged out. Failures, such as the
     * profile fetch throwing, are only printed.
     */
    fun onActionPaywallView(type: String?){
        executeUseCaseWithException({
            val profileModel = profileManager.getProfile()
            if ((type == "regiwall" && profileModel.isSubscriber)) {
                println("[WebViewModel] Force logout: paywall type: $type with authenticated user")
                errorReportingManager.recordException(PaywallException())
                onActionLogout()
            }
        }, {
            println("[WebViewModel] PaywallView invalid session: $it")
        })
    }

    fun onActionNewspaperViewer() {
        navigate(MainNavigator.Navigation.NewspaperViewer())
    }

    /**
     * The app restart happens only after the selected edition has been saved.
     */
    fun onActionChangeEdition(editionModel: EditionModel) {
        executeUseCase {
            changeSelectedEditionUseCase.execute(ChangeSelectedEditionUseCase.Input(editionModel))
            navigate(MainNavigator.Navigation.Restart)
        }
    }

    /**
     * Messaging switches to anonymous right away, before the logout use case runs. The cached user
     * and the bottom bar user are cleared only after logout completes.
     */
    fun onActionLogout() {
        messagingManager.setUser(MessagingManagerUserType.ANONYMOUS)
        executeUseCase {
            logoutUseCase.execute()
            getHomeViewModel().updateBottomBar {
                currentUser = null
                it.copy(user = null)
            }
        }
    }

    fun onActionFetchToken() {
        sendUserToken()
    }

    /**
     * Emits the token of the new session when the use case returns one; a null result emits
     * nothing.
     */
    fun onActionBreakSession() {
        println("[BreakSession] onActionBreakSession! ")
        executeUseCase {
            val session = breakSessionUseCase.execute()
            session?.let { sessionModel ->
                notifySingleEvent(
                    ExtraData(EXTRA_DATA_USER_TOKEN, sessionModel.token)
                )
            }
        }
    }

    /**
     * Refreshes the token using the data from the page; failures are printed and emit no token
     * event.
     */
    fun onActionRequestNewToken(data: String?) {
        executeUseCaseWithException({
            val session = refreshTokenUseCase.execute(data)
            session?.let { sessionModel ->
                notifySingleEvent(
                    ExtraData(EXTRA_DATA_USER_TOKEN, sessionModel.token)
                )
            }
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Emits an event with no payload; the view supplies the subscription status.
     */
    fun onActionFetchNotificationsStatus() {
        notifySingleEvent(
            ExtraData(EXTRA_DATA_NOTIFICATIONS_IS_SUBSCRIBED)
        )
    }

    fun onActionSetNotificationsStatus(enable: Boolean) {
        navigate(MainNavigator.Navigation.NotificationsSettings())
    }

    /**
     * Once the web view is ready, loading ends and the page is sent the validation status, bottom
     * bar status, user token and a CMP event. The validation status and token come from use case
     * blocks, so they may arrive after the other two events.
     */
    fun onActionWebViewReady() {
        hideLoading()
        sendValidatedUserStatus()
        sendBottomBarCurrentStatus()
        sendUserToken()
        notifySingleEvent(ExtraData(EXTRA_DATA_CMP_JS))
    }

    fun onActionWebviewShowConsent() {
        notifySingleEvent(ExtraData(EXTRA_DATA_CONSENT_REQUEST))
    }

    fun onActionReload() {
        notifySingleEvent(ExtraData(EXTRA_DATA_JS_RELOAD))
    }

    /**
     * The value comes from the initial state's toolbar default, not from the current state, so
     * scroll hiding is not reflected here.
     */
    private fun sendBottomBarCurrentStatus() {
        notifySingleEvent(
            ExtraData(
                EXTRA_DATA_SET_BOTTOM_BAR_STATUS,
                getInitialViewState().toolbarModel.show
            )
        )
    }

    /**
     * No token event is sent when there is no session.
     */
    private fun sendUserToken() {
        executeUseCase {
            getSessionUseCase.execute()?.let { sessionModel ->
                notifySingleEvent(
                    ExtraData(EXTRA_DATA_USER_TOKEN, sessionModel.token)
                )
            }
        }
    }

    /**
     * Nothing is sent for anonymous sessions or when isUserValidated is null. When it is false,
     * the profile's validated flag is sent instead, so a validation the session does not show yet
     * can still reach the page.
     */
    fun sendValidatedUserStatus() {
        executeUseCaseWithException({
            getSessionUseCase.execute()?.let { sessionModel ->
                if (!sessionModel.isAnonymous) {
                    if (sessionModel.isUserValidated == false) {
                        profileManager.getProfile()?.let {
                            notifySingleEvent(
                                ExtraData(EXTRA_DATA_SET_USER_VALIDATED, it.validated)
                            )
                        }
                    } else if (sessionModel.isUserValidated == true) {
                        notifySingleEvent(
                            ExtraData(EXTRA_DATA_SET_USER_VALIDATED, sessionModel.isUserValidated)
                        )
                    }
                }
            }
        }, {
            // ignore
        })
    }

    /**
     * Sends the saved PDFs as a JSON array of objects with id, creationDate (the file's
     * last-modified time as ISO-8601 UTC) and size in bytes, from File.length. The objects are
     * HashMaps, so key order in the JSON is not fixed.
     */
    fun onActionFetchSavedPDFs() {
        executeUseCase {
            val newspapers = getNewspapersUseCase.execute()
            val response = newspapers.map {
                hashMapOf(
                    "id" to it.id,
                    "creationDate" to toISO8601(it.pdf.lastModified()),
                    "size" to it.pdf.length()
                )
            }
            notifySingleEvent(
                ExtraData(EXTRA_DATA_SAVED_PDFS, Gson().toJson(response))
            )
        }
    }

    // The literal 'Z' marks UTC, so the time is formatted in UTC
    private fun toISO8601(timestamp: Long) =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(
            Date(timestamp)
        )

    /**
     * Codes that tell ExtraData events apart. EXTRA_DATA_LOADING marks the alternative loading
     * state, and the other codes tag single events; each code has a distinct value.
     */
    companion object {
        const val EXTRA_DATA_BACK = 0
        const val EXTRA_DATA_LOADING = 1
        const val EXTRA_DATA_RELOADING = 2
        const val EXTRA_DATA_SAVED_PDFS = 3
        const val EXTRA_DATA_SET_USER_VALIDATED = 4
        const val EXTRA_DATA_SET_BOTTOM_BAR_STATUS = 5
        const val EXTRA_DATA_USER_TOKEN = 6
        const val EXTRA_DATA_JS_RELOAD = 7
        const val EXTRA_DATA_CONSENT_REQUEST = 8
        const val EXTRA_DATA_CMP_JS = 9
        const val EXTRA_DATA_NOTIFICATIONS_IS_SUBSCRIBED = 10
    }
}
