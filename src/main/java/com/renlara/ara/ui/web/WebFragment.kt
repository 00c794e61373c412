/*
 * Hosts a CustomWebView inside a home content screen and links it both ways with WebViewModel.
 * Going from the app to the page, states and single events from the view model become
 * "javascript:" snippets run through evaluateJavascript on currentWebView, and URLs are loaded
 * with the session token attached. Going from the page to the app, a WebViewClient forwards page
 * lifecycle and URL interception, and WebCommunicationManager, exposed to the page as
 * ARAAndroidInterface, maps named actions to view-model calls. Every page command goes through
 * currentWebView and is dropped while it is null, so setupWebView has to run first. A
 * WebChromeClient swaps the page for a fullscreen video container.
 */
package com.renlara.ara.ui.web

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.renlara.ara.BuildConfig
import com.renlara.ara.R
import com.renlara.ara.architecture_android.navigator.NavigationState
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.cmp.CmpManager
import com.renlara.ara.databinding.FragmentWebBinding
import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.messaging.MessagingManager
import com.renlara.ara.domain.model.AnalyticEvent
import com.renlara.ara.domain.model.CommentsModel
import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.model.PdfModel
import com.renlara.ara.domain.model.PerformanceModel
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.model.ShareModel
import com.renlara.ara.domain.model.ToolbarModel
import com.renlara.ara.domain.model.WebImageModel
import com.renlara.ara.domain.network.WebCommunicationManager
import com.renlara.ara.extensions.getColorFromAttr
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.MainMenuAdapter
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.ui.home.HomeContentViewFragment
import com.renlara.ara.ui.home.HomeViewModel
import com.renlara.webview.model.WebViewParam
import com.renlara.webview.view.CustomWebView

import kotlinx.coroutines.launch

import org.kodein.di.instance

import java.net.URI
import kotlin.math.abs

/**
 * WebState is the rendered state type and WebViewModel the view model; the base class drives the
 * onInitializedWithToolBottomBar, onNormal, onAlternative and onSingleEvent hooks filled in here.
 */
class WebFragment : HomeContentViewFragment<WebState, WebViewModel>() {
    private lateinit var binding: FragmentWebBinding

    /**
     * Resolved through Kodein instance(); the view model later handed to setupWebView is cached
     * separately in vm.
     */
    override val viewModelSeed: WebViewModel by instance()
    /**
     * Plays two roles: onActionListener receives actions from the page, and the same object is
     * registered as the JavaScript interface.
     */
    private val webCommunicationManager: WebCommunicationManager by instance()
    private val sessionManager: SessionManager by instance()
    private val messagingManager: MessagingManager by instance()

    /**
     * videoWebView and videoWebCallback hold the fullscreen view and its callback while the chrome
     * client shows a custom view; a non-null videoWebView means fullscreen is active.
     */
    private var videoWebView: View? = null
    private var videoWebCallback: CustomViewCallback? = null
    /**
     * Every load and JavaScript call targets this view. It is set to binding.cwbWeb on first setup
     * and is kept on the fragment, so a later setupWebView reuses the same instance.
     */
    private var currentWebView: CustomWebView? = null

    /**
     * Creates a fixed, scrollable container with class debug-container only if none exists yet,
     * then prepends a new div whose innerHTML is whatever replaces __MESSAGE__.
     */
    private val JAVASCRIPT_SHOW_DEBUG_MESSAGE = "javascript:var v=function(){if(document.getElementsByClassName(\"debug-container\").length==0){myDiv=document.createElement(\"div\");myDiv.className=\"debug-container\";myDiv.style[\"width\"]=\"80vw\";myDiv.style[\"height\"]=\"140px\";myDiv.style[\"padding\"]=\"10px\";myDiv.style[\"background-color\"]=\"#dddddd\";myDiv.style[\"position\"]=\"fixed\";myDiv.style[\"top\"]=\"100px\";myDiv.style[\"left\"]=\"10%\";myDiv.style[\"z-index\"]=\"10\";myDiv.style[\"margin-left\"]=\"0%\";myDiv.style[\"overflow\"]=\"scroll\";document.getElementsByTagName(\"body\")[0].appendChild(myDiv)}myText=document.createElement(\"div\");myText.innerHTML=\"__MESSAGE__\";document.getElementsByClassName(\"debug-container\")[0].prepend(myText)}();"
    /**
     * String.format fills %b from a Boolean, giving app.setDarkMode(true); or
     * app.setDarkMode(false);.
     */
    private val JAVASCRIPT_ACTION_NIGHT = "javascript:app.setDarkMode(%b);"
    /**
     * __VALUE__ is replaced by the bare text true or false, so the payload carries a JavaScript
     * boolean, not a string.
     */
    private val JAVASCRIPT_SEND_TOOLBAR_STATUS =
        "javascript:app.postNativeMessage({action: \"updateUIVisibility\", payload: { \"bottomNavigation\": __VALUE__ }})"
    private val JAVASCRIPT_SET_USER_VALIDATED =
        "javascript:app.postNativeMessage({action:\"updateCurrentUser\", payload: { emailValidated: %s }})"
    /**
     * The token replaces __VALUE__ inside the double quotes, so it reaches the page as a string
     * literal.
     */
    private val JAVASCRIPT_SET_USER_TOKEN =
        "javascript:app.postNativeMessage({action:\"updateUserToken\", payload: { token: \"__VALUE__\" }})"

    private val JAVASCRIPT_SEND_NOTIFICATIONS_STATUS =
        "javascript:app.postNativeMessage({action: \"notificationsStatus\", payload: { \"enabled\": __VALUE__ }})"

    /**
     * %s takes the JSON text unquoted, so it becomes a JavaScript value in the payload and must be
     * valid JSON.
     */
    private val JAVASCRIPT_ACTION_SET_SAVED_PDF =
        "javascript:app.postNativeMessage({\"payload\":{\"pdfList\":%s},\"action\":\"setSavedPDFs\"})"

    /**
     * Lazy, so parentFragmentManager is only read on first use, when a back event looks up the
     * fragment to show again.
     */
    private val webFragmentManager by lazy { parentFragmentManager }
    /**
     * Holds a URL passed to loadWeb while vm was still null; onResume replays it and then clears
     * it.
     */
    private var pendingLoad: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebBinding.inflate(inflater, container, false)
        // The insets listener is registered before the root is returned, so it is in place for the
        // first inset dispatch.
        resizeWindow()
        return binding.root
    }

    private fun resizeWindow() {
        val root = binding.root
        // Applies system bar insets as top, left and right margins on the root, leaving the bottom
        // alone. For example, a top inset of 63 px gives a topMargin of 63 px. Returning CONSUMED
        // stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val mlp = v.layoutParams as MarginLayoutParams
            mlp.topMargin = systemBars.top
            mlp.leftMargin = systemBars.left
            mlp.rightMargin = systemBars.right
            v.layoutParams = mlp
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onInitializedWithToolBottomBar(
        viewModel: WebViewModel,
        toolbarViewModel: ToolbarViewModel,
        homeViewModel: HomeViewModel
    ) {
        // setupWebView is what stores vm, so until it runs, onResume and loadWeb find vm null.
        setupMenu(viewModel)
        setupMenuView()
        setupWebView(viewModel)
        // Set menu behaviors
        setupMenuListeners(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // Only a URL queued while vm was null is replayed; afterwards the view model is asked to
        // send the validated-user status again.
        pendingLoad?.let { loadWeb(it) }
        pendingLoad = null
        vm?.sendValidatedUserStatus()

    }

    /**
     * Starts with an empty list; onNormal fills it through updateList on each normal state.
     */
    private val adapter by lazy { MainMenuAdapter(arrayListOf()) }

    private fun setupMenuView() {
        binding.rvMainMenu.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
        binding.rvMainMenu.adapter = adapter
    }

    private fun setupMenuListeners(viewModel: WebViewModel) {
        // A tap on clMainMenu outside the option rows is reported separately from taps on an
        // option.
        binding.clMainMenu.setOnClickListener { viewModel.onActionOutsideMenu() }
        adapter.itemClickListener = {
            viewModel.onActionMenuOptionsSection(it)
        }
    }

    private fun setupMenu(viewModel: WebViewModel) {
        binding.ivWebToolbarBack.setOnClickListener {
            viewModel.onActionMenuBack()
        }

        binding.ivWebToolbarShare.setOnClickListener {
            viewModel.onActionMenuShare(context)
        }

        binding.ivWebToolbarComment.setOnClickListener {
            viewModel.onActionMenuComments()
        }
    }

    private var vm: WebViewModel? = null

    private fun setupWebView(vm: WebViewModel) {
        // Builds or reuses the web view and returns the SwipeRefreshLayout that wraps it, so the
        // refresh listener below is attached to whichever layout is live.
        val refresh = run {
            val webView = currentWebView
            var view: SwipeRefreshLayout =
                binding.swlWebContainer
            // Reuse path: a View can have only one parent, so the kept web view is detached from
            // its old parent before it is wrapped in a new SwipeRefreshLayout and added to
            // flWebContainer at MATCH_PARENT.
            if (webView != null) {
                val params =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                (webView.parent as? ViewGroup)?.removeAllViews()
                binding.flWebContainer.removeAllViews()
                view = SwipeRefreshLayout(requireContext())
                view.addView(webView, params)
                binding.flWebContainer.addView(view, params)
                configureWebView(webView, vm)
            } else {
                configureWebView(binding.cwbWeb, vm)
                currentWebView = binding.cwbWeb
            }
            view
        }
        // With no inputState, pull-to-refresh defaults to enabled.
        val enablePullToRefresh = inputState?.enablePullToRefresh ?: true
        refresh.isEnabled = enablePullToRefresh
        refresh.setOnRefreshListener {
            vm.onActionRefresh()
            // The spinner is cleared at once; reloading is left to the view model, and onNormal
            // also clears swlWebContainer.
            refresh.isRefreshing = false
        }
    }

    private fun configureWebView(webView: CustomWebView, vm: WebViewModel) {
        webView.setBackgroundColor(requireContext().getColorFromAttr(R.attr.colorWhite))
        // This is where vm is first set, which loadWeb, onResume, refresh and onContentBack depend
        // on.
        this.vm = vm
        // Reports scroll direction to the view model: true when scrolling down and false when
        // scrolling up or reaching the top. Moves smaller than 2.5% of the view height are
        // ignored. For example, with a height of 2000 px the threshold is 50; a scroll from 300 to
        // 360 gives a diff of 60 and reports true. scrollY 0 always reports false, and the locked
        // bottom-bar flag suppresses all reports.
        webView.onScrollChangeListenerCompat = setOnScrollChangeListenerCompat@{ _, scrollY, _, oldScrollY ->
            val diff = abs(scrollY - oldScrollY)
            val direction = scrollY >= oldScrollY
            val threshold = webView.height * 0.025f
            if (BuildConfig.FEATURE_BOTTOM_BAR_LOCKED) return@setOnScrollChangeListenerCompat // Locked bottom bar force never return show
            if (scrollY == 0) return@setOnScrollChangeListenerCompat vm.onActionWebScrolled(false)
            if (diff > threshold) vm.onActionWebScrolled(direction)
        }
        webView.useLanguage = false
        webView.webChromeClient = AraChromeClient()
        webView.webViewClient = object : WebViewClient() {
            // The view model's Boolean decides; true cancels the WebView's own navigation. A null
            // request is passed as an empty URL.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
            ): Boolean = vm.onActionInterceptUrlLoading(
                context, request?.url?.toString() ?: ""
            )

            override fun onPageStarted(
                view: WebView,
                url: String,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                // Dark mode is pushed only while attached and visible, because isDarkModeEnabled
                // calls requireActivity, which throws when the fragment is detached.
                if (isAdded && isVisible) setWebDarkMode(isDarkModeEnabled())
                vm.onActionWebLoadingStarted()
            }

            override fun onPageCommitVisible(
                view: WebView,
                url: String
            ) {
                super.onPageCommitVisible(view, url)
                vm.onActionWebPageVisible()
            }

            override fun onLoadResource(
                view: WebView,
                url: String
            ) {
                super.onLoadResource(view, url)
            }

            override fun onPageFinished(
                view: WebView,
                url: String
            ) {
                super.onPageFinished(view, url)
                // Dark mode is sent again once the page finishes, so a script state set at page
                // start that the new page replaced is restored.
                if (isAdded && isVisible) setWebDarkMode(isDarkModeEnabled())
                vm.onActionWebLoadingFinished()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // WebView calls this for failed subresource requests as well as the main page, and
                // each call is reported as a loading error.
                vm.onActionWebLoadingError()
            }
        }
        // Routes each named page action to the view model. Each value is cast to the type the
        // action expects, and action names not listed here are ignored because the when has no
        // else branch.
        webCommunicationManager.onActionListener { action, value ->
            when (action) {
                "paywallView" -> vm.onActionPaywallView(value as String)
                "requestToken" -> vm.onActionRequestNewToken(value.toString())
                "reload" -> vm.onActionReload()
                "breakSession" -> vm.onActionBreakSession()
                "logout" -> vm.onActionLogout()
                "downloadPDF" -> vm.onActionNewspaperDownload(value as PdfModel)
                "changeEdition" -> vm.onActionChangeEdition(value as EditionModel)
                "showDownloadedPDFs" -> vm.onActionNewspaperViewer()
                "fetchSavedPDFs" -> vm.onActionFetchSavedPDFs()
                "closeComments" -> vm.onActionCloseComments()
                "showComments" -> vm.onActionShowComments(value as CommentsModel)
                "sharePost" -> vm.onActionShare(value as ShareModel)
                "fetchToken" -> vm.onActionFetchToken()
                "showRegister" -> vm.onActionRegister()
                "showLogin" -> vm.onActionLogin()
                "analytic" -> vm.onActionAnalytic(value as AnalyticEvent)
                "setNotificationsStatus" -> vm.onActionSetNotificationsStatus(value as Boolean)
                "fetchNotificationsStatus" -> vm.onActionFetchNotificationsStatus()
                "startPerformanceTrace" -> vm.onActionStartPerformanceTrace(value as PerformanceModel)
                "stopPerformanceTrace" -> vm.onActionStopPerformanceTrace(value as PerformanceModel)
                "showImage" -> vm.onActionShowImage(value as WebImageModel)
                "showConsentConfig" -> vm.onActionWebviewShowConsent()
                "webviewReady" -> {
                    print("[WebFragment] Webview ready")
                    vm.onActionWebViewReady()
                }
            }
        }
        // The page reaches the manager under this name. WebView exposes only methods annotated
        // with @JavascriptInterface, and the object appears to scripts from the next page load.
        webView.addJavascriptInterface(
            webCommunicationManager, "ARAAndroidInterface"
        )
    }

    /**
     * For each normal state, this sends the bottom-bar status to the page, hides the loader and
     * refresh spinner, passes the url through bindForUpdate to loadUrlWithAuth when it is
     * non-null, and redraws the toolbar and menu.
     */
    override fun onNormal(data: WebState) {
        // Send toolbar status to the web
        sendToolBarStatus(data.toolbarModel.show)
        // Web loading management
        updateLoading(false)
        binding.swlWebContainer.isRefreshing = false
        data::url.bindForUpdate { url ->
            url?.apply { loadUrlWithAuth(url) }
        }
        updateToolbar(data.toolbarModel)
        // Management main menu options
        val menuListModel = data.menuListModel
        adapter.updateList(menuListModel.list)
        binding.clMainMenu.visibility = if (data.menuListModel.visibility) View.VISIBLE else View.GONE
    }

    /**
     * The animation is started only if it is not already running, so repeated loading states do
     * not restart it; hiding cancels it and removes it from layout.
     */
    private fun updateLoading(showLoading: Boolean) {
        if (showLoading) {
            if (!binding.lottieWebLoading.isAnimating) binding.lottieWebLoading.playAnimation()
            binding.lottieWebLoading.visibility = View.VISIBLE
        } else {
            binding.lottieWebLoading.cancelAnimation()
            binding.lottieWebLoading.visibility = View.GONE
        }
    }

    private fun updateToolbar(toolbarModel: ToolbarModel) {
        binding.apply {
            // The toolbar shows only when it is both enabled and set to show.
            clWebToolbar.visibility =
                if (toolbarModel.enabled && toolbarModel.show) View.VISIBLE else View.GONE
            tvWebToolbar.text = toolbarModel.title
            ivToolbarWebLogo.visibility = if (toolbarModel.showImage) View.VISIBLE else View.GONE
            ivWebToolbarComment.visibility = if (toolbarModel.showCommentsIcon) View.VISIBLE else View.GONE
            ivWebToolbarShare.visibility = if (toolbarModel.showShareIcon) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only EXTRA_DATA_LOADING is handled, turning the loader on; the next onNormal turns it off.
     */
    override fun onAlternative(data: ExtraData) {
        when (data.type) {
            WebViewModel.EXTRA_DATA_LOADING -> updateLoading(true)
        }
    }

    override fun onSingleEvent(data: ExtraData) {
        when (data.type) {
            // extraData is a fragment tag. If that fragment exists in the parent manager, one
            // transaction shows it and removes this fragment. Otherwise onNavigation(null) hands
            // the back action to the base class.
            WebViewModel.EXTRA_DATA_BACK -> {
                val tag = data.extraData as String
                val fragment = webFragmentManager.findFragmentByTag(tag)
                if (fragment == null) onNavigation(null) else
                    webFragmentManager.beginTransaction().show(fragment).remove(this).commit()
            }

            WebViewModel.EXTRA_DATA_RELOADING -> {
                // Only the URL is used here; loadUrlWithAuth reads the session itself.
                val pair = data.extraData as Pair<String, SessionModel?>
                loadUrlWithAuth(pair.first)
            }

            WebViewModel.EXTRA_DATA_SAVED_PDFS -> setSavedPdfs(data.extraData as String)

            WebViewModel.EXTRA_DATA_SET_USER_VALIDATED -> setUserValidated(data.extraData as Boolean)

            WebViewModel.EXTRA_DATA_SET_BOTTOM_BAR_STATUS -> sendToolBarStatus(data.extraData as Boolean)
            WebViewModel.EXTRA_DATA_USER_TOKEN -> {
                print("[WebFragment] Sending token to webview...")
                sendUserToken(data.extraData as String)
            }

            WebViewModel.EXTRA_DATA_JS_RELOAD -> {
                println("-----> reload : " + binding.cwbWeb.url)
                currentWebView?.reload()
            }

            WebViewModel.EXTRA_DATA_CONSENT_REQUEST -> showCurrentConsentOptions()
            WebViewModel.EXTRA_DATA_CMP_JS -> sendCmpJStoWebview()
            WebViewModel.EXTRA_DATA_NOTIFICATIONS_IS_SUBSCRIBED -> sendNotificationsStatus()
        }
    }

    private fun sendCmpJStoWebview() {
        // getInstance can return null, in which case nothing is sent to the page.
        val js: String? = CmpManager.getInstance()?.getJSforCmp()
        js?.let {
            currentWebView?.evaluateJavascript(it) {
                Log.d("CmpManager", "CmpManager - Didomi - Didomi JavaScript sended to webview")
            }
        }
    }

    /**
     * Replaces the URL fragment with appendHash, dropping any fragment already there, while
     * scheme, authority, path and query are kept. For path /p, query a=1 and fragment x, the
     * result ends in /p?a=1#k=v. A malformed URL makes URI throw URISyntaxException.
     */
    private fun String.appendHash(appendHash: String): String {
        val uri = URI(this)
        return URI(
            uri.scheme, uri.authority, uri.path, uri.query, appendHash
        ).toURL().toString()
    }

    /**
     * Joins appendQuery onto an existing query with &, or uses it alone when there is none. Query
     * a=1 plus b=2 gives a=1&b=2, and no query plus b=2 gives b=2.
     */
    private fun String.appendUri(appendQuery: String): String {
        val uri = URI(this)
        val newQuery = uri.query?.let { query -> "$query&$appendQuery" } ?: appendQuery
        return URI(uri.scheme, uri.authority, uri.path, newQuery, uri.fragment).toURL().toString()
    }

    /**
     * Runs in lifecycleScope, so the session read and load are cancelled with the fragment's
     * lifecycle. If the current page contains TOKEN_HASH_NEWSPAPERPATH or ends with
     * TOKEN_HASH_CONDITIONSPATH, that page is reloaded and url is ignored. Otherwise, with a
     * token, the URL is loaded with the token as a header parameter. URLs matching the profile,
     * newspaper or comments paths also get the token in the fragment. For example, a URL
     * containing webview/user/profile?channel=app with token T ends in #x-bbnxauthorization=T.
     * Without a token, the URL is loaded bare.
     */
    private fun loadUrlWithAuth(url: String) {
        lifecycleScope.launch {
            val session = sessionManager.getSession()
            val TOKEN_QUERY_NAME = "x-bbnxauthorization"
            val TOKEN_HASH_PATH = "webview/user/profile?channel=app"
            val TOKEN_HASH_NEWSPAPERPATH = "/hemeroteca"
            val TOKEN_HASH_CONDITIONSPATH = "/comments"

            val token = session?.token
            val currentUrl = currentWebView?.url
            if (currentUrl != null && (currentUrl.contains(TOKEN_HASH_NEWSPAPERPATH) || currentUrl.endsWith(
                    TOKEN_HASH_CONDITIONSPATH
                ))
            ) {
                currentWebView?.reload()
            } else {
                if (token != null) {
                    val param = WebViewParam(
                        key = TOKEN_QUERY_NAME,
                        value = token.toString(),
                        header = true
                    )
                    val newUrl =
                        if (url.contains(TOKEN_HASH_PATH) || url.contains(
                                TOKEN_HASH_NEWSPAPERPATH
                            ) ||
                            url.endsWith(TOKEN_HASH_CONDITIONSPATH)
                        ) {
                            url.appendHash("$TOKEN_QUERY_NAME=${token}")
                                .also { println("[WebFragment] load url with hash: $url") }
                        } else {
                            println("[WebFragment] load url without hash: $url")
                            url
                        }
                    currentWebView?.loadWebUrl(newUrl, param)
                } else {
                    currentWebView?.loadWebUrl(url)
                }
            }
        }
    }

    private fun sendToolBarStatus(isVisible: Boolean) {
        // When the bottom bar is locked, the page is always told true. Otherwise, isVisible false
        // sends bottomNavigation: false.
        var visibility =
            if (BuildConfig.FEATURE_BOTTOM_BAR_LOCKED || isVisible) "true" else "false" // if bottom bar locked return always true
        Log.d("updateuivisibility", "is uivisibility visible: $visibility")

        visibility = JAVASCRIPT_SEND_TOOLBAR_STATUS.replace("__VALUE__", visibility)
        currentWebView?.evaluateJavascript(visibility, null)
    }

    private fun sendNotificationsStatus() {
        // The subscription is read at the moment the event arrives, not cached.
        val enabled = messagingManager.isSubscribed()
        println("[WebFragment] sendNotificationsStatus: $enabled")
        var status =
            if (enabled) "true" else "false"
        status = JAVASCRIPT_SEND_NOTIFICATIONS_STATUS.replace("__VALUE__", status)
        println("[WebFragment] sendNotificationsStatus: $status")
        currentWebView?.evaluateJavascript(status, null)
    }

    private fun sendUserToken(token: String) {
        println("[WebFragment] sendUserToken")
        val tokenVal = JAVASCRIPT_SET_USER_TOKEN.replace("__VALUE__", token)
        currentWebView?.evaluateJavascript(tokenVal, null)
    }


    private fun showCurrentConsentOptions() {
        val cmpManager = CmpManager.getInstance()
        // Needs the hosting activity; nothing happens when CmpManager has no instance.
        cmpManager?.showCurrentConsentOptions(requireActivity())
    }

    private fun showDebugMessage(message: String) {
        println("[WebFragment] showDebugMessage: $message")
        // The message becomes the innerHTML of a new line prepended to the debug box.
        val showMessageCommand = JAVASCRIPT_SHOW_DEBUG_MESSAGE.replace("__MESSAGE__", message)
        currentWebView?.evaluateJavascript(showMessageCommand, null)
    }

    private fun setUserValidated(isActive: Boolean) {
        println("[WebFragment] setUserValidated: $isActive")
        // isActive becomes true or false in the emailValidated payload.
        val value = String.format(JAVASCRIPT_SET_USER_VALIDATED, isActive.toString())
        currentWebView?.evaluateJavascript(value, null)
    }

    private fun setWebDarkMode(darkMode: Boolean) {
        val setDarkModeCommand = String.format(JAVASCRIPT_ACTION_NIGHT, darkMode)
        currentWebView?.evaluateJavascript(setDarkModeCommand, null)
    }

    private fun setSavedPdfs(pdfListJson: String) {
        val setSavedPdfsMessage =
            String.format(JAVASCRIPT_ACTION_SET_SAVED_PDF, pdfListJson)
        currentWebView?.evaluateJavascript(setSavedPdfsMessage, null)
    }


    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK and compares the result with UI_MODE_NIGHT_YES. For
     * example, uiMode 0x21 masks to 0x20, which gives true. A missing resources or configuration
     * gives false.
     */
    private fun isDarkModeEnabled(): Boolean =
        requireActivity().applicationContext.resources?.configuration?.uiMode?.let { uiMode ->
            (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        } ?: false

    /**
     * This is an inner class so it can reach the fragment's binding, currentWebView and video
     * fields.
     */
    inner class AraChromeClient : WebChromeClient() {
        @Deprecated(
            message = "Deprecated in Java",
            replaceWith = ReplaceWith("onShowCustomView(view, callback)")
        )
        override fun onShowCustomView(
            view: View,
            requestedOrientation: Int,
            callback: CustomViewCallback
        ) {
            // The older overload ignores requestedOrientation and delegates to the two-argument
            // version.
            onShowCustomView(view, callback)
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // Only one fullscreen view is allowed at a time; a second request is declined
            // immediately through its own callback.
            if (videoWebView != null) {
                callback.onCustomViewHidden()
                return
            }
            videoWebView = view
            // INVISIBLE keeps the web view's layout and scroll position while the video container
            // covers it.
            currentWebView?.visibility = View.INVISIBLE
            binding.flWebVideoFullScreenContainer.visibility = View.VISIBLE
            binding.flWebVideoFullScreenContainer.addView(view)
            videoWebCallback = callback
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            // Does nothing unless a video is showing. It restores the web view, removes the video
            // view, notifies the stored callback, and clears videoWebView so a later show request
            // is accepted.
            videoWebView?.run {
                currentWebView?.visibility = View.VISIBLE
                binding.flWebVideoFullScreenContainer.visibility = View.GONE
                visibility = View.GONE
                binding.flWebVideoFullScreenContainer.removeView(this)
                videoWebCallback?.onCustomViewHidden()
                videoWebView = null
            }
        }
    }

    override fun parseDeepLink(uri: Uri): WebState {
        // Pops the current back-stack entry, then builds the state from the full deep-link URI as
        // the URL.
        findNavController().popBackStack()
        return WebState(uri.toString())
    }

    override fun onNavigation(navigation: NavigationState?) {
        // Web navigations are redirected to this fragment's child manager and the flWebContent
        // container. Other navigations, and null, are passed on unchanged.
        super.onNavigation((navigation as? MainNavigator.Navigation.Web)?.copy(
            fragmentManager = childFragmentManager,
            container = R.id.flWebContent
        ) ?: navigation)
    }

    fun loadWeb(url: String) {
        // When vm is not yet set, the URL is queued in pendingLoad instead of being loaded.
        vm?.loadWeb(url) ?: run { pendingLoad = url }
    }

    override fun onDestroyView() {
        // Stops any load in progress before the view goes away; currentWebView itself is kept for
        // reuse.
        currentWebView?.stopLoading()
        super.onDestroyView()
    }

    override fun refresh() {
        vm?.onActionRefresh()
    }

    override fun checkDarkMode() {
        setWebDarkMode(isDarkModeEnabled())
    }

    override fun onContentBack() {
        vm?.onActionMenuBack()
    }

    override fun gotoTop() {
        currentWebView?.gotoTop()
    }

    override fun onError(error: Throwable) = false
}
