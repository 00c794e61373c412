/*
 * Drives the search tab. Each test opens it from the bottom bar, waits for the server's menu to
 * fill the visible SearchMenuFragment's list, and reads row titles by scrolling each row into
 * view. The tests cover the search field loading the search URL in a nested WebFragment that back
 * closes. They also cover sub-menus and their back arrow, entries that open in the main tab or an
 * outside browser, and the long presses that copy the token or open the base path dialog.
 */
package com.renlara.ara.home

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.renlara.ara.AppTestSupport.apiBase
import com.renlara.ara.AppTestSupport.destination
import com.renlara.ara.R
import com.renlara.ara.ui.MainToolbarActivity
import com.renlara.ara.ui.search.menu.SearchMenuFragment
import com.renlara.ara.ui.web.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The search tab: the search field, the server's menu with its sub-menus, and the long presses. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private fun openSearch(activity: MainToolbarActivity): Fragment {
        activity.findViewById<View>(R.id.menu_bottom_cerca).performClick()
        val search = tab(activity, SEARCH)!!
        // The menu arrives from the server after the tab is shown, so the helper waits until the
        // list has at least one row.
        waitUntil { (list(search)?.adapter?.itemCount ?: 0) > 0 }
        return search
    }

    /**
     * The last visible SearchMenuFragment is the one on top: an open sub-menu, or else the main
     * menu. The result is null while none is visible.
     */
    private fun list(search: Fragment): RecyclerView? = search.childFragmentManager.fragments
        .filterIsInstance<SearchMenuFragment>().lastOrNull { it.isVisible }?.view?.findViewById(R.id.rvSearchMenu)

    /**
     * A row has a view holder only once it is scrolled into view and laid out, hence the scroll
     * and the wait.
     */
    private fun rowAt(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Only visible title views are joined, so a row gives its section or item title, or an empty
     * string when neither is shown.
     */
    private fun shown(row: View) = listOf(R.id.tvLayoutSectionMenu, R.id.tvLayoutItemMenu).map { row.findViewById<TextView>(it) }
        .filter { it.isShown }.joinToString("") { it.text.toString() }

    /** The titles as shown, scrolling through the list (rows are recycled). */
    private fun titles(search: Fragment) = list(search)!!.let { rv -> (0 until rv.adapter!!.itemCount).map { shown(rowAt(rv, it)) } }

    /**
     * The row's text is checked again after scrolling to it, because recycled rows are rebound.
     */
    private fun row(search: Fragment, title: String): View =
        rowAt(list(search)!!, titles(search).indexOf(title)).also { assertEquals(title, shown(it)) }

    /**
     * The results page is the first WebFragment nested in the tab; null once back has closed it.
     */
    private fun results(search: Fragment) = search.childFragmentManager.fragments.filterIsInstance<WebFragment>().firstOrNull()

    @Test
    fun theSearchFieldOpensTheSearchPageWithTheWordsAndBackClosesIt() {
        val activity = startAtHome()
        val search = openSearch(activity)
        val field = search.find<EditText>(R.id.etSearch)
        field.setText("pressupostos")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { results(search)?.view != null && loaded(results(search)!!) != null }
        // The search template's %s is replaced by the typed words.
        assertEquals("${apiBase}cercador?channel=app&text=pressupostos", loaded(results(search)!!))

        activity.onBackPressed()
        waitUntil { results(search) == null }
        assertEquals("homeFragment", destination(activity))
    }

    @Test
    fun theMenuListsTheServersSectionsWithSubMenusAndLeavesOpenInTheMainTabOrOutside() {
        val activity = startAtHome()
        val search = openSearch(activity)
        // The main menu has eight rows; the last one shows no title.
        assertEquals(listOf("Política", "Societat", "Educació", "Salut", "Cultura", "Música", "Example.org", ""), titles(search))

        row(search, "Música").performClick()
        // Clicking Música swaps in its two-row sub-menu with Música as its title. The back arrow
        // restores the eight-row menu.
        waitUntil { list(search)?.adapter?.itemCount == 2 }
        assertEquals(listOf("Clàssica", "Jazz"), titles(search))
        assertEquals("Música", search.find<TextView>(R.id.tvSearchSubMenuTitle).text.toString())
        search.find<View>(R.id.ivSearchSubMenuBack).performClick()
        waitUntil { list(search)?.adapter?.itemCount == 8 }

        row(search, "Example.org").performClick()
        // An outside entry leaves the app through a VIEW intent for its address.
        val browser = nextStarted()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.example.org/", browser.dataString)

        row(search, "Política").performClick()
        val main = tab(activity, MAIN)!!
        // A section opens over the main tab's own page, and the bar switches from search to main.
        assertEquals("${apiBase}politica/?channel=app", loaded(opened(main, main)))
        assertTrue(!main.isHidden && search.isHidden)
    }

    @Test
    fun longPressesCopyTheTokenAndTheFirstItemOpensTheBasePathDialog() {
        val search = openSearch(startAtHome())
        // The second to last section copies the user's token.
        row(search, "Cultura").performLongClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        waitUntil { clipboard.primaryClip != null }
        assertTrue(session().contains("\"token\":\"${clipboard.primaryClip!!.getItemAt(0).text}\""))

        row(search, "Política").performLongClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.basepath) != null }
        assertEquals(apiBase, ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.basepath).text.toString())
    }
}
