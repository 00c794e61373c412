package com.renlara.ara.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.renlara.ara.AppTestSupport.SUBSCRIBER
import com.renlara.ara.AppTestSupport.apiBase
import com.renlara.ara.AppTestSupport.callStandIn
import com.renlara.ara.AppTestSupport.destination
import com.renlara.ara.AppTestSupport.idleUntil
import com.renlara.ara.AppTestSupport.online
import com.renlara.ara.AppTestSupport.pointAppAtStandIn
import com.renlara.ara.AppTestSupport.shownFragment
import com.renlara.ara.R
import com.renlara.ara.domain.PERSISTENCE_SESSION
import com.renlara.ara.domain.model.BreusConfigModel
import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.network.WebCommunicationManager
import com.renlara.ara.ui.MainToolbarActivity
import com.renlara.ara.ui.home.HomeViewFragment
import com.renlara.ara.ui.web.WebFragment
import com.renlara.webview.view.CustomWebView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

// Starts the app at Home (a stored edition of the stand-in and the lightbox seen) and plays the web pages' part.

const val MAIN = "?channel=app"
const val RECENTS = "ultima-hora/?channel=app"
const val DISCOVER = "descobreix/?channel=app"
const val SEARCH = "cercador?channel=app&text=%s"
const val PROFILE = "webview/user/profile?channel=app"
const val ARTICLE = "politica/el-parlament-aprova-els-pressupostos_1_1001.html"

val app get() = RuntimeEnvironment.getApplication()
val prefs get() = app.getSharedPreferences(app.packageName, 0)

/** Waits for the app's calls to the stand-in. */
fun waitUntil(condition: () -> Boolean) = idleUntil(60.0, condition)

fun nextStarted(): Intent {
    waitUntil { shadowOf(app).peekNextStartedActivity() != null }
    return shadowOf(app).nextStartedActivity
}

fun edition(breus: BreusConfigModel? = null) = EditionModel(4, "Daily News", apiBase, null, null, MAIN, DISCOVER,
    RECENTS, SEARCH, PROFILE, breus ?: BreusConfigModel(null, 60, false))

/** Signs the tests' subscriber in on the stand-in and stores the session the way the app keeps it. */
fun signIn() {
    val reply = JsonParser.parseString(callStandIn("POST", "api/front/user/login/token",
        """{"email":"$SUBSCRIBER","password":"password1"}""")).asJsonObject["response"].asJsonObject
    val session = SessionModel(false, reply["token"].asString, reply["refreshToken"].asString, true,
        reply["user"].asJsonObject["userId"].asLong)
    prefs.edit().putString(PERSISTENCE_SESSION, Gson().toJson(session)).commit()
}

fun session(): String = prefs.getString(PERSISTENCE_SESSION, "")!!

/** The device is online (Robolectric's default network has no internet capability), then the launcher starts the app. */
fun startAtHome(edition: EditionModel = edition()): MainToolbarActivity {
    prefs.edit().putString("PERSISTENCE_EDITION", Gson().toJson(edition)).putString("PERSISTENCE_LIGHTBOX", "true").commit()
    online(true)
    pointAppAtStandIn()
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(app, MainToolbarActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val activity = Robolectric.buildActivity(MainToolbarActivity::class.java, launcher).setup().get()
    waitUntil { destination(activity) == "homeFragment" && tab(activity, PROFILE)?.view?.let { loaded(tab(activity, PROFILE)!!) } != null }
    return activity
}

fun home(activity: MainToolbarActivity) = shownFragment(activity) as HomeViewFragment

fun tab(activity: MainToolbarActivity, tag: String): Fragment? =
    (shownFragment(activity) as? HomeViewFragment)?.childFragmentManager?.findFragmentByTag(tag)

/** The web page on top of a tab: a nested page opened from a link, or the tab's own. */
fun top(fragment: Fragment): WebFragment =
    fragment.childFragmentManager.fragments.filterIsInstance<WebFragment>().lastOrNull()?.let { top(it) } ?: fragment as WebFragment

/** Waits for a page opened over the given one to load. */
fun opened(over: Fragment, tab: Fragment): WebFragment {
    waitUntil { top(tab) !== over && top(tab).view != null && loaded(top(tab)) != null }
    return top(tab)
}

fun webView(fragment: Fragment): CustomWebView = fragment.requireView().findViewById(R.id.cwbWeb)

fun loaded(fragment: Fragment): String? = shadowOf(webView(fragment)).lastLoadedUrl

fun headers(fragment: Fragment): Map<String, String>? = shadowOf(webView(fragment)).lastAdditionalHttpHeaders

/** The scripts the app ran in the page (the test class runs with ScriptsShadowWebView). */
fun scripts(fragment: Fragment): MutableList<String> = Shadow.extract<ScriptsShadowWebView>(webView(fragment)).scripts

/** What the page's script does: app messages through the JavaScript interface. */
fun page(fragment: Fragment) = shadowOf(webView(fragment)).getJavascriptInterface("ARAAndroidInterface") as WebCommunicationManager

/** A tap on a link of the page: the WebViewClient decides. */
fun tapLink(fragment: Fragment, url: String): Boolean {
    val view = webView(fragment)
    return shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, linkRequest(url))
}

/** The request a web view hands its WebViewClient when the user taps a link to the URL. */
fun linkRequest(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

/** Robolectric's web view keeping every script the app evaluates, not only the last. */
@Implements(WebView::class)
class ScriptsShadowWebView : ShadowWebView() {
    val scripts: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        super.evaluateJavascript(script, callback)
    }
}
