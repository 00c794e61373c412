/*
 * Downloads one newspaper PDF and stores it with its metadata and cover image. It needs the
 * current edition and an active session. Files are written under the newspapers path, in a folder
 * named by edition and PDF id: first the PDF, then the model as JSON, then the first page as the
 * cover. Then the store-change notification fires and a NewspaperModel is built from the saved
 * files.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.FILE_PATHS
import com.renlara.ara.domain.file.FileManager
import com.renlara.ara.domain.manager.EditionsManager
import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.model.NewspaperModel
import com.renlara.ara.domain.model.PdfModel
import com.renlara.ara.domain.model.toNewspaper
import com.renlara.ara.domain.pdf.PdfManager
import com.renlara.ara.domain.repository.AraRepository
import com.google.gson.Gson
import java.util.logging.Level
import java.util.logging.Logger

class DownloadNewspaperUseCase(
    private val araRepository: AraRepository,
    private val fileManager: FileManager,
    private val sessionManager: SessionManager,
    private val pdfManager: PdfManager,
    private val editionsManager: EditionsManager
) : BaseUseCase<DownloadNewspaperUseCase.Input, NewspaperModel>() {

    private val gson = Gson()
    private fun launchException(): Unit = throw Exception()

    override suspend fun useCaseFunction(input: Input): NewspaperModel {
        // Tracks the last completed step so a failure reports where it happened
        var state = "Init"
        try {
            val model = input.pdfModel
            state = "model"
            val edition = editionsManager.getCurrentEdition()
            state = "edition"
            val folder = "${FILE_PATHS.PATH_NEWSPAPERS}/${edition.name}/${input.pdfModel.id}"
            state = "folder"
            // A missing session or stream throws here through "!!". It is caught below with the
            // state still set to the step before; a null session reports "folder".
            val session = sessionManager.getSession()!!
            state = "session"
            val newspaperStream = araRepository.getNewspaper(model.url, session)!!
            state = "pdfFile"
            val pdf = fileManager.saveInternalFile(folder, "${model.title}${FILE_PATHS.PDF_EXTENSION}", newspaperStream)
            state = "metadata"
            // The model is stored as Gson JSON bytes next to the PDF, which keeps the folder
            // self-describing.
            fileManager.saveInternalFile(folder, FILE_PATHS.PATH_METADATA_FILE, gson.toJson(model).toByteArray())
            state = "fetch cover"
            // The cover is taken from the saved file, so the PDF must be written first.
            val cover = pdfManager.getFirstPage(pdf)
            state = "save cover"
            val coverFile = fileManager.saveInternalFile(folder, FILE_PATHS.PATH_COVER_FILE, cover)
            // Logs the current time in seconds as a float.
            Logger.getLogger("PDF").log(Level.INFO, "${System.currentTimeMillis() / 1000f}")
            state = "notify"
            pdfManager.notifyStoreChanged()

            return model.toNewspaper(pdf, coverFile)

        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrows with the step label as its message and the original error as its cause.
            throw Exception(state, e)
        }
    }


    data class Input(val pdfModel: PdfModel)

}
