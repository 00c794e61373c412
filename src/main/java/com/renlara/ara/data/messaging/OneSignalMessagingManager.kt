/*
 * Adapts the OneSignal SDK to MessagingManager. initialize sets up the SDK and registers the
 * handler for opened notifications. The setUser methods and setUserEditions send tags and external
 * ids, while isSubscribed and disablePush pass straight through to the SDK. A notification opened
 * before any listener is registered is held in pendingClickData and delivered once
 * setOnClickListener is called. Messages that carry analytics also log a Firebase open_app event
 * after a two-second delay.
 */
package com.renlara.ara.data.messaging

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.renlara.ara.domain.messaging.MessagingManager
import com.renlara.ara.domain.messaging.MessagingManagerUserType
import com.renlara.ara.domain.model.AnalyticEvent
import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.model.MessageModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import java.util.Timer
import kotlin.concurrent.schedule

class OneSignalMessagingManager(internal val context: Context) : MessagingManager {

    /**
     * setOnClickListener sets this listener and nothing here clears it, so once set, every later
     * click goes straight to it.
     */
    private var clickListener: ((data: MessageModel) -> Unit)? = null
    /**
     * Holds at most one undelivered click. A newer click that arrives before a listener exists
     * replaces the older one.
     */
    private var pendingClickData: MessageModel? = null

    override fun initialize() {

        Log.d("OPENAPP","---> [OPENAPP] initialize")
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        Timer("OSinitialize", false).schedule(2000) {
            Log.d("OPENAPP","---> [OPENAPP] initialize delayed")
        }
        // OneSignal Initialization
        OneSignal.initWithContext(context)
        OneSignal.setAppId("ONESIGNAL_APP_ID")

        OneSignal.setNotificationOpenedHandler(OneSignalClickHandler { message: MessageModel ->
            Log.d("OPENAPP","---> [OPENAPP] OneSignalClickHandler")
            message.urlInfo?.analytic?.let {
                Log.d("OPENAPP","---> [OPENAPP] goto trackPushEvent")
                val timer = Timer("SettingUp", false)
                // The event is logged two seconds later on the timer's own thread. cancel then
                // ends that thread after its single run.
                timer.schedule(2000) {
                    trackPushEvent(context, it)
                    timer.cancel()
                }
            }
            Log.d("OPENAPP","---> [OPENAPP] Open")
            // The message is stored first and cleared only if a listener took it. With no listener
            // yet, it waits for setOnClickListener.
            pendingClickData = message
            if (clickListener != null) {
                Log.d("OPENAPP","---> [OPENAPP] Invoke message ${message.urlInfo}")
                clickListener?.invoke(message)
                pendingClickData = null
            }
        })
    }

    /**
     * Logs open_app with only the first property whose id is contentId. For example, contentId=123
     * gives the params {contentId=123}. If no property has that id, nothing is logged.
     */
    internal fun trackPushEvent(context: Context, event: AnalyticEvent) {
             Log.d("OPENAPP","---> [OPENAPP] fun Push TrackEvent")
        for (property in event.properties) {
             Log.d("OPENAPP", "---> [OPENAPP] search property ${property.id}")
            if (property.id == "contentId") {
                 val analytics=FirebaseAnalytics.getInstance(context);
                 Log.d("OPENAPP","---> [OPENAPP] launch open_app")
                val params=Bundle()
                params.putString(property.id,property.value)
                Log.d("OPENAPP","---> [OPENAPP] launch open_app $params")
                analytics.logEvent("open_app",params)
                break
            }
        }
    }

    override fun setOnClickListener(action: (data: MessageModel) -> Unit) {
        this.clickListener = action
        // Replays a click that arrived before any listener existed, then clears it so it is not
        // delivered twice.
        pendingClickData?.let {
            action(it)
        }
        pendingClickData = null
    }

    /**
     * Tags the device with userType "0", "1" or "2". Only ANONYMOUS also removes the external user
     * id.
     */
    override fun setUser(userType: MessagingManagerUserType) {
        OneSignal.sendTag(
            "userType",
            when (userType) {
                MessagingManagerUserType.ANONYMOUS -> "0"

                MessagingManagerUserType.REGISTERED -> "1"

                MessagingManagerUserType.PREMIUM -> "2"
            }
        )
        if (userType == MessagingManagerUserType.ANONYMOUS) {
            OneSignal.removeExternalUserId()
        }
    }

    override fun setUser(userId: Long, userType: MessagingManagerUserType) {
        // The tag is set before the id, so the new external id is applied last, after any removal
        // done for ANONYMOUS.
        setUser(userType)
        OneSignal.setExternalUserId(userId.toString())
    }

    override fun setUserEditions(userEditions: List<EditionModel>) {

        // Only the first edition is tagged. An empty list leaves any earlier userEdition tag as it
        // was.
        if(userEditions.isNotEmpty()) {
            println("[MessagingManager] setUserEditions: ${userEditions[0].id}")
            OneSignal.sendTag("userEdition", userEditions[0].id.toString())
        }
    }
    override fun isSubscribed(): Boolean {
        println("[MessagingManager] OneSignalNotificationsStatus: ${OneSignal.getDeviceState()?.isSubscribed}")
        // A null device state counts as not subscribed.
        return OneSignal.getDeviceState()?.isSubscribed ?: false
    }

    override fun disablePush(value: Boolean) {
        OneSignal.disablePush(value)
    }
}
