package com.renlara.ara

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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

/**
 * The app's start command (README, start.sh): Robolectric creates the Application from the manifest, this launches
 * the activity named by -Dara.activity (default the launcher), runs the main looper through the splash, prints the
 * screen's visible text and the current destination, and writes a PNG screenshot. The app's data (settings, saved
 * newspapers) is kept in target/app-state between starts; -Dara.api points the app's base path setting at the
 * stand-in API server, -Dara.proxy (host:port) the older screens' feed hosts at the feed stand-in; -Dara.tap="A|B" taps
 * the views showing those texts in turn, as a user would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val state = File(System.getProperty("ara.state", "target/app-state"))
        if (state.isDirectory) state.copyRecursively(app.dataDir, overwrite = true)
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
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(type as Class<Activity>).setup().get()
        val seconds = System.getProperty("ara.wait", "8").toLong()
        idle(seconds)
        System.getProperty("ara.tap")?.split("|")?.filter { it.isNotBlank() }?.forEach { label ->
            val view = findText(activity.window.decorView, label) ?: error("nothing shows \"$label\"")
            generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
            idle(seconds)
        }
        val shown = activity.window.decorView
        val out = File("target/start").apply { mkdirs() }
        val text = StringBuilder("activity: ${activity.javaClass.name}\n")
        destination(activity)?.let { text.append("destination: $it\n") }
        visibleText(shown, text)
        File(out, "screen.txt").writeText(text.toString())
        val bitmap = Bitmap.createBitmap(shown.width.coerceAtLeast(1), shown.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        shown.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        state.listFiles()?.filter { it.name != "api-port" }?.forEach { it.deleteRecursively() }
        app.dataDir.copyRecursively(state, overwrite = true)
    }

    private fun idle(seconds: Long) = repeat((seconds * 4).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(50)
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

    private fun visibleText(view: View, text: StringBuilder) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) text.append(view.text.toString().trim()).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) visibleText(view.getChildAt(i), text)
    }
}
