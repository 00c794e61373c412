/*
 * Runs the page-to-app bridge in Robolectric with the ScriptsShadowWebView shadow installed. Each
 * test starts Home, takes the MAIN tab's fragment, and hands page(...).handleMessage a message
 * name with a JSON payload. It then checks the app's reaction in three places: the next started
 * activity (nextStarted), the scripts the app sent back to the page (scripts), and the navigation
 * destination or shown fragment. Most reactions arrive after handleMessage returns, so every check
 * first polls with waitUntil. Tests that read scripts clear the list first, so scripts sent before
 * the message cannot satisfy a match.
 */
package com.renlara.ara.home

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renlara.ara.AppTestSupport.apiBase
import com.renlara.ara.AppTestSupport.destination
import com.renlara.ara.AppTestSupport.shownFragment
import com.renlara.ara.R
import com.renlara.ara.ui.photoview.PhotoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The page's messages to the app (ARAAndroidInterface), the app's answers through evaluateJavascript, the image screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScriptsShadowWebView::class])
class WebBridgeTest {

    /**
     * Waits for an updateUserToken script and returns the text between the quotes after token:. It
     * reads the last such script, so the newest token wins when several were sent. [^"]+ needs at
     * least one character, so an empty token does not match, and the !! then fails the test.
     */
    private fun tokenSentToPage(main: Fragment): String {
        waitUntil { scripts(main).any { it.contains("updateUserToken") } }
        return Regex("token: \"([^\"]+)\"").find(scripts(main).last { it.contains("updateUserToken") })!!.groupValues[1]
    }

    @Test
    fun shareSendsTheTextAndLinkOrTheImage() {
        val main = tab(startAtHome(), MAIN)!!
        // Without img the share is plain text. The chooser's wrapped intent, read from
        // EXTRA_INTENT, carries the title as subject and the url as text.
        page(main).handleMessage("sharePost", """{"title":"Titular","url":"${apiBase}a_1_1.html"}""")
        val send = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("Titular", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("${apiBase}a_1_1.html", send.getStringExtra(Intent.EXTRA_TEXT))

        page(main).handleMessage("sharePost", """{"title":"Foto","url":"${apiBase}b_1_2.html","img":"${apiBase}media/poster.png"}""")
        val withImage = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", withImage.type)
        assertTrue(withImage.hasExtra(Intent.EXTRA_STREAM))
        assertEquals("${apiBase}b_1_2.html", withImage.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun showImageOpensTheImageInThePhotoViewWithItsDescriptionAndCloseGoesBack() {
        val activity = startAtHome()
        page(tab(activity, MAIN)!!).handleMessage("showImage", """{"url":"${apiBase}media/poster.png","desc":"Cartell"}""")
        // The image screen is usable only when the destination is imageFragment and its view
        // exists; find calls made before that would fail.
        waitUntil { destination(activity) == "imageFragment" && shownFragment(activity)?.view != null }
        val image = shownFragment(activity)!!
        // Loading has ended once the PhotoView holds a drawable and lottieImage is GONE. Only then
        // do the description checks say anything.
        waitUntil { image.find<PhotoView>(R.id.ivImage).drawable != null && image.find<View>(R.id.lottieImage).visibility == View.GONE }
        assertEquals(View.VISIBLE, image.find<View>(R.id.tvImageDescription).visibility)
        assertEquals("Cartell", image.find<TextView>(R.id.tvImageDescription).text.toString())
        image.find<View>(R.id.ivImageClose).performClick()
        waitUntil { destination(activity) == "homeFragment" && tab(activity, MAIN)?.view != null }

        // An image url that cannot be loaded must show the image_error_loading toast and leave the
        // app at homeFragment.
        page(tab(activity, MAIN)!!).handleMessage("showImage", """{"url":"${apiBase}media/missing.png","desc":"x"}""")
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.image_error_loading) }
        waitUntil { destination(activity) == "homeFragment" }
    }

    @Test
    fun showCommentsOpensTheCommentsPageWithTheTokenAndCloseCommentsLeavesIt() {
        val main = tab(startAtHome(), MAIN)!!
        val comments = "${apiBase}politica/x_1_5/comments"
        page(main).handleMessage("showComments", """{"contentId":"5","url":"$comments"}""")
        val page = opened(main, main)
        // A comments page takes the token in its hash too.
        assertEquals("$comments#x-bbnxauthorization=${headers(page)!!["x-bbnxauthorization"]}", loaded(page))
        // closeComments comes from the comments page itself with an empty payload. The check
        // passes once main is the top page again.
        page(page).handleMessage("closeComments", "")
        waitUntil { top(main) === main }
    }

    @Test
    fun changeEditionStoresTheEditionAndRestartsTheApp() {
        val activity = startAtHome()
        // Edition 7 must be stored under PERSISTENCE_EDITION with its name, and the activity must
        // finish.
        page(tab(activity, MAIN)!!).handleMessage("changeEdition", """{"id":"7"}""")
        waitUntil { activity.isFinishing }
        assertTrue(prefs.getString("PERSISTENCE_EDITION", "")!!.contains("\"name\":\"Daily News Coast\""))
        // The restart is an activity started with the same component as the intent that launched
        // this one.
        assertEquals(activity.intent.component, nextStarted().component)
    }

    @Test
    fun downloadPdfOpensTheNewspaperDownload() {
        val activity = startAtHome()
        page(tab(activity, MAIN)!!).handleMessage("downloadPDF", """{"pdfID":"2001","trackingLabel":"p","title":"Daily News",
            "url":"${apiBase}api/front/archive/pdf/2001.pdf","date":"2024-06-01T04:00:00.000Z","size":1048576}""")
        // Only the destination is checked here; NewspaperDownloadTest covers the download screen
        // itself.
        waitUntil { destination(activity) == "newspaperDownloadFragment" }
    }

    @Test
    fun theTokenReachesThePageOnRequestAndAfterABrokenSession() {
        signIn()
        val main = tab(startAtHome(), MAIN)!!
        // before is the stored session text as it was before the refresh. The refreshed token must
        // be in the new session and absent from the old one, so a new token was issued and saved.
        val before = session()
        scripts(main).clear()
        page(main).handleMessage("requestToken", """{"reason":"expired"}""")
        val refreshed = tokenSentToPage(main)
        assertTrue(session().contains(refreshed))
        assertFalse(before.contains(refreshed))

        scripts(main).clear()
        // breakSession must replace the session with an anonymous one. Its token differs from the
        // refreshed one and is the token the page receives.
        page(main).handleMessage("breakSession", "")
        val anonymous = tokenSentToPage(main)
        assertNotEquals(refreshed, anonymous)
        assertTrue(session().contains("\"isAnonymous\":true"))
        assertTrue(session().contains(anonymous))
    }

    @Test
    fun aRegiwallShownToASubscriberSignsOut() {
        // Android creates the manifest's providers before the app starts (Robolectric does not): the Facebook SDK's.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        signIn()
        val activity = startAtHome()
        val profile = activity.findViewById<BottomNavigationView>(R.id.homeNavView).menu.findItem(R.id.menu_bottom_profile)
        // The profile item shows the logged-in title only once the signed-in session is picked up.
        // Waiting here keeps the later not-logged-in check from passing without a real sign-out.
        waitUntil { profile.title.toString() == activity.getString(R.string.menu_bottom_profile_logged_in) }
        page(tab(activity, MAIN)!!).handleMessage("paywallView", """{"type":"regiwall"}""")
        waitUntil { profile.title.toString() == activity.getString(R.string.menu_bottom_profile_not_logged_in) }
        // The stored session must no longer be marked as a non-anonymous one.
        assertFalse(session().contains("\"isAnonymous\":false"))
    }

    @Test
    fun notificationStatusAndSettings() {
        val main = tab(startAtHome(), MAIN)!!
        scripts(main).clear()
        page(main).handleMessage("fetchNotificationsStatus", "")
        waitUntil { scripts(main).any { it.contains("notificationsStatus") } }
        // The match is on the exact text "enabled": false, space included, so the app's script
        // formatting matters.
        assertTrue(scripts(main).last { it.contains("notificationsStatus") }.contains("\"enabled\": false"))

        // A request to enable does not change anything by itself: it opens the system notification
        // settings for this app's package.
        page(main).handleMessage("setNotificationsStatus", """{"enabled":true}""")
        val settings = nextStarted()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun thePageIsToldTheUiStateAndFullScreenVideoTakesTheScreen() {
        val main = tab(startAtHome(), MAIN)!!
        val view = webView(main)
        scripts(main).clear()
        page(main).handleMessage("webviewReady", "")
        waitUntil { scripts(main).any { it.contains("updateUserToken") } }
        // After webviewReady the page gets both the token and an updateUIVisibility script that
        // reports the bottom navigation as shown.
        assertTrue(scripts(main).any { it.contains("updateUIVisibility") && it.contains("\"bottomNavigation\": true") })
        scripts(main).clear()
        // Calling the client's page-started and page-finished callbacks by hand replays a page
        // load without network.
        shadowOf(view).webViewClient.onPageStarted(view, apiBase + MAIN, null)
        shadowOf(view).webViewClient.onPageFinished(view, apiBase + MAIN)
        // The first script after a finished load must be the dark-mode call; the visibility update
        // follows it.
        assertEquals("javascript:app.setDarkMode(false);", scripts(main).first())
        assertTrue(scripts(main).any { it.contains("updateUIVisibility") })

        val video = View(main.requireContext())
        var hidden = false
        // hidden becomes true only if the app calls this callback's onCustomViewHidden when full
        // screen ends.
        shadowOf(view).webChromeClient.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        val container = main.find<FrameLayout>(R.id.flWebVideoFullScreenContainer)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(video, container.getChildAt(0))
        // While the video is shown, the container holds it as its first child and the web view is
        // INVISIBLE. Hiding it reverses all three and calls the callback.
        assertEquals(View.INVISIBLE, view.visibility)
        shadowOf(view).webChromeClient.onHideCustomView()
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, container.childCount)
        assertEquals(View.VISIBLE, view.visibility)
        assertTrue(hidden)
    }
}
