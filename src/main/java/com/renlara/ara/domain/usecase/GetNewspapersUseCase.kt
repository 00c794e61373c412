/*
 * Builds the list of stored newspapers by walking two folder levels under the newspapers path:
 * edition-id folders, then one folder per local edition. Each edition folder's JSON metadata is
 * parsed into a PdfModel. The model's title names the PDF beside it, and the model is combined
 * with that PDF and a cover image into a NewspaperModel.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.FILE_PATHS
import com.renlara.ara.domain.file.FileManager
import com.renlara.ara.domain.model.NewspaperModel
import com.renlara.ara.domain.model.PdfModel
import com.renlara.ara.domain.model.toNewspaper
import com.google.gson.Gson
import java.io.File

/**
 * Usecase que obtiene los periódicos guardados en el almacenamiento interno
 */
class GetNewspapersUseCase(
    private val fileManager: FileManager
) : BaseUseCase<Unit, List<NewspaperModel>>() {

    val gson = Gson()

    override suspend fun useCaseFunction(input: Unit): List<NewspaperModel> {

        val newspapers = ArrayList<NewspaperModel>()

        // A null listing skips the loop, so a missing folder gives an empty list.
        fileManager.getInternalFolderFiles(FILE_PATHS.PATH_NEWSPAPERS)?.forEach { idEditionDir ->

            fileManager.getInternalFolderFiles("${FILE_PATHS.PATH_NEWSPAPERS}/${idEditionDir.name}")
                ?.forEach { localEditionDir ->

                    try {
                        val json = File(localEditionDir.path, FILE_PATHS.PATH_METADATA_FILE)
                        val newspaperPdf = gson.fromJson(json.readText(), PdfModel::class.java)
                        val pdf = File(localEditionDir.path, "${newspaperPdf.title}${FILE_PATHS.PDF_EXTENSION}")
                        val coverJpeg = File(localEditionDir.path, FILE_PATHS.PATH_COVER_FILE)
                        val newspaper =
                            newspaperPdf.toNewspaper(pdfFile = pdf, coverFile = coverJpeg)
                        newspapers.add(newspaper)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
        }

        return newspapers
    }
}
