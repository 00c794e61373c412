/*
 * Wraps the Didomi consent SDK behind a lazily created single instance that is also a Didomi event
 * listener. load starts initialization and reports the end of the consent step through
 * CmpFinishedEvent in three cases: the SDK is ready and consent was already collected, the SDK
 * reports an error, or the consent notice is hidden. The UI, preferences and web-view script
 * methods all call the same Didomi instance and expect load to have run first.
 */
package com.renlara.ara.cmp

import android.app.Application
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.renlara.ara.ui.splash.CmpFinishedEvent
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException

class CmpManager private constructor(): EventListener() {

    companion object {
        private var instance: CmpManager? = null
        fun getInstance(): CmpManager {
            return instance ?: CmpManager().also {
                instance = it
            }
        }

        private const val TAG = "DidomiCmpProvider"
    }

    fun load(application: Application, onLoadCallback: () -> Unit) {
        Log.d("Cmp","Load Cmp Didomi")
        // The listener is added before initialization, so hideNotice is already wired when the
        // notice can first be shown.
        Didomi.getInstance().addEventListener(this)

        try {
            val config =
                DidomiInitializeParameters(apiKey = "YOUR_DIDOMI_API_KEY", null, null, null, false)

            Didomi.getInstance().initialize(application, config)
            Didomi.getInstance().onReady {
                Log.d("Cmp","Cmp Didomi SDK Ready")

                // The callback runs on each ready signal, whether or not consent is still needed.
                // Only the already-collected case also sends the finished event here; otherwise
                // the event comes later from hideNotice.
                onLoadCallback.invoke()

                if (isUserConsentCollected()) {
                    CmpFinishedEvent.sendEvent(true)
                    Log.d("CmpManager", "The user consent was already collected")
                }
            }

            Didomi.getInstance().onError {
                Log.d("Cmp", "Cmp Didomi SDK Error")

                CmpFinishedEvent.sendEvent(true)
            }
        } catch (e: Exception) {
            Log.e("Cmp", "Error while initializing the Cmp Didomi SDK", e)
        }
    }

    fun showConsentTool(activity: FragmentActivity) {
        Didomi.getInstance().setupUI(activity)
    }

    fun showCurrentConsentOptions(activity: FragmentActivity) {
        try {
            Didomi.getInstance().showPreferences(activity)
        } catch (e: DidomiNotReadyException) {
            Log.d(TAG, "Didomi is not ready to show the user preferences panel")
        }
    }

    /**
     * Function to return the Javascript code to execute Didomi CMP on a webview.
     */
    fun getJSforCmp(): String {
        return  try {
            Log.d(TAG, "Evaluate JavaScript code for Didomi CMP")
            Didomi.getInstance().getJavaScriptForWebView()
        } catch (e: DidomiNotReadyException) {
            // Returns an empty script when the SDK is not ready, so callers get nothing to inject
            // instead of an exception.
            Log.d(TAG, "The evaluateJavascript method can not be called beacuse Didomi is not ready")
            ""
        }
    }

    override fun hideNotice(event: HideNoticeEvent) {
        super.hideNotice(event)

        CmpFinishedEvent.sendEvent(true)
    }

    /**
     * Can throw if the SDK is not ready. Its only caller is the onReady block in load.
     */
    @Throws(DidomiNotReadyException::class)
    private fun isUserConsentCollected(): Boolean {
        return !Didomi.getInstance().shouldConsentBeCollected()
    }
}
