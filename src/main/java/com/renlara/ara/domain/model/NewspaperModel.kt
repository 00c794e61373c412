package com.renlara.ara.domain.model

import java.io.File
import java.io.Serializable

class NewspaperModel(
    val id: String,
    val trackingId: String,
    val title: String,
    val date: Long,
    val pdf: File,
    val cover: File
) : Serializable {
    /**
     * A missing file counts as 0 bytes; 3,145,728 bytes total gives 3.0.
     */
    fun sizeInMB(): Float = (pdf.length() + cover.length()) * (1f / (1024 * 1024))
}
