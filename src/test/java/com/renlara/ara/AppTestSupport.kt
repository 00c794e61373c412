package com.renlara.ara

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.renlara.ara.domain.network.WebCommunicationManager
import com.renlara.ara.ui.MainToolbarActivity
import com.renlara.webview.view.CustomWebView
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Joins a test to the stand-in API server (stubs/ApiServer.java), started once per test JVM on a loopback port, and
 * starts the app the way the start command does: the base path setting points at the server, then the launcher runs.
 */
object AppTestSupport {

    const val SUBSCRIBER = "subscriber@example.com"

    val apiBase: String by lazy {
        // The stand-in's sample user is a plain reader: the tests' server also has a subscriber, SUBSCRIBER, added after
        // it at the end of the users, the data file's last list
        val data = File.createTempFile("api-data", ".json").apply { deleteOnExit() }
        data.writeText(File("stubs/api-data.json").readText().replace(Regex("]\\s*}\\s*$"), """,
            {"email": "$SUBSCRIBER", "password": "password1", "name": "Sub", "surname": "Scriber", "validated": true, "subscriber": true}]}"""))
        val process = ProcessBuilder("java", "stubs/ApiServer.java", "0", data.path).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val reader = process.inputStream.bufferedReader()
        val first = reader.readLine() ?: error("the API stand-in did not start")
        Thread { reader.forEachLine { } }.apply { isDaemon = true }.start()
        first.removePrefix("listening on ").trim()
    }

    /** Writes the base path setting, as DebugBasePathDialogFragment does, so the app calls the stand-in. */
    fun pointAppAtStandIn() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName, 0).edit()
            .putString("DEVELOPMENT_BASEPATH_TAG", "\"$apiBase\"").commit()
    }

    /** Robolectric's default network has no internet capability; a device online has it. */
    fun online(up: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        if (up) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    fun launch(): MainToolbarActivity {
        pointAppAtStandIn()
        return Robolectric.buildActivity(MainToolbarActivity::class.java).setup().get()
    }

    /** Runs the main looper while the app's background work (coroutines on IO, HTTP calls) finishes. */
    fun idle(seconds: Double = 3.0) {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Runs the looper until the condition holds, failing once the given time has passed both on the looper's clock and
     * on the wall clock (the background work runs on real threads, slower on a busy machine).
     */
    fun idleUntil(seconds: Double = 10.0, condition: () -> Boolean) {
        val deadline = System.nanoTime() + (seconds * 1e9).toLong()
        var steps = 0
        while (steps++ < seconds * 10 || System.nanoTime() < deadline) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        check(condition()) { "condition not met within $seconds s" }
    }

    fun host(activity: MainToolbarActivity): NavHostFragment =
        activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment

    fun destination(activity: MainToolbarActivity): String =
        activity.resources.getResourceEntryName(host(activity).navController.currentDestination!!.id)

    fun shownFragment(activity: MainToolbarActivity): Fragment? = host(activity).childFragmentManager.primaryNavigationFragment

    /** The destination is current and its fragment resumed (the navigation transaction has run). */
    fun isAt(activity: MainToolbarActivity, name: String) = destination(activity) == name && shownFragment(activity)?.let {
        it.isResumed && it.javaClass.name == (host(activity).navController.currentDestination as FragmentNavigator.Destination).className } == true

    fun webViews(view: View): List<CustomWebView> = when (view) {
        is CustomWebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Plays the page: calls the JavaScript interface the app registered on its web views. */
    fun page(activity: MainToolbarActivity): WebCommunicationManager {
        idleUntil { webViews(activity.window.decorView).isNotEmpty() }
        return shadowOf(webViews(activity.window.decorView).first()).getJavascriptInterface("ARAAndroidInterface") as WebCommunicationManager
    }

    /** Calls a stand-in server path directly (test helpers such as /stub/breus, /stub/users). */
    fun callStandIn(method: String, path: String, body: String? = null): String {
        val connection = URL(apiBase + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream.bufferedReader().use { it.readText() }
    }

    fun savedNewspapers(): File = File(RuntimeEnvironment.getApplication().filesDir, "newspapers")
}
