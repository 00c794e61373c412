package com.renlara.ara

import android.app.Activity
import android.app.TabActivity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TabHost
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTabHost
import org.robolectric.shadows.ShadowToast

/**
 * The app's start command (README, start.sh): Robolectric creates the Application from the manifest, this launches
 * the activity named by -Dara.activity (default the launcher) on an online device, runs the main looper through the
 * splash, prints the screen's visible text, the showing dialogs', a toast shown since the last tap and the current
 * destination, and writes a PNG screenshot. The app's data (settings, saved newspapers) is kept in target/app-state
 * between starts; -Dara.api points the app's base path setting at the stand-in API server, -Dara.proxy (host:port)
 * the older screens' feed hosts at the feed stand-in; -Dara.tap="A|B" taps the views showing those texts in turn, as
 * a user would, or focuses the field with that hint ("HINT=TEXT" types TEXT into it); views in a showing dialog count.
 * An activity with tabs shows its current tab's activity, and a tap on a tab's label switches to it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val state = File(System.getProperty("ara.state", "target/app-state"))
        // api-* files are the start command's own (the API stand-in's port and state), not the app's
        state.listFiles()?.filter { !it.name.startsWith("api-") }?.forEach { it.copyRecursively(File(app.dataDir, it.name), overwrite = true) }
        System.getProperty("ara.api")?.let {
            app.getSharedPreferences(app.packageName, 0).edit()
                .putString("DEVELOPMENT_BASEPATH_TAG", "\"$it\"").commit()
        }
        System.getProperty("ara.proxy")?.split(":")?.let {
            System.setProperty("http.proxyHost", it[0])
            System.setProperty("http.proxyPort", it[1])
        }
        val name = System.getProperty("ara.activity")?.takeIf { it.isNotBlank() } ?: "com.renlara.ara.ui.MainToolbarActivity"
        val type = listOf(name, "com.renlara.ara.ui.$name", "cat.ara.android.activity.$name")
            .firstNotNullOf { runCatching { Class.forName(it) }.getOrNull() }
        val seconds = System.getProperty("ara.wait", "8").toLong()
        AppTestSupport.online(true) // a device that runs the app is online
        open(Intent(app, type), null, seconds)
        System.getProperty("ara.tap")?.split("|")?.filter { it.isNotBlank() }?.forEach { label ->
            if (label.contains('=')) {
                val (hint, value) = label.split('=', limit = 2)
                val field = roots().firstNotNullOfOrNull { findHint(it, hint) } ?: error("no field asks for \"$hint\"")
                field.setText(value)
                idle(1)
            } else if (!openTabShowing(label, seconds)) {
                toasts = ShadowToast.shownToastCount()
                val view = roots().firstNotNullOfOrNull { findText(it, label) }
                // a tap on a field found by its hint gives it focus
                if (view != null) tap(view) else roots().firstNotNullOfOrNull { findHint(it, label) }?.requestFocus()
                    ?: error("nothing shows \"$label\"")
                idle(seconds)
                openStarted(seconds)
            }
        }
        val activity = screens.last()
        val shown = activity.window.decorView
        val out = File("target/start").apply { mkdirs() }
        val text = StringBuilder()
        screens.forEach { screen ->
            text.append("activity: ${screen.javaClass.name}\n")
            (screen as? TabActivity)?.let { tabs(it).joinToString(" | ", "tabs: ", "\n") { spec -> label(spec) }.let(text::append) }
        }
        started.forEach { text.append("started outside the app: $it\n") }
        destination(activity)?.let { text.append("destination: $it\n") }
        visibleText(shown, text)
        dialogs().forEach { text.append("dialog:\n"); visibleText(it.window!!.decorView, text) }
        if (ShadowToast.shownToastCount() > toasts) text.append("toast: ${ShadowToast.getTextOfLatestToast()}\n")
        File(out, "screen.txt").writeText(text.toString())
        val bitmap = Bitmap.createBitmap(shown.width.coerceAtLeast(1), shown.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        shown.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        state.listFiles()?.filter { !it.name.startsWith("api-") }?.forEach { it.deleteRecursively() }
        app.dataDir.copyRecursively(state, overwrite = true)
    }

    /** The activities on screen: the launched one, the tab activities inside it, then those started by taps. */
    private val screens = mutableListOf<Activity>()
    private val started = mutableListOf<Intent>()
    private var toasts = 0

    /** Where a user's tap lands: the showing dialogs, newest first, then the screens, top first. */
    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }
    private fun roots(): List<View> = dialogs().reversed().map { it.window!!.decorView } + screens.reversed().map { it.window.decorView }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent, parent: Activity?, seconds: Long) {
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        parent?.let { shadowOf(controller.get()).setParent(it) }
        screens.add(controller.setup().get())
        idle(seconds)
        // Robolectric's TabHost starts no tab activity: start the current tab's, as the real one would.
        (screens.last() as? TabActivity)?.let { host -> shadowOf(host.tabHost).currentTabSpec?.let { showTab(host, it, seconds) } }
    }

    private fun showTab(host: TabActivity, spec: TabHost.TabSpec, seconds: Long) {
        screens.subList(screens.indexOf(host) + 1, screens.size).clear()
        host.tabHost.setCurrentTabByTag(spec.tag)
        shadowOf(spec).contentAsIntent?.let { open(it, host, seconds) }
    }

    /** A tap on a tab's label switches the tab. */
    private fun openTabShowing(label: String, seconds: Long): Boolean {
        val host = screens.reversed().filterIsInstance<TabActivity>().firstOrNull { tabs(it).any { spec -> label(spec) == label } }
            ?: return false
        showTab(host, tabs(host).first { label(it) == label }, seconds)
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private fun tabs(host: TabActivity): List<TabHost.TabSpec> =
        ShadowTabHost::class.java.getDeclaredField("tabSpecs").apply { isAccessible = true }.get(shadowOf(host.tabHost)) as List<TabHost.TabSpec>

    /** A tab's label, or its tag when the label is an icon only. */
    private fun label(spec: TabHost.TabSpec): String {
        val shown = shadowOf(spec)
        // getIndicatorLabel fails on a spec whose indicator is a view
        val text = runCatching { shown.indicatorLabel }.getOrNull()
            ?: shown.indicatorAsView?.let { view -> StringBuilder().also { visibleText(view, it, false) }.toString() }
        return text?.trim()?.takeIf(String::isNotEmpty) ?: spec.tag
    }

    /** An activity a tap started opens on top when it is the app's own; others are listed. */
    private fun openStarted(seconds: Long) {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return
            if (intent.component?.packageName == app.packageName) open(intent, null, seconds) else started.add(intent)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle(seconds: Long) = repeat((seconds * 4).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(50)
    }

    /** Clicks the view, or the nearest clickable view or list row holding it. */
    private fun tap(view: View) {
        val target = generateSequence(view) { it.parent as? View }.first { it.isClickable || it.parent is AdapterView<*> }
        val list = target.parent as? AdapterView<*>
        if (list == null || target.isClickable) target.performClick()
        else list.getPositionForView(target).let { list.performItemClick(target, it, list.getItemIdAtPosition(it)) }
    }

    private fun findHint(view: View, hint: String): EditText? = when {
        !view.isShown -> null
        view is EditText && view.hint?.toString()?.trim() == hint -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findHint(view.getChildAt(it), hint) }
        else -> null
    }

    private fun findText(view: View, label: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString().trim() == label -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), label) }
        else -> null
    }

    private fun destination(activity: Activity): String? {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments ?: return null
        val host = fragments.firstOrNull { it is NavHostFragment } as NavHostFragment? ?: return null
        val current = host.navController.currentDestination ?: return null
        return activity.resources.getResourceEntryName(current.id) + shownFragment(host)?.let { " (${it.javaClass.simpleName})" }.orEmpty()
    }

    private fun shownFragment(host: Fragment): Fragment? = host.childFragmentManager.primaryNavigationFragment

    private fun visibleText(view: View, text: StringBuilder, shownOnly: Boolean = true) {
        if (shownOnly && !view.isShown) return
        if (view is TextView && view.text.isNotBlank()) text.append(view.text.toString().trim()).append('\n')
        // Robolectric's WebView draws nothing: say what it was given
        if (view is WebView) shadowOf(view).let { web ->
            (web.lastLoadDataWithBaseURL?.data?.let { Html.fromHtml(it.replace(Regex("(?s)<(style|script).*?</\\1>"), ""), Html.FROM_HTML_MODE_COMPACT).toString().replace(Regex("\\s+"), " ").trim() }
                ?: web.lastLoadedUrl)?.let { text.append("web page: ").append(it.take(500)).append('\n') }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) visibleText(view.getChildAt(i), text, shownOnly)
    }
}
