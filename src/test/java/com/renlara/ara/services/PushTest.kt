/*
 * Robolectric tests of push notifications. Opening a notification through the push SDK's
 * opened-notification activity must lead Home to show its page and log an open_app event. A
 * notification without a content payload must open the usual front page. The user tags sent to the
 * push SDK must follow who is signed in. A shadow of OneSignal.sendTag records each tag in a
 * shared map and then calls the real method, so the SDK still runs while tests read what the app
 * sent.
 */
package com.renlara.ara.services

import android.content.Intent
import com.google.gson.Gson
import com.onesignal.NotificationOpenedReceiver
import com.onesignal.OneSignal
import com.renlara.ara.AppTestSupport.SUBSCRIBER
import com.renlara.ara.AppTestSupport.apiBase
import com.renlara.ara.AppTestSupport.callStandIn
import com.renlara.ara.AppTestSupport.destination
import com.renlara.ara.AppTestSupport.idle
import com.renlara.ara.domain.PERSISTENCE_SESSION
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.home.ARTICLE
import com.renlara.ara.home.MAIN
import com.renlara.ara.home.app
import com.renlara.ara.home.loaded
import com.renlara.ara.home.prefs
import com.renlara.ara.home.startAtHome
import com.renlara.ara.home.tab
import com.renlara.ara.home.top
import com.renlara.ara.home.waitUntil
import com.renlara.ara.services.ServicesSupport.firebaseEvents
import com.renlara.ara.services.ServicesSupport.login
import com.renlara.ara.ui.MainToolbarActivity
import com.renlara.ara.ui.splash.SplashState
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static

/** Notes the tags the app hands the push SDK (whose server cannot be reached here) and lets the SDK have them. */
@Implements(OneSignal::class)
class ShadowOneSignalTags {
    companion object {
        /**
         * Shared across tests in the JVM and holds the latest value per key. The tag test clears
         * it before use.
         */
        val tags = ConcurrentHashMap<String, String>()

        @JvmStatic
        @Implementation
        fun sendTag(key: String, value: String) {
            tags[key] = value
            // Calls the original static method through Robolectric's reflector, so the shadow does
            // not call itself.
            reflector(Real::class.java).sendTag(key, value)
        }
    }

    @ForType(OneSignal::class)
    interface Real {
        @Static @Direct
        fun sendTag(key: String, value: String)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.onesignal"], shadows = [ShadowOneSignalTags::class])
class PushTest {

    /** Opens a notification the way its tap does: the push SDK's open activity gets the notification's data. */
    private fun openNotification(additionalData: JSONObject): Intent {
        // The notification id ends in the current nano time, so each open carries a distinct id.
        val custom = JSONObject().put("i", "5f3b9c2e-1111-4222-8333-${System.nanoTime() % 1000000000000}").put("a", additionalData)
        val data = JSONObject().put("alert", "Breaking").put("custom", custom.toString())
        // The opened-notification activity is only created, not resumed. The test then looks for
        // the activity it starts.
        Robolectric.buildActivity(NotificationOpenedReceiver::class.java, Intent(app, NotificationOpenedReceiver::class.java)
            .putExtra("onesignalData", data.toString()).putExtra("androidNotificationId", 7)).create()
        var deepLink: Intent? = null
        waitUntil {
            // Drains the application's queue of started activities until one carries navigation
            // deep link ids. Intents without them are skipped, and an empty queue breaks out so
            // waitUntil polls again.
            while (deepLink == null) deepLink = (shadowOf(app).nextStartedActivity ?: break).takeIf { it.hasExtra("android-support-nav:controller:deepLinkIds") }
            deepLink != null
        }
        return deepLink!!
    }

    /** Starts the app with the notification's intent and waits for Home to show the page. */
    private fun openAppAt(deepLink: Intent, url: String) {
        val activity = Robolectric.buildActivity(MainToolbarActivity::class.java, deepLink).setup().get()
        // Done once the main tab's top page has a view and has loaded the given URL.
        waitUntil { tab(activity, MAIN)?.let { top(it) }?.let { it.view != null && loaded(it) == url } == true }
        assertEquals("homeFragment", destination(activity))
    }

    @Test
    fun openingANotificationShowsItsPageInHome() {
        startAtHome()
        val firebase = firebaseEvents()
        val payload = """{"url":"$apiBase$ARTICLE","inApp":true,"title":"Pressupostos","analytics":{"name":"push","properties":{"contentId":"1001"}}}"""
        openAppAt(openNotification(JSONObject().put("content", payload)), "$apiBase$ARTICLE")
        // The payload's analytics properties must reach Firebase with the open_app event;
        // contentId is 1001 here.
        waitUntil { firebase.any { it.first == "open_app" && it.second.getString("contentId") == "1001" } }
    }

    @Test
    fun aNotificationWithoutPayloadOpensTheAppAsUsual() {
        startAtHome()
        val deepLink = openNotification(JSONObject().put("other", "x"))
        // Without a content payload, the deep link carries no SplashState in its extras.
        assertNull(deepLink.getBundleExtra("android-support-nav:controller:deepLinkExtras")?.get(SplashState::class.java.name))
        openAppAt(deepLink, "$apiBase$MAIN")
    }

    @Test
    fun userTagsFollowTheSignedInProfileOnResume() {
        val tags = ShadowOneSignalTags.tags.apply { clear() }
        startAtHome()
        // Signed out at first: userType 0 and userEdition 4.
        waitUntil { tags["userType"] == "0" && tags["userEdition"] == "4" }

        val email = "tagged-${System.nanoTime()}@example.com"
        callStandIn("POST", "api/front/user/register", """{"name":"Tag","surname":"Reader","email":"$email","password":"password1"}""")
        val link = JSONObject(callStandIn("GET", "stub/users")).getJSONArray("response").let { users ->
            (0 until users.length()).map { users.getJSONObject(it) }.first { it.getString("email") == email }.getString("validationLink")
        }
        callStandIn("GET", link.removePrefix(apiBase))
        login(email, "password1")
        startAtHome()
        // The newly registered account, which is not a subscriber, must give userType 1; the
        // subscriber below must give 2.
        waitUntil { tags["userType"] == "1" }

        idle(5.0) // the profile is kept for five seconds
        login(SUBSCRIBER, "password1")
        startAtHome()
        waitUntil { tags["userType"] == "2" }

        // A session the server no longer knows: its refresh and the profile are refused at start, the user is anonymous
        idle(5.0)
        prefs.edit().putString(PERSISTENCE_SESSION, Gson().toJson(SessionModel(false, "at-revoked", "rt-revoked", true, 1L))).commit()
        startAtHome()
        waitUntil { tags["userType"] == "0" }
    }
}
