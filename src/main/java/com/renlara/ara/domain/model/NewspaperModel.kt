/*
 * A downloaded newspaper issue backed by local PDF and cover files.
 */
package com.renlara.ara.domain.model

import com.renlara.ara.domain.TRANSFORMATIONS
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
     * Adds both file lengths in bytes and scales the sum by B2MB; a missing file counts as 0
     * bytes.
     */
    fun sizeInMB(): Float = (pdf.length() + cover.length()) * TRANSFORMATIONS.B2MB
}
