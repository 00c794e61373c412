package com.renlara.ara.data.messaging

import com.renlara.ara.data.analytic.AraAnalyticData
import com.google.gson.annotations.SerializedName

/**
 * Only url is non-null in Kotlin, but Gson can still leave it null when the key is missing.
 */
data class OneSignalPayload(
    @SerializedName("url") val url: String,
    @SerializedName("inApp") val inApp: Boolean?,
    @SerializedName("analytics") val analytics: AraAnalyticData?,
    @SerializedName("title") val title: String?,
    @SerializedName("sectionId") val sectionId: String?,
    @SerializedName("share") val share: OneSignalPayloadShare?
)
