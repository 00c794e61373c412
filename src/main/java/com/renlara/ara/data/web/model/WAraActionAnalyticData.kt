package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName

/**
 * Payload of analytic; the JSON key data fills payload, null when absent.
 */
data class WAraActionAnalyticData(
    @SerializedName("type") val type: String? = null,
    @SerializedName("data") val payload: WAraActionAnalyticPayloadData? = null
)
