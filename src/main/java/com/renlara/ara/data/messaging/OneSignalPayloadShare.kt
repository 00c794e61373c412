/*
 * Gson shape of the share block; either field may be absent.
 */
package com.renlara.ara.data.messaging

import com.google.gson.annotations.SerializedName

data class OneSignalPayloadShare(
    @SerializedName("text") val text: String?,
    @SerializedName("url") val url: String?
)
