/*
 * Turns an opened OneSignal notification into a MessageModel and hands it to the action callback.
 * The "content" entry of the notification's extra data is parsed with Gson into OneSignalPayload
 * and mapped to the domain model. Any failure is only printed. The callback still runs from the
 * finally block, in that case with an empty MessageModel(null).
 */
package com.renlara.ara.data.messaging

import com.renlara.ara.domain.model.MessageModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import org.json.JSONException

class OneSignalClickHandler(private val action: ((data: MessageModel) -> Unit)) :
    OneSignal.OSNotificationOpenedHandler {

    private val MESSAGE_CONTENT: String = "content"

    override fun notificationOpened(result: OSNotificationOpenedResult?) {
        var messageReadable = MessageModel(null)
        try {
            val messageData = result?.notification?.additionalData?.get(MESSAGE_CONTENT)?.toString()
            val payload =
                Gson().fromJson(messageData, OneSignalPayload::class.java)

            // If the content entry is missing, messageData is null, and Gson returns null for null
            // input. The !! then throws, and the generic Exception branch catches it.
            messageReadable = payload!!.toDomain()
        } catch (e: JSONException) {
            println("OneSignalClickHandler: No Payload found: ${e.localizedMessage}")
        } catch (e: JsonSyntaxException) {
            println("OneSignalClickHandler: Invalid Payload found: ${e.localizedMessage}")
        } catch (e: Exception) {
            println("OneSignalClickHandler: OneSignalClickHandler Exception: ${e.localizedMessage}")
        } finally {
            action(messageReadable)
        }
    }
}
