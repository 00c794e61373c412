/*
 * Stand-in for the consent SDK (not served by any registry): only the members cmp/CmpManager.kt calls. It keeps the
 * user's choice in the app's SharedPreferences, shows the consent notice and the preferences as plain dialogs, and
 * tells the listeners when the notice is hidden. No consent server is contacted.
 */
package io.didomi.sdk

import android.app.AlertDialog
import android.app.Application
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException

class DidomiInitializeParameters(
    val apiKey: String,
    val localConfigurationPath: String?,
    val remoteConfigurationUrl: String?,
    val providerId: String?,
    val disableDidomiRemoteConfig: Boolean
)

class Didomi private constructor() {

    companion object {
        private val instance = Didomi()
        fun getInstance(): Didomi = instance
        private const val CONSENT_KEY = "didomi_consent"
    }

    private val listeners = mutableListOf<EventListener>()
    private val readyCallbacks = mutableListOf<() -> Unit>()
    private val main = Handler(Looper.getMainLooper())
    private var preferences: SharedPreferences? = null

    fun addEventListener(listener: EventListener) {
        listeners.add(listener)
    }

    /**
     * The parameters are ignored and readiness comes at once in this stub, while the real SDK uses
     * them to load its configuration before it becomes ready.
     */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        preferences = application.getSharedPreferences("${application.packageName}.consent", 0)
        readyCallbacks.forEach { main.post(it) }
        readyCallbacks.clear()
    }

    fun onReady(callback: () -> Unit) {
        if (preferences != null) main.post(callback) else readyCallbacks.add(callback)
    }

    /**
     * The callback is never stored or called in this stub, so an error handler never runs, unlike
     * the real SDK, which calls it when initialization fails.
     */
    fun onError(callback: () -> Unit) {}

    fun shouldConsentBeCollected(): Boolean = !ready().contains(CONSENT_KEY)

    fun setupUI(activity: FragmentActivity) {
        if (!shouldConsentBeCollected()) return
        AlertDialog.Builder(activity)
            .setMessage("We use cookies to measure the audience and show content. Do you agree?")
            .setCancelable(false)
            .setPositiveButton("Agree") { _, _ -> choose(true) }
            .setNegativeButton("Disagree") { _, _ -> choose(false) }
            .show()
    }

    fun showPreferences(activity: FragmentActivity) {
        val given = ready().getBoolean(CONSENT_KEY, false)
        AlertDialog.Builder(activity)
            .setTitle("Consent preferences")
            .setMessage(if (given) "You agreed to the use of cookies." else "You did not agree to the use of cookies.")
            .setPositiveButton("Agree to all") { _, _ -> choose(true) }
            .setNegativeButton("Disagree to all") { _, _ -> choose(false) }
            .show()
    }

    fun getJavaScriptForWebView(): String {
        val prefs = ready()
        val collected = prefs.contains(CONSENT_KEY)
        return "window.didomiConsent = {collected: $collected, agreed: ${prefs.getBoolean(CONSENT_KEY, false)}};"
    }

    private fun choose(agreed: Boolean) {
        ready().edit().putBoolean(CONSENT_KEY, agreed).apply()
        listeners.toList().forEach { it.hideNotice(HideNoticeEvent()) }
    }

    private fun ready(): SharedPreferences = preferences ?: throw DidomiNotReadyException()
}
