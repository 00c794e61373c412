package com.renlara.ara.data.analytic

import com.google.gson.annotations.SerializedName

/**
 * Gson model of an analytics event. Either field may be missing from the payload.
 */
data class AraAnalyticData(
    @SerializedName("name") val name : String? = null,
    @SerializedName("properties") val properties : AraAnalyticPropertyData? = null
)
