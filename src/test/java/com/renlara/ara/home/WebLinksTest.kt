/*
 * Replays link taps in the MAIN tab with tapLink and checks where each url ends up. The possible
 * endings are a nested page over main, the outside browser, a saved PDF, or unConnectedFragment.
 * Results are read from the page stack (opened, top, loaded), from started activities
 * (nextStarted) and from the navigation destination. The last test fires the SwipeRefreshLayout
 * listener directly instead of simulating a pull.
 */
package com.renlara.ara.home

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.renlara.ara.AppTestSupport.apiBase
import com.renlara.ara.AppTestSupport.destination
import com.renlara.ara.AppTestSupport.savedNewspapers
import com.renlara.ara.R
import com.renlara.ara.domain.model.PdfModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Links tapped in a web page: network check, whitelist and url-info decide where they open; pull to refresh. */
@RunWith(RobolectricTestRunner::class)
class WebLinksTest {

    @Test
    fun anInAppLinkOpensANestedPageWithItsToolbarSharingAndComments() {
        val activity = startAtHome()
        val main = tab(activity, MAIN)!!
        // ARTICLE opens inside the app as a new page above main, with a toolbar that shows its
        // title, share and comment.
        tapLink(main, apiBase + ARTICLE)
        val article = opened(main, main)
        assertEquals(apiBase + ARTICLE, loaded(article))
        assertEquals(View.VISIBLE, article.find<View>(R.id.clWebToolbar).visibility)
        assertEquals("El Parlament aprova els pressupostos", article.find<TextView>(R.id.tvWebToolbar).text.toString())
        assertEquals(View.VISIBLE, article.find<View>(R.id.ivWebToolbarShare).visibility)
        assertEquals(View.VISIBLE, article.find<View>(R.id.ivWebToolbarComment).visibility)

        // Sharing from the toolbar uses the article's title as subject and its url as text.
        article.find<View>(R.id.ivWebToolbarShare).performClick()
        val send = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("El Parlament aprova els pressupostos", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(apiBase + ARTICLE, send.getStringExtra(Intent.EXTRA_TEXT))

        // The comment button opens a further page above the article, at the article's comments url
        // with channel=app appended.
        article.find<View>(R.id.ivWebToolbarComment).performClick()
        val comments = opened(article, main)
        assertEquals("${apiBase}politica/el-parlament-aprova-els-pressupostos_1_1001/comments?channel=app", loaded(comments))

        // Back closes the comments, the toolbar's back arrow the article.
        activity.onBackPressed()
        waitUntil { top(main) === article }
        article.find<View>(R.id.ivWebToolbarBack).performClick()
        waitUntil { top(main) === main }
        // Closing the nested pages leaves the navigation on homeFragment.
        assertEquals("homeFragment", destination(activity))
    }

    @Test
    fun linksOutsideTheAppOrTheWhitelistOpenTheBrowser() {
        val main = tab(startAtHome(), MAIN)!!
        // example.net is whitelisted but url-info keeps it out of the app; example.org is not whitelisted.
        for (url in listOf("https://www.example.net/page", "https://www.example.org/")) {
            tapLink(main, url)
            // Each url leaves the app as an ACTION_VIEW carrying exactly the tapped url. main
            // stays on top, so no nested page was opened.
            val intent = nextStarted()
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
        assertSame(main, top(main))
    }

    @Test
    fun anArchiveLinkOpensTheSavedNewspaper() {
        val dir = File(savedNewspapers(), "Daily News/2001").apply { mkdirs() }
        // The PDF's file name matches the title string given to PdfModel.
        File(dir, "Metadata.json").writeText(Gson().toJson(PdfModel("2001", "pdf-2001", "Daily News 1 June", 0.1f, "", 0L)))
        File(dir, "Daily News 1 June.pdf").writeText("%PDF-1.4\n")
        val main = tab(startAtHome(), MAIN)!!
        // The tap must report the link as handled by the app.
        assertTrue(tapLink(main, apiBase + "api/front/archive/publication/2001"))
        val intent = nextStarted()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        // Spaces in the folder and file names appear percent-encoded in the content uri; for
        // example, Daily News becomes Daily%20News.
        assertEquals("content://cat.ara.android.fileprovider/newspapers/Daily%20News/2001/Daily%20News%201%20June.pdf", intent.dataString)
    }

    @Test
    fun withoutNetworkALinkOpensTheUnconnectedScreen() {
        val activity = startAtHome()
        // The network is cleared only after Home has started, so only the tap sees no connection.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        tapLink(tab(activity, MAIN)!!, apiBase + ARTICLE)
        waitUntil { destination(activity) == "unConnectedFragment" }
    }

    @Test
    fun pullToRefreshReloadsThePage() {
        val main = tab(startAtHome(), MAIN)!!
        // Loading about:blank first means the wait below can only pass if the refresh loads
        // apiBase + MAIN again.
        webView(main).loadUrl("about:blank")
        // What a pull does once it passes the threshold: the layout calls its listener.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(main.find<SwipeRefreshLayout>(R.id.swlWebContainer)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { loaded(main) == apiBase + MAIN }
    }
}
