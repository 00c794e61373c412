package com.renlara.ara.start

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlara.ara.AppTestSupport.apiBase
import com.renlara.ara.AppTestSupport.destination
import com.renlara.ara.AppTestSupport.idle
import com.renlara.ara.AppTestSupport.idleUntil
import com.renlara.ara.AppTestSupport.launch
import com.renlara.ara.AppTestSupport.online
import com.renlara.ara.AppTestSupport.pointAppAtStandIn
import com.renlara.ara.R
import com.renlara.ara.manager.EditionLanguageManager
import com.renlara.ara.manager.getLocalizedString
import com.renlara.ara.ui.MainToolbarActivity
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The first-run jobs: splash, edition choice, onboarding, lightbox, no connection and server errors. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences(app.packageName, 0)

    @Before fun deviceOnline() = online(true)

    /**
     * Collects visible text depth-first. A view that is not shown hides its whole subtree, and
     * views that are neither TextView nor ViewGroup contribute nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun click(activity: MainToolbarActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
    }

    private fun clickText(activity: MainToolbarActivity, text: String) {
        // Depth-first search for the first TextView whose whole text equals the given text, shown
        // or not. The !! below fails the test when none is found.
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(activity.window.decorView)!!.performClick()
    }

    /**
     * Waits until the activity's destination has the given name, then returns the activity so
     * calls can be chained.
     */
    private fun MainToolbarActivity.at(name: String) = idleUntil { destination(this) == name }.let { this }

    /** Fresh start: splash fetches editions and whitelist, then picks an edition as a user would. */
    private fun chooseEdition(name: String): MainToolbarActivity = launch().at("editionFragment").also {
        idleUntil { texts(it.findViewById(R.id.rvEditionList)).contains(name) }
        clickText(it, name)
        it.at("onBoardingFragment")
    }

    @Test
    fun firstRunListsTheServersEditions() {
        val activity = launch().at("editionFragment")
        val list = activity.findViewById<RecyclerView>(R.id.rvEditionList)
        // Four editions must be listed before their texts are compared in order.
        idleUntil { list.adapter?.itemCount == 4 }
        assertEquals(listOf("Daily News", "Daily News Coast", "Daily News English", "Daily News Español"), texts(list))
    }

    @Test
    fun choosingAnEditionStoresItSetsTheLanguageAndLaterStartsSkipIt() {
        val activity = chooseEdition("Daily News English")
        // The chosen edition is stored as JSON under PERSISTENCE_EDITION and checked here by its
        // id field.
        assertTrue(prefs.getString("PERSISTENCE_EDITION", "")!!.contains("\"id\":10"))
        assertEquals("en", EditionLanguageManager.currentLang)
        assertTrue(texts(activity.window.decorView).contains("All the news at your fingertips"))

        // A later launch skips the edition screen and opens onboarding. Once the lightbox flag is
        // set, launch goes straight to Home.
        assertTrue(texts(launch().at("onBoardingFragment").window.decorView).contains("All the news at your fingertips"))
        prefs.edit().putString("PERSISTENCE_LIGHTBOX", "true").commit()
        launch().at("homeFragment")
    }

    @Test
    fun editionLanguages() {
        chooseEdition("Daily News Español")
        assertEquals("es", EditionLanguageManager.currentLang)
        // Changed by hand; the next launch must restore es from the stored edition.
        EditionLanguageManager.currentLang = "ca"
        val later = launch().at("onBoardingFragment")
        assertEquals("es", later.resources.configuration.locales[0].language)
        assertTrue(texts(later.window.decorView).contains("Todas las noticias, a tu alcance"))
    }

    @Test
    fun onBoardingContinuesThroughSignUpToHomeWhichShowsTheLightBoxOnce() {
        val activity = chooseEdition("Daily News")
        click(activity, R.id.tvOnBoardingContinue)
        // The first continue moves to a sign-up page, recognised by its text, and the second
        // leaves onboarding.
        idleUntil { texts(activity.window.decorView).contains("Registra't gratis") }
        click(activity, R.id.tvOnBoardingContinue)
        activity.at("lightBoxFragment")
        idleUntil { activity.findViewById<RecyclerView>(R.id.rvLightBox).adapter?.itemCount == 5 }
        click(activity, R.id.bLightBox)
        activity.at("homeFragment")
        // Home must still be the destination after a second's idling, and the lightbox flag must
        // now be stored as true.
        idle(1.0)
        assertEquals("homeFragment", destination(activity))
        assertEquals("true", prefs.getString("PERSISTENCE_LIGHTBOX", null))
    }

    @Test
    fun onBoardingAccessOpensLoginSocial() {
        val activity = chooseEdition("Daily News Coast")
        click(activity, R.id.bOnBoarding)
        activity.at("loginSocialFragment")
    }

    @Test
    fun networkDownAtStartShowsUnConnectedWhichRetriesAndOpensNewspapers() {
        online(false)
        // While offline, the base path points at another local address, stored as a JSON string.
        prefs.edit().putString("DEVELOPMENT_BASEPATH_TAG", "\"http://127.0.0.1:9/\"").commit()
        val activity = Robolectric.buildActivity(MainToolbarActivity::class.java).setup().get().at("unConnectedFragment")
        // The top button opens the newspaper viewer, and going back returns to the no-connection
        // screen.
        click(activity, R.id.bGenericMessageTop)
        activity.at("newspaperViewerFragment")
        activity.onBackPressed()
        activity.at("unConnectedFragment")
        online(true)
        pointAppAtStandIn()
        click(activity, R.id.bGenericMessageBottom)
        activity.at("editionFragment")
    }

    @Test
    fun aServerErrorAtStartShowsTheErrorDialogAndTheNextResumeRetries() {
        prefs.edit().putString("DEVELOPMENT_BASEPATH_TAG", "\"${apiBase}api/v0/\"").commit()
        val controller = Robolectric.buildActivity(MainToolbarActivity::class.java).setup()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("splashFragment", destination(controller.get()))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The general error message is expected in Catalan, since no edition has been chosen yet.
        assertEquals(app.getLocalizedString(R.string.error_dialog_message_general, Locale("ca")), shadowOf(dialog).message.toString())

        pointAppAtStandIn()
        // Pausing and resuming the same activity retries start, which now reaches the edition
        // screen.
        controller.pause().resume().get().at("editionFragment")
    }
}
