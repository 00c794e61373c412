/*
 * Turns the first page of a PDF file into PNG bytes, and falls back to the PNG bytes of a bundled
 * drawable when opening or rendering fails. It also keeps an in-memory list of callbacks. Callers
 * register them with appendOnStoreChangedListener, and notifyStoreChanged later runs them in the
 * order they were added.
 */
package com.renlara.ara.data.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.core.content.res.ResourcesCompat
import com.renlara.ara.data.R
import com.renlara.ara.domain.pdf.PdfManager
import java.io.ByteArrayOutputStream
import java.io.File

class PdfRendererManager(private val context: Context) : PdfManager {

    /**
     * Listeners are never removed, so each registered callback runs on every notify, and adding
     * the same lambda twice makes it run twice.
     */
    private val onNewPdfDownloaded = mutableListOf<() -> Unit>()

    /**
     * Any Throwable from opening or rendering, such as a missing file or one PdfRenderer cannot
     * parse, is printed and answered with the generic page, so callers get image bytes unless the
     * fallback itself throws.
     */
    override suspend fun getFirstPage(pdfFile: File): ByteArray {

        return try {
            getFirstPageFromPdf(pdfFile)
        } catch (e: Throwable) {
            e.printStackTrace()
            return getGenericPage()
        }
    }

    private fun getFirstPageFromPdf(pdfFile: File): ByteArray {

        val descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
        val renderer = PdfRenderer(descriptor)

        val pageIndex = 0
        val page = renderer.openPage(pageIndex)

        // The bitmap matches the page size in points, so a 612 by 792 page yields a 612 by 792
        // pixel image; at 4 bytes per pixel that is about 1.9 MB before compression.
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

        // The page is closed before the renderer because PdfRenderer keeps only one page open and
        // requires it closed before the renderer is.
        page.close()
        renderer.close()

        val outputStream = ByteArrayOutputStream()
        // PNG is lossless and ignores the quality argument; the bitmap is recycled only after its
        // pixels have been written to the stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        val bytes = outputStream.toByteArray()
        bitmap.recycle()

        return bytes
    }

    override fun appendOnStoreChangedListener(success: () -> Unit) {
        onNewPdfDownloaded.add(success)
    }

    override fun notifyStoreChanged() {
        onNewPdfDownloaded.forEach { it.invoke() }
    }

    /**
     * The drawable must be a BitmapDrawable or the cast throws ClassCastException, which
     * getFirstPage does not catch since this runs inside its catch block.
     */
    private fun getGenericPage(): ByteArray {

        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.fake_page, null)
        val bitmapDrawable = drawable as BitmapDrawable

        val outputStream = ByteArrayOutputStream()
        bitmapDrawable.bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)

        return outputStream.toByteArray()
    }
}
