package com.renlara.ara.domain

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.google.gson.Gson
import com.renlara.ara.AppTestSupport.apiBase
import com.renlara.ara.AppTestSupport.destination
import com.renlara.ara.AppTestSupport.launch
import com.renlara.ara.AppTestSupport.online
import com.renlara.ara.domain.usecase.GetMenuUseCase
import com.renlara.ara.home.MAIN
import com.renlara.ara.home.app
import com.renlara.ara.home.edition
import com.renlara.ara.home.nextStarted
import com.renlara.ara.home.page
import com.renlara.ara.home.prefs
import com.renlara.ara.home.startAtHome
import com.renlara.ara.home.tab
import com.renlara.ara.home.waitUntil
import com.renlara.ara.ui.web.WebFragment
import com.renlara.ara.ui.web.WebViewModel
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** What the screens stand on: the fragments' injection, the menu's levels, the page's messages, the navigator. */
@RunWith(RobolectricTestRunner::class)
class CoreTest {

    @Test
    fun aFragmentsInjectedViewModelIsTheOneItsContainerKeeps() {
        val main = tab(startAtHome(), MAIN) as WebFragment
        // assertSame checks identity: the fragment's seed and the instance its own container
        // resolves must be the same object.
        assertSame(main.viewModelSeed, main.di.direct.instance<WebViewModel>())
    }

    @Test
    fun aMenuEntryTwoLevelsDownWalksUpToItsSection() {
        startAtHome()
        val menu = runBlocking { (app as DIAware).di.direct.instance<GetMenuUseCase>().execute(GetMenuUseCase.Input(true)) }
        val classica = menu.list.first { it.title == "Música" }.subEntries!!.first()
        // Follows parentModel links upward from Música's first sub-entry until a null parent. The
        // ancestors come out nearest first: Música, then Cultura.
        assertEquals(listOf("Música", "Cultura"), generateSequence(classica.parentModel) { it.parentModel }.map { it.title }.toList())
    }

    @Test
    fun aMessageWithAnEmptyOrBrokenPayloadIsDroppedAndTheNextOneRuns() {
        val main = tab(startAtHome(), MAIN)!!
        // An empty payload and a truncated JSON are each dropped without blocking the page. The
        // third message still yields the share chooser, whose wrapped intent carries the title as
        // subject.
        page(main).handleMessage("sharePost", "")
        page(main).handleMessage("showImage", "{\"url\":")
        page(main).handleMessage("sharePost", """{"title":"Titular","url":"${apiBase}a_1_1.html"}""")
        assertEquals("Titular", nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun theTokenRequestSendsThePagesDataEncodedAsItCame() {
        // The client's logger publishes request lines into this list. It is guarded with
        // synchronized because the test reads it while records are being published.
        val sent = mutableListOf<String>()
        val http = Logger.getLogger("okhttp3.OkHttpClient")
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(sent) { sent += record.message } }
            override fun flush() {}
            override fun close() {}
        }
        http.addHandler(handler)
        try {
            // The page's data goes into the body as it came, form-encoded: the ampersand becomes
            // %26 and the spaces become plus signs. The logged token/refresh POST line must end
            // with the title and id fields in that order.
            page(tab(startAtHome(), MAIN)!!).handleMessage("requestToken", """{"title":"Sol & lluna","id":5}""")
            waitUntil { synchronized(sent) { sent.any { it.startsWith("--> POST") && it.contains("token/refresh") } } }
            val request = synchronized(sent) { sent.first { it.startsWith("--> POST") && it.contains("token/refresh") } }
            assertTrue(request, request.endsWith("&title=Sol+%26+lluna&id=5"))
        } finally {
            // The logger is JVM-wide, so the handler is removed in finally to stop it collecting
            // in later tests.
            http.removeHandler(handler)
        }
    }

    @Test
    fun aShareWhoseImageCannotBeSavedSharesTheTextAndLink() {
        // Installing NoMediaStore as the media store provider makes saving the image fail. The
        // share then falls back to plain text carrying the article link.
        Robolectric.setupContentProvider(NoMediaStore::class.java, MediaStore.AUTHORITY)
        val main = tab(startAtHome(), MAIN)!!
        page(main).handleMessage("sharePost", """{"title":"Foto","url":"${apiBase}b_1_2.html","img":"${apiBase}media/poster.png"}""")
        val send = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        assertEquals("${apiBase}b_1_2.html", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun anEditionChangeRestartsAnAppOpenedWithoutANewTask() {
        // The edition and lightbox flag are stored by hand, and the activity is started with
        // launch() instead of startAtHome's launcher intent, which adds the new-task flag.
        prefs.edit().putString("PERSISTENCE_EDITION", Gson().toJson(edition())).putString("PERSISTENCE_LIGHTBOX", "true").commit()
        online(true)
        val activity = launch()
        waitUntil { destination(activity) == "homeFragment" && tab(activity, MAIN)?.view != null }
        page(tab(activity, MAIN)!!).handleMessage("changeEdition", """{"id":"7"}""")
        // Changing the edition finishes this activity and starts the same component again.
        waitUntil { activity.isFinishing }
        assertEquals(activity.intent.component, nextStarted().component)
    }

    /** A media store that saves nothing: every insert gives no record. */
    class NoMediaStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * A null record from insert is the failure that the image share meets in the test above.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }
}
