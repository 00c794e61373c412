package com.renlara.ara.data.network.model

import com.renlara.ara.data.analytic.AraAnalyticData
import com.google.gson.annotations.SerializedName

internal class AraUrlInfoData(@SerializedName("url") val url: String,
                              @SerializedName("inApp") val inApp: Boolean?,
                              @SerializedName("title") val title: String?,
                              @SerializedName("sectionId") val sectionId: String?,
                              @SerializedName("share") val share: AraShareData?,
                              @SerializedName("analytics") val analytics: AraAnalyticData?,
                              @SerializedName("comments") val comments: AraCommentsData?)
