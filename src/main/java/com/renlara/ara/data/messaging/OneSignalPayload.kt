/*
 * Defines the Gson shape of a notification's content JSON and maps it to MessageModel. Missing
 * optional values get defaults: inApp becomes false, and the title and share texts become empty.
 * Analytics and the whole share block stay null when absent.
 */
package com.renlara.ara.data.messaging

import com.renlara.ara.data.analytic.AraAnalyticData
import com.google.gson.annotations.SerializedName
import com.renlara.ara.data.analytic.toDomain
import com.renlara.ara.domain.model.MessageModel
import com.renlara.ara.domain.model.ShareModel
import com.renlara.ara.domain.model.UrlInfoModel

data class OneSignalPayload(
    @SerializedName("url") val url: String,
    @SerializedName("inApp") val inApp: Boolean?,
    @SerializedName("analytics") val analytics: AraAnalyticData?,
    @SerializedName("title") val title: String?,
    @SerializedName("sectionId") val sectionId: String?,
    @SerializedName("share") val share: OneSignalPayloadShare?
)

fun OneSignalPayload.toDomain() = MessageModel(
    UrlInfoModel(
        url,
        inApp ?: false,
        title ?: "",
        analytics?.toDomain(),
        share?.let { ShareModel(it.url ?: "", it.text ?: "") })
)
