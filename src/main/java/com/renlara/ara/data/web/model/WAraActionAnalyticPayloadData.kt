/*
 * Gson reads an analytic event into this class: a name and a property map, each left null when the
 * JSON lacks it.
 */
package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName

data class WAraActionAnalyticPayloadData(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("properties")
    val properties: Map<String, Any>? = null
)
