/*
 * Shares helpers with the newspaper tests and tests the newspaper download screen. Tests start
 * through launchHome, play link taps through tapLink, and take payloads from the front page html
 * through downloadPayloads. They move through newspaperDownloadFragment by clicking its top and
 * bottom buttons, polling with idleUntil between steps. They then check the files under
 * savedNewspapers and the VIEW intents started.
 */
package com.renlara.ara.newspaper

import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.core.content.FileProvider
import com.renlara.ara.AppTestSupport
import com.renlara.ara.AppTestSupport.apiBase
import com.renlara.ara.AppTestSupport.idleUntil
import com.renlara.ara.AppTestSupport.isAt
import com.renlara.ara.AppTestSupport.page
import com.renlara.ara.AppTestSupport.savedNewspapers
import com.renlara.ara.AppTestSupport.webViews
import com.renlara.ara.R
import com.renlara.ara.home.linkRequest
import com.renlara.ara.home.startAtHome
import com.renlara.ara.ui.MainToolbarActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Starts the app at Home (startAtHome) with FileProvider's roots in this test's files folder. */
fun launchHome(): MainToolbarActivity {
    // Robolectric keeps statics between tests while each test has its own files folder: drop FileProvider's cached roots.
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    return startAtHome()
}

/** Plays a tap on a page link: the web view hands it to the app's WebViewClient. */
fun tapLink(activity: MainToolbarActivity, url: String) {
    // This version takes the activity and uses the first web view found under the decor view;
    // first() throws if there is none.
    val webView = webViews(activity.window.decorView).first()
    // The boolean that shouldOverrideUrlLoading returns is ignored; callers check the effect
    // instead.
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, linkRequest(url))
}

/** The downloadPDF payloads of the buttons on the stand-in's front page. */
fun downloadPayloads(): List<String> =
    Regex("data-action=\"downloadPDF\" data-payload=\"([^\"]*)\"").findAll(AppTestSupport.callStandIn("GET", "?channel=app"))
        .map { it.groupValues[1].replace("&quot;", "\"").replace("&amp;", "&") }.toList()

fun MainToolbarActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class NewspaperDownloadTest {

    @Test
    fun downloadsWithTheTokenThenOpensInAViewerAndTellsThePage() {
        val activity = launchHome()
        // Payload 0 is newspaper 2001. Before anything downloads, the confirm screen shows a size
        // given in MB.
        page(activity).handleMessage("downloadPDF", downloadPayloads()[0])
        idleUntil { isAt(activity, "newspaperDownloadFragment") }
        assertEquals("Descarrega el diari", activity.text(R.id.tvGenericMessageTitle))
        assertTrue(activity.text(R.id.tvGenericMessageDescription).contains(" MB"))

        // The top button starts the download; when it finishes, that same button's label changes
        // to Obrir and the title changes too.
        activity.findViewById<Button>(R.id.bGenericMessageTop).performClick()
        idleUntil { activity.text(R.id.bGenericMessageTop) == "Obrir" }
        assertEquals("Descàrrega completada", activity.text(R.id.tvGenericMessageTitle))
        // A download lands in savedNewspapers()/<name>/<id>: the PDF named after the payload
        // title, Metadata.json holding the id, and a non-empty Cover.jpeg.
        val folder = File(savedNewspapers(), "Daily News/2001")
        assertTrue(File(folder, "Daily News, 1 June 2024.pdf").readText().startsWith("%PDF-1.4"))
        assertTrue(File(folder, "Metadata.json").readText().contains("\"id\":\"2001\""))
        assertTrue(File(folder, "Cover.jpeg").length() > 0)

        // Now the top button opens the PDF. The app returns to homeFragment and starts an
        // ACTION_VIEW with a FileProvider content uri that grants read access.
        activity.findViewById<Button>(R.id.bGenericMessageTop).performClick()
        idleUntil { isAt(activity, "homeFragment") && shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        // The comma in the file name is encoded as %2C and the spaces as %20.
        assertEquals("content://cat.ara.android.fileprovider/newspapers/Daily%20News/2001/Daily%20News%2C%201%20June%202024.pdf", intent.data.toString())
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // An archive link for the same id must start a view of the same uri as the one the
        // download opened.
        tapLink(activity, apiBase + "api/front/archive/publication/2001")
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(intent.data, shadowOf(activity).nextStartedActivity.data)

        page(activity).handleMessage("fetchSavedPDFs")
        // Each web view keeps only its latest script in lastEvaluatedJavascript, so the test looks
        // for setSavedPDFs in any of them.
        idleUntil { webViews(activity.window.decorView).any { shadowOf(it).lastEvaluatedJavascript?.contains("setSavedPDFs") == true } }
        val js = webViews(activity.window.decorView).map { shadowOf(it).lastEvaluatedJavascript }.first { it?.contains("setSavedPDFs") == true }!!
        // The reported size must equal the PDF's length in bytes on disk.
        assertTrue(js, js.contains("\"id\":\"2001\"") && js.contains("\"size\":" + File(folder, "Daily News, 1 June 2024.pdf").length()))
    }

    @Test
    fun cancelAndFailedDownloadsGoBackHome() {
        val activity = launchHome()
        page(activity).handleMessage("downloadPDF", downloadPayloads()[1])
        idleUntil { isAt(activity, "newspaperDownloadFragment") }
        // Payload 1 is cancelled from the confirm screen with the bottom button, which leads
        // straight back home.
        activity.findViewById<Button>(R.id.bGenericMessageBottom).performClick()
        idleUntil { isAt(activity, "homeFragment") }

        // A newspaper the server does not have: 404, no body, the error dialog, and accepting it goes back.
        page(activity).handleMessage("downloadPDF", downloadPayloads()[1].replace("2002.pdf", "9999.pdf"))
        idleUntil { isAt(activity, "newspaperDownloadFragment") }
        activity.findViewById<Button>(R.id.bGenericMessageTop).performClick()
        // The lambda reads the shown dialogs again on each call, and matches only a showing
        // AlertDialog with the download error title.
        val error = { ShadowAlertDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { it.isShowing && shadowOf(it).title == "Error de descàrrega" } }
        idleUntil { error() != null }
        val dialog = error()!!
        assertTrue(shadowOf(dialog).message.startsWith("No s'ha pogut descarregar el diari."))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { isAt(activity, "homeFragment") }
        // After the failed download no newspaper folder holds a file. If the root folder is
        // missing, listFiles gives null and the whole chain gives null.
        assertEquals(null, savedNewspapers().listFiles()?.flatMap { it.listFiles()!!.toList() }?.firstOrNull())
    }
}
