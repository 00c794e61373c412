/*
 * Tests the saved newspapers screen, newspaperViewerFragment, on top of real downloads. download()
 * takes each front-page payload through the download screen and then leaves it, and
 * showDownloadedPDFs opens the grid. cell() waits until the RecyclerView has bound a holder at a
 * position before handing back its view. One test opens a newspaper, deletes one and then deletes
 * all. The other reaches the empty viewer offline through unConnectedFragment.
 */
package com.renlara.ara.newspaper

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.renlara.ara.AppTestSupport.apiBase
import com.renlara.ara.AppTestSupport.idleUntil
import com.renlara.ara.AppTestSupport.isAt
import com.renlara.ara.AppTestSupport.page
import com.renlara.ara.AppTestSupport.savedNewspapers
import com.renlara.ara.R
import com.renlara.ara.ui.MainToolbarActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewspaperViewerTest {

    /** Downloads a newspaper of the front page through the download screen, then closes it. */
    private fun download(activity: MainToolbarActivity, payload: String) {
        page(activity).handleMessage("downloadPDF", payload)
        idleUntil { isAt(activity, "newspaperDownloadFragment") }
        // Top starts the download. Once it reads Obrir, the bottom button returns home without the
        // open step the download test takes.
        activity.findViewById<Button>(R.id.bGenericMessageTop).performClick()
        idleUntil { activity.text(R.id.bGenericMessageTop) == "Obrir" }
        activity.findViewById<Button>(R.id.bGenericMessageBottom).performClick()
        idleUntil { isAt(activity, "homeFragment") }
    }

    private fun grid(activity: MainToolbarActivity): RecyclerView = activity.findViewById(R.id.rvNewspaper)

    private fun cell(activity: MainToolbarActivity, position: Int): View {
        // findViewHolderForAdapterPosition is null until that position is bound, so the wait comes
        // before the !!.
        idleUntil { grid(activity).findViewHolderForAdapterPosition(position) != null }
        return grid(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listsOpensDeletesOneAndDeletesAll() {
        val activity = launchHome()
        // the second dated in the last days of a year
        downloadPayloads().forEach { download(activity, it.replace("2024-06-02", "2024-12-30")) }
        File(savedNewspapers(), "Daily News/unreadable").mkdirs() // no Metadata.json: left out, the others still load
        page(activity).handleMessage("showDownloadedPDFs")
        idleUntil { isAt(activity, "newspaperViewerFragment") && grid(activity).adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.clNewspaperDownloadedContent).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.clNewspaperDowloadedEmpty).visibility)
        // The expected size counts every saved file except Metadata.json. For example, 1572864
        // bytes / 1048576 gives Espai ocupat: 1.5 MB.
        val bytes = savedNewspapers().walk().filter { it.isFile && it.name != "Metadata.json" }.sumOf { it.length() }
        assertEquals(String.format("Espai ocupat: %.1f MB", bytes / 1048576f), activity.text(R.id.tvNewspaperDowloadedSize))
        val titles = (0..1).map { cell(activity, it) }
            .map { it.findViewById<android.widget.TextView>(R.id.tvLayoutItemNewspaperTitle).text.toString() + " " +
                    it.findViewById<android.widget.TextView>(R.id.tvLayoutItemNewspaperSubtitle).text }
        assertEquals(setOf("01/06/2024 Daily News, 1 June 2024", "30/12/2024 Daily News, 2 June 2024"), titles.toSet())
        // The grid order is not asserted, so the index of the 01/06/2024 cell is taken from the
        // titles.
        val first = if (titles[0].startsWith("01")) 0 else 1

        cell(activity, first).findViewById<View>(R.id.ivLayoutItemNewspaper).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Tapping the cover opens newspaper 2001's PDF; encodedPath keeps %20 and %2C as they are.
        assertEquals("/newspapers/Daily%20News/2001/Daily%20News%2C%201%20June%202024.pdf",
            shadowOf(activity).nextStartedActivity.data!!.encodedPath)

        // Deleting a cell first asks for confirmation in newspaperDeleteFragment. Confirming
        // removes only that newspaper's folder and returns to the viewer with one item left.
        cell(activity, first).findViewById<View>(R.id.ivLayoutItemNewspaperDelete).performClick()
        idleUntil { isAt(activity, "newspaperDeleteFragment") }
        assertEquals("Vols esborrar el diari?", activity.text(R.id.tvGenericMessageTitle))
        activity.findViewById<Button>(R.id.bGenericMessageTop).performClick()
        idleUntil { isAt(activity, "newspaperViewerFragment") && grid(activity).adapter?.itemCount == 1 }
        assertFalse(File(savedNewspapers(), "Daily News/2001").exists())
        assertEquals(true, File(savedNewspapers(), "Daily News/2002").exists())

        // Delete-all empties the grid, shows the empty view, and removes the savedNewspapers
        // folder itself.
        activity.findViewById<View>(R.id.ivNewspaperDownloadedDelete).performClick()
        idleUntil { activity.findViewById<View>(R.id.clNewspaperDowloadedEmpty).visibility == View.VISIBLE }
        assertEquals(0, grid(activity).adapter!!.itemCount)
        assertFalse(savedNewspapers().exists())
    }

    @Test
    fun offlineLinkLeadsToUnConnectedWhoseButtonShowsTheEmptyViewer() {
        val activity = launchHome()
        page(activity)
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network is removed after Home has loaded, so only the tap sees the device offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        tapLink(activity, apiBase + "descobreix/?channel=app")
        idleUntil { isAt(activity, "unConnectedFragment") }
        // The top button of unConnectedFragment leads to the viewer. With nothing downloaded, the
        // viewer shows the empty view and hides the content.
        activity.findViewById<Button>(R.id.bGenericMessageTop).performClick()
        idleUntil { isAt(activity, "newspaperViewerFragment") &&
                activity.findViewById<View>(R.id.clNewspaperDowloadedEmpty).visibility == View.VISIBLE }
        assertEquals("Encara no has descarregat cap diari.", activity.text(R.id.textView4))
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.clNewspaperDownloadedContent).visibility)
    }
}
