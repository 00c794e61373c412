/*
 * Checks that screen views, bottom bar clicks and events sent by the page reach analytics.
 * trackedEvents adds a recording provider to the manager's provider collection before the app
 * starts, so it captures every event sent from then on. firebaseEvents gives name and Bundle pairs
 * from the Firebase side. Events can arrive after the action that causes them, so checks poll with
 * waitUntil.
 */
package com.renlara.ara.services

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renlara.analytics.CollectionTrackingProvider
import com.renlara.analytics.base.ITrackingEvent
import com.renlara.analytics.base.ITrackingProperty
import com.renlara.analytics.base.ITrackingProvider
import com.renlara.analytics.base.ITrackingUser
import com.renlara.ara.R
import com.renlara.ara.data.analytic.AraAnalyticManager
import com.renlara.ara.domain.analytic.AnalyticManager
import com.renlara.ara.home.MAIN
import com.renlara.ara.home.page
import com.renlara.ara.home.startAtHome
import com.renlara.ara.home.tab
import com.renlara.ara.home.waitUntil
import com.renlara.ara.services.ServicesSupport.appInstance
import com.renlara.ara.services.ServicesSupport.firebaseEvents
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    /** Joins the analytics manager's provider list beside the Firebase provider, to see what every provider gets. */
    private fun trackedEvents(): List<ITrackingEvent> = CopyOnWriteArrayList<ITrackingEvent>().also { seen ->
        val providers = AraAnalyticManager::class.java.getDeclaredField("trackingProviders")
            .apply { isAccessible = true }.get(appInstance<AnalyticManager>()) as CollectionTrackingProvider
        providers.addProvider(object : ITrackingProvider {
            override val id = "test"
            // Only events are recorded; properties and users are dropped.
            override fun track(event: ITrackingEvent, vararg excludedProviders: String) { seen.add(event) }
            override fun track(property: ITrackingProperty, vararg excludedProviders: String) {}
            override fun track(user: ITrackingUser, vararg excludedProviders: String) {}
        })
    }

    @Test
    fun screenViewsBottomBarClicksAndPageEventsAreTracked() {
        // The provider is added before startAtHome so the splash screen view is caught; SPLASH
        // must be tracked exactly once.
        val tracked = trackedEvents()
        val firebase = firebaseEvents()
        val activity = startAtHome()
        waitUntil { tracked.any { it.name == "screen_view" && it.values?.get("screen_name") == "WEB_CONTENT" } }
        assertEquals(1, tracked.count { it.name == "screen_view" && it.values?.get("screen_name") == "SPLASH" })

        // The expected click value is the tab's title as it appears in the menu.
        val tab = activity.findViewById<BottomNavigationView>(R.id.homeNavView).menu.findItem(R.id.menu_bottom_ara_mateix).title.toString()
        activity.findViewById<View>(R.id.menu_bottom_ara_mateix).performClick()
        waitUntil { firebase.any { it.first == "bottom_bar" && it.second.getString("click") == tab } }

        // A page message of type event must reach Firebase under data.name, with each property as
        // a Bundle string.
        page(tab(activity, MAIN)!!).handleMessage("analytic", """{"type":"event","data":{"name":"article_read","properties":{"contentId":"1001"}}}""")
        waitUntil { firebase.any { it.first == "article_read" && it.second.getString("contentId") == "1001" } }
    }
}
