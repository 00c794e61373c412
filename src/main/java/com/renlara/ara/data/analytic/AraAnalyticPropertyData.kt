/*
 * Gson-mapped property fields of an analytics payload; both are nullable and default to null.
 */
package com.renlara.ara.data.analytic

import com.google.gson.annotations.SerializedName

data class AraAnalyticPropertyData(
    @SerializedName("contentId") val contentId : String? = null,
    @SerializedName("title") val title : String? = null
)
