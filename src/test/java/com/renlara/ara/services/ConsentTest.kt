/*
 * Robolectric tests of the consent flow. The first test checks that the consent notice shown at
 * launch closes when its positive button is pressed. It then requires a CmpFinishedEvent of true,
 * and on a second launch an event arrives with no notice shown. The second test checks that a page
 * that reports itself ready receives a consent script, and that its request opens the preferences
 * dialog. Dialogs are found in Robolectric's record of shown dialogs by a fragment of their
 * message.
 */
package com.renlara.ara.services

import android.app.AlertDialog
import android.content.DialogInterface
import com.renlara.ara.AppTestSupport
import com.renlara.ara.AppTestSupport.idleUntil
import com.renlara.ara.home.MAIN
import com.renlara.ara.home.ScriptsShadowWebView
import com.renlara.ara.home.page
import com.renlara.ara.home.scripts
import com.renlara.ara.home.startAtHome
import com.renlara.ara.home.tab
import com.renlara.ara.ui.splash.CmpFinishedEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScriptsShadowWebView::class])
class ConsentTest {

    /**
     * Keeps only recorded AlertDialogs that are still showing and whose message contains the text.
     * The last match wins, so a newer dialog is preferred to an older one with the same text.
     * Returns null when none matches.
     */
    private fun shownDialog(message: String): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && shadowOf(it).message?.toString()?.contains(message) == true }

    @Test
    fun theNoticeShownAtStartIsHiddenOnAcceptAndFinishesConsent() {
        val finished = CmpFinishedEvent.events.test()
        AppTestSupport.launch()
        idleUntil { shownDialog("Do you agree") != null }
        // No finish event may arrive while the notice is still up.
        assertTrue(finished.values().isEmpty())

        val notice = shownDialog("Do you agree")!!
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTestSupport.idle(1.0)
        assertFalse(notice.isShowing)
        assertEquals(true, finished.values().lastOrNull())

        // A second observer for the relaunch. The test waits until it receives any event and then
        // requires that no notice is showing, so consent given once is not asked for again.
        val next = CmpFinishedEvent.events.test()
        AppTestSupport.launch()
        idleUntil { next.values().isNotEmpty() }
        assertNull(shownDialog("Do you agree"))
    }

    @Test
    fun thePageGetsTheConsentScriptAndOpensThePreferences() {
        val cover = tab(startAtHome(), MAIN)!!
        page(cover).handleMessage("webviewReady")
        // The script the page receives must report that consent has not been collected yet.
        idleUntil { scripts(cover).any { it.startsWith("window.didomiConsent = {collected: false") } }

        page(cover).handleMessage("showConsentConfig")
        idleUntil { shownDialog("You did not agree") != null }
    }
}
