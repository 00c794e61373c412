/*
 * Contract for store-change callbacks and for getting a PDF file's first page as bytes.
 */
package com.renlara.ara.domain.pdf

import java.io.File

interface PdfManager {
	fun appendOnStoreChangedListener(success: () -> Unit)

	fun notifyStoreChanged()

	suspend fun getFirstPage(pdfFile: File): ByteArray
}
