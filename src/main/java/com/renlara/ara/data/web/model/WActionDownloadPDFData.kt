package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName

/**
 * JSON keys pdfID, trackingLabel and url fill id, trackingId and urlPdf; missing size reads 0.
 */
data class WActionDownloadPDFData(
    @SerializedName("pdfID") val id: String?,
    @SerializedName("trackingLabel") val trackingId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("url") val urlPdf: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("size") val size: Long = 0,
)
