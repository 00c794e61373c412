@file:JvmName("OneSignalPayloadKt")

package com.renlara.ara.data.messaging

import com.renlara.ara.data.analytic.toDomain
import com.renlara.ara.domain.model.MessageModel
import com.renlara.ara.domain.model.ShareModel
import com.renlara.ara.domain.model.UrlInfoModel

/**
 * Missing inApp becomes false, and a missing title or share field becomes an empty string. Absent
 * analytics or share stay null.
 */
fun OneSignalPayload.toDomain() = MessageModel(
    UrlInfoModel(
        url,
        inApp ?: false,
        title ?: "",
        analytics?.toDomain(),
        share?.let { ShareModel(it.url ?: "", it.text ?: "") })
)
