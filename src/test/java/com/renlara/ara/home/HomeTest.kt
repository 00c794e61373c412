package com.renlara.ara.home

import android.app.Application
import android.app.NotificationManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renlara.ara.AppTestSupport.apiBase
import com.renlara.ara.AppTestSupport.callStandIn
import com.renlara.ara.AppTestSupport.destination
import com.renlara.ara.AppTestSupport.idle
import com.renlara.ara.R
import com.renlara.ara.domain.model.BreusConfigModel
import com.renlara.ara.ui.MainToolbarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity

/** Home: the five tabs, the token on the web tabs, the profile avatar, the permission prompt and the breus badge. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Ordered as the bottom bar's items after the main one; the tab-switch loop below depends on
     * this order.
     */
    private val tabs = listOf(MAIN, RECENTS, DISCOVER, SEARCH, PROFILE)

    /**
     * A tab counts only if it exists and is not hidden; a missing tab gives null and is left out.
     */
    private fun shownTabs(activity: MainToolbarActivity) = tabs.filter { tab(activity, it)?.isHidden == false }

    private fun nav(activity: MainToolbarActivity) = activity.findViewById<BottomNavigationView>(R.id.homeNavView)

    /** The activity's controller, to close it as the user does. */
    private fun controller(activity: MainToolbarActivity) = ShadowActivity::class.java.getDeclaredField("controller")
        .apply { isAccessible = true }.get(Shadow.extract(activity)) as ActivityController<*>

    @Test
    fun theWebTabsLoadTheEditionPagesWithTheTokenAndTheBarSwitchesTabs() {
        val activity = startAtHome()
        // The token is taken from the main tab's headers and must be at- followed by 32 hex
        // digits. Each web tab must send exactly that one header.
        val token = headers(tab(activity, MAIN)!!)!!["x-bbnxauthorization"]!!
        assertTrue(token, token.matches(Regex("at-[0-9a-f]{32}")))
        for (url in listOf(MAIN, RECENTS, DISCOVER)) {
            assertEquals(apiBase + url, loaded(tab(activity, url)!!))
            assertEquals(mapOf("x-bbnxauthorization" to token), headers(tab(activity, url)!!))
        }
        // The profile page also takes the token in its hash.
        assertEquals("$apiBase$PROFILE#x-bbnxauthorization=$token", loaded(tab(activity, PROFILE)!!))
        // Only the main tab is shown at start, even though every tab has loaded.
        assertEquals(listOf(MAIN), shownTabs(activity))
        assertEquals(View.VISIBLE, nav(activity).visibility)

        val items = listOf(R.id.menu_bottom_ara_mateix, R.id.menu_bottom_descobreix, R.id.menu_bottom_cerca,
            R.id.menu_bottom_profile, R.id.menu_bottom_main)
        // tabs.drop(1) + MAIN shifts the list by one: recents, discover, search and profile pair
        // with the first four items, and main with the last.
        for ((item, url) in items.zip(tabs.drop(1) + MAIN)) {
            activity.findViewById<View>(item).performClick()
            waitUntil { shownTabs(activity) == listOf(url) }
        }
    }

    @Test
    fun reselectingATabClosesThePagesOpenedInItOnly() {
        val activity = startAtHome()
        val main = tab(activity, MAIN)!!
        // A link in the main tab opens an article nested in it. Reselecting recents must leave
        // that article in place. Reselecting main once it is shown pops back to the tab's own
        // page.
        tapLink(main, apiBase + ARTICLE)
        val article = opened(main, main)
        val recents = activity.findViewById<View>(R.id.menu_bottom_ara_mateix)
        recents.performClick()
        waitUntil { shownTabs(activity) == listOf(RECENTS) }
        // The second click is a reselection of recents; idle gives it a moment to act before main
        // is checked.
        recents.performClick()
        idle(1.0)
        activity.findViewById<View>(R.id.menu_bottom_main).performClick()
        waitUntil { shownTabs(activity) == listOf(MAIN) }
        assertSame(article, top(main))
        activity.findViewById<View>(R.id.menu_bottom_main).performClick()
        waitUntil { top(main) === main }
    }

    @Test
    fun aSignedInUserSeesTheAvatarOnTheProfileTab() {
        // The session is stored before the app starts, so Home is built signed in. The avatar is
        // present once the item's icon is a BitmapDrawable.
        signIn()
        val activity = startAtHome()
        val profile = nav(activity).menu.findItem(R.id.menu_bottom_profile)
        waitUntil { profile.icon is BitmapDrawable }
        assertEquals(activity.getString(R.string.menu_bottom_profile_logged_in), profile.title.toString())
    }

    @Test
    fun theNotificationPermissionIsAskedOnceWhenHomeIsBuilt() {
        // A device has one application per process; in this JVM the push SDK registered its activity callbacks
        // with the first test's application only.
        val callbacks = Class.forName("com.onesignal.ActivityLifecycleListener").getDeclaredField("instance")
            .apply { isAccessible = true }.get(null) as Application.ActivityLifecycleCallbacks
        // Unregistering and then registering moves the push SDK's callback instance onto this
        // test's application.
        app.unregisterActivityLifecycleCallbacks(callbacks)
        app.registerActivityLifecycleCallbacks(callbacks)
        // With notifications disabled, building Home starts the SDK's permission activity.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = startAtHome()
        assertEquals("com.onesignal.PermissionsActivity", nextStarted().component!!.className)
        val main = tab(activity, MAIN)!!
        // Leaving Home for the image screen and coming back keeps the Home built at first, and asks no more.
        page(main).handleMessage("showImage", """{"url":"${apiBase}media/poster.png","desc":"x"}""")
        waitUntil { destination(activity) == "imageFragment" }
        activity.onBackPressed()
        waitUntil { destination(activity) == "homeFragment" && tab(activity, MAIN)?.view != null }
        assertSame(main, tab(activity, MAIN))
        // All five children still present shows Home was kept, not rebuilt. Three idle seconds
        // later, no further activity has been started.
        assertEquals(5, home(activity).childFragmentManager.fragments.size)
        idle(3.0)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aNewBreuShowsTheBadgeOnAraMateixOnce() {
        // The URL template's %s takes a message id. The last argument turns the badge on.
        val config = BreusConfigModel("api/front/live/mateix/messages/newest?publishedDateOrder=DESC&messageId=%s", 1, true)
        val activity = startAtHome(edition(config))
        val badge = { nav(activity).getBadge(R.id.menu_bottom_ara_mateix)?.isVisible == true }
        // The last-seen breu id kept in preferences, 0 when none is stored.
        val saved = { prefs.getString("DAILY_NEWS_BREU_ID", null)?.toInt() ?: 0 }
        waitUntil { badge() }
        val first = saved()
        assertTrue(first > 0)

        // Opening Ara mateix hides the badge. With no new breu during the next ten idle seconds,
        // the badge stays hidden and the saved id is unchanged.
        activity.findViewById<View>(R.id.menu_bottom_ara_mateix).performClick()
        waitUntil { !badge() }
        idle(10.0)
        assertFalse(badge())
        assertEquals(first, saved())

        callStandIn("POST", "stub/breus", """{"title":"Una altra breu"}""")
        waitUntil { badge() }
        assertTrue(saved() > first)
    }

    @Test
    fun theBreuTimerEndsWhenHomeIsClosed() {
        // The breus are checked on a scheduler thread of the home's own.
        val timers = { Thread.getAllStackTraces().filter { (thread, stack) ->
            thread.name.startsWith("pool-") && stack.any { it.className.endsWith("DelayedWorkQueue") } }.keys }
        val before = timers()
        val activity = startAtHome(edition(BreusConfigModel(null, 60, true)))
        val timer = (timers() - before).single()
        // Pausing, stopping and destroying through the controller closes Home. The timer thread
        // must then finish within five seconds.
        controller(activity).pause().stop().destroy()
        timer.join(5000)
        assertFalse(timer.isAlive)
    }
}
