/*
 * Maps a downloadPDF payload to a PdfModel. Missing strings become empty text, the byte size is
 * converted to megabytes and the timestamp string is parsed into a date value.
 */
package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName
import com.renlara.ara.domain.CalendarExtensions
import com.renlara.ara.domain.TRANSFORMATIONS
import com.renlara.ara.domain.model.PdfModel

/**
 * A missing size leaves 0, so sizeMb is 0.
 */
data class WActionDownloadPDFData(
    @SerializedName("pdfID") val id: String?,
    @SerializedName("trackingLabel") val trackingId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("url") val urlPdf: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("size") val size: Long = 0,
)

fun WActionDownloadPDFData.toDomain(): PdfModel {
    return PdfModel(
        id = this.id ?: "",
        trackingId = this.trackingId ?: "",
        title = this.title ?: "",
        // bytes to megabytes (1 / 1048576)
        sizeMb = this.size * TRANSFORMATIONS.B2MB,
        url = this.urlPdf ?: "",
        date = this.date?.let {
            // The pattern expects milliseconds and a literal 'Z' suffix. A missing date falls back
            // to 0.
            CalendarExtensions.parseDate(
                it,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            )
        } ?: 0,
    )
}
