/*
 * Metadata for a remote PDF issue, which becomes a NewspaperModel once its files are stored
 * locally.
 */
package com.renlara.ara.domain.model

import java.io.File
import java.io.Serializable

data class PdfModel(
    val id: String,
    val trackingId: String,
    val title: String,
    val sizeMb: Float,
    val url: String,
    val date: Long
): Serializable

/**
 * Keeps id, trackingId, title and date and drops sizeMb and url, since the newspaper computes its
 * size from the files.
 */
fun PdfModel.toNewspaper(pdfFile: File, coverFile: File): NewspaperModel =
    NewspaperModel(id, trackingId, title, date, pdfFile, coverFile)
