/*
 * Declares a messaging contract. Callers identify the user by type alone or by id and type, and
 * pass in their editions. Callers can also switch push on or off, ask whether the user is
 * subscribed, and register a handler for clicked messages.
 */
package com.renlara.ara.domain.messaging

import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.model.MessageModel

interface MessagingManager {
    fun setUser(userType: MessagingManagerUserType)

    fun initialize()
    fun disablePush(value: Boolean)

    fun isSubscribed(): Boolean
    fun setUser(userId: Long, userType: MessagingManagerUserType)
    fun setUserEditions(userEditions: List<EditionModel>)
    fun setOnClickListener(action: (MessageModel) -> Unit)
}
