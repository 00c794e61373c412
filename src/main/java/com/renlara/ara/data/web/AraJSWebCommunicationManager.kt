/*
 * Receives messages from page JavaScript through the WebView bridge, parses each action's payload
 * into a domain value and passes the action name and that value to one listener. Both
 * handleMessage entry points post the work to a Handler, so parsing and delivery run on the looper
 * of the thread that built this object. An action backed by a model class is dropped when its
 * payload does not parse. Flag-style actions such as "showLogin" deliver null data, and unknown
 * action names also reach the listener with null. Messages that arrive before onActionListener is
 * called are discarded.
 */
package com.renlara.ara.data.web

import android.os.Handler
import android.webkit.JavascriptInterface
import com.renlara.ara.data.web.model.WActionChangeEditionData
import com.renlara.ara.data.web.model.WActionDownloadPDFData
import com.renlara.ara.data.web.model.WActionPaywallViewData
import com.renlara.ara.data.web.model.WActionShareData
import com.renlara.ara.data.web.model.WActionShowCommentsData
import com.renlara.ara.data.web.model.WActionShowImageData
import com.renlara.ara.data.web.model.WAraActionAnalyticData
import com.renlara.ara.data.web.model.WAraActionPerformance
import com.renlara.ara.data.web.model.toDomain
import com.renlara.ara.domain.network.WebCommunicationManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.json.JSONObject
import java.io.Serializable

class AraJSWebCommunicationManager : WebCommunicationManager {

    /**
     * Only one listener is kept, and a later onActionListener call replaces it.
     */
    private var actionListener: ((action: String, data: Any?) -> Unit)? = null
    private val handler = Handler()
    private val gson = Gson()

    @JavascriptInterface
    override fun handleMessage(action: String) {
        // With an empty payload, model-based actions are dropped in fromJson, "requestToken"
        // delivers an empty string and "setNotificationsStatus" falls back to true.
        handleMessage(action, "")
    }

    @JavascriptInterface
    override fun handleMessage(action: String, payload: String) {
        executeAction {
            var data: Serializable? = null
            when (action) {
                "showImage" -> {
                    val model = fromJson(payload, WActionShowImageData::class.java) ?: return@executeAction
                    data = model.toDomain()
                }

                "requestToken" -> {
                    // Forwarded as the raw string, without parsing.
                    data = payload
                }

                "changeEdition" -> {
                    val model = fromJson(payload, WActionChangeEditionData::class.java) ?: return@executeAction
                    data = model.toDomain()
                }

                "showLogin" -> true
                "sharePost" -> {
                    val model = fromJson(payload, WActionShareData::class.java) ?: return@executeAction
                    data = model.toDomain()
                }

                "showRegister" -> true
                "fetchSavedPDFs" -> true
                "closeComments" -> true
                "showComments" -> {
                    val model = fromJson(payload, WActionShowCommentsData::class.java) ?: return@executeAction
                    data = model.toDomain()
                }

                "showDownloadedPDFs" -> true
                "downloadPDF" -> {
                    val model = fromJson(payload, WActionDownloadPDFData::class.java) ?: return@executeAction
                    data = model.toDomain()
                }

                "webviewReady" -> true
                "logout" -> true
                "paywallView" -> {
                    val model = fromJson(payload, WActionPaywallViewData::class.java) ?: return@executeAction
                    // Only the type string is forwarded, and it may still be null after a
                    // successful parse.
                    data = model.type
                }

                "startPerformanceTrace" -> {
                    val model = fromJson(payload, WAraActionPerformance::class.java) ?: return@executeAction
                    data = model.toDomain()
                }

                "stopPerformanceTrace" -> {
                    val model = fromJson(payload, WAraActionPerformance::class.java) ?: return@executeAction
                    data = model.toDomain()
                }

                "analytic" -> {
                    val model = fromJson(payload, WAraActionAnalyticData::class.java) ?: return@executeAction
                    data = model.toDomain()
                }

                "setNotificationsStatus" -> {
                    // Invalid JSON or a missing "enabled" key is logged and read as enabled, so
                    // "{}" delivers true.
                    val enabled = try {
                        val json = JSONObject(payload)
                        json.getBoolean("enabled")
                    } catch (ex: Exception) {
                        println("setNotificationsStatus: invalid payload: $payload")
                        true
                    }
                    data = enabled
                }

                "showConsentConfig" -> true
            }
            // Runs on the Handler's thread for every action that did not return early above.
            actionListener?.invoke(action, data)
        }
    }

    override fun onActionListener(listener: (action: String, data: Any?) -> Unit) {
        this.actionListener = listener
    }

    /**
     * An empty or malformed payload gives null, and its action is then dropped.
     */
    private fun <T> fromJson(payload: String, type: Class<T>): T? = try {
        gson.fromJson(payload, type)
    } catch (ex: JsonParseException) {
        null
    }

    private fun executeAction(action: () -> Unit) {
        // Because the work is posted, handleMessage returns to the JavaScript caller before the
        // action is parsed or delivered.
        handler.post { action.invoke() }
    }

}
