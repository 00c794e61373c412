/*
 * Holds the paywallView payload, whose type string is forwarded as is.
 */
package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName

class WActionPaywallViewData(
    @SerializedName("type") val type: String?
)
