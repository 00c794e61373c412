/*
 * Robolectric tests that failures and page signals reach Firebase. An unknown refresh token at
 * launch must produce Crashlytics events naming both the parse error and the refresh failure.
 * Paywall messages for a signed-in subscriber must yield exactly one PaywallException. Traces
 * started and stopped by the page must drive Firebase Performance Trace objects. Crashlytics
 * output is read from its session files, and the view model's trace list and Trace's private state
 * are read by reflection.
 */
package com.renlara.ara.services

import androidx.lifecycle.ViewModelProvider
import com.google.firebase.perf.metrics.Trace
import com.renlara.ara.AppTestSupport
import com.renlara.ara.AppTestSupport.SUBSCRIBER
import com.renlara.ara.domain.PERSISTENCE_SESSION
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.persistence.PersistenceManager
import com.renlara.ara.home.MAIN
import com.renlara.ara.home.page
import com.renlara.ara.home.startAtHome
import com.renlara.ara.home.tab
import com.renlara.ara.home.waitUntil
import com.renlara.ara.services.ServicesSupport.appInstance
import com.renlara.ara.services.ServicesSupport.crashlyticsFiles
import com.renlara.ara.services.ServicesSupport.login
import com.renlara.ara.services.ServicesSupport.newCrashlyticsEvents
import com.renlara.ara.ui.web.TraceInfo
import com.renlara.ara.ui.web.WebViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorReportingTest {

    @Test
    fun apiErrorsAreRecordedWithTheRepositoryKeys() {
        // Taken before the launch, so only events written during this test count.
        val recorded = newCrashlyticsEvents()
        AppTestSupport.pointAppAtStandIn()
        appInstance<PersistenceManager>().saveData(PERSISTENCE_SESSION, SessionModel(true, "at-gone", "rt-gone", null, 0))
        AppTestSupport.launch()
        waitUntil { recorded().any { "JsonParseException" in it && "api/front/user/token/refresh" in it && "Unknown refresh token" in it } }
        waitUntil { recorded().any { "RefreshTokenException" in it } }
    }

    @Test
    fun aRegiwallShownToASubscriberIsRecorded() {
        val cover = tab(startAtHome(), MAIN)!!
        login(SUBSCRIBER, "password1")
        // Waits until Crashlytics' keys file holds the subscriber's e-mail, so the sign-in has
        // reached error reporting before events are counted.
        waitUntil { crashlyticsFiles().any { it.name == "keys" && SUBSCRIBER in it.readText() } }

        val recorded = newCrashlyticsEvents()
        // Two paywall messages are sent, one of type paywall and one of type regiwall. After an
        // extra second of idling the count below must still be exactly one PaywallException.
        page(cover).handleMessage("paywallView", """{"type":"paywall"}""")
        page(cover).handleMessage("paywallView", """{"type":"regiwall"}""")
        waitUntil { recorded().any { "PaywallException" in it } }
        AppTestSupport.idle(1.0)
        assertEquals(1, recorded().count { "PaywallException" in it })
    }

    @Test
    fun thePagesPerformanceTracesRunThroughFirebasePerformance() {
        val cover = tab(startAtHome(), MAIN)!!
        // The private traces list is read once by reflection and the same list object is polled
        // below.
        @Suppress("UNCHECKED_CAST")
        val traces = WebViewModel::class.java.getDeclaredField("traces").apply { isAccessible = true }
            .get(ViewModelProvider(cover).get(WebViewModel::class.java)) as List<TraceInfo>
        // Invokes a private no-argument method of Trace by name, such as hasStarted or isStopped,
        // and returns its result.
        val state = { trace: Trace, name: String -> Trace::class.java.getDeclaredMethod(name).apply { isAccessible = true }.invoke(trace) }

        page(cover).handleMessage("startPerformanceTrace", """{"traceId":"page_load"}""")
        // The same traceId is started twice, and single() below requires that only one trace
        // exists for it.
        page(cover).handleMessage("startPerformanceTrace", """{"traceId":"page_load"}""")
        waitUntil { traces.isNotEmpty() }
        AppTestSupport.idle(0.5)
        val trace = traces.single().traceTracker
        assertEquals("page_load", trace.name)
        assertEquals(true, state(trace, "hasStarted"))

        // Stopping an unknown id first must leave page_load in place. The list only empties after
        // the matching stop.
        page(cover).handleMessage("stopPerformanceTrace", """{"traceId":"other"}""")
        page(cover).handleMessage("stopPerformanceTrace", """{"traceId":"page_load"}""")
        waitUntil { traces.isEmpty() }
        assertEquals(true, state(trace, "isStopped"))
    }
}
