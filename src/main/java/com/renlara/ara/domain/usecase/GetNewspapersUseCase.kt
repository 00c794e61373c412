package com.renlara.ara.domain.usecase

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

        // Expects newspapers/<edition>/<local edition> folders. A null listing at either level is
        // skipped.
        fileManager.getInternalFolderFiles("newspapers")?.forEach { idEditionDir ->

            fileManager.getInternalFolderFiles("newspapers/${idEditionDir.name}")
                ?.forEach { localEditionDir ->

                    try {
                        // Any failure reading or parsing one folder is printed and that newspaper
                        // is left out, so the rest still load.
                        val json = File(localEditionDir.path, "Metadata.json")
                        val newspaperPdf = gson.fromJson(json.readText(), PdfModel::class.java)
                        // The PDF file name comes from the metadata title.
                        val pdf = File(localEditionDir.path, "${newspaperPdf.title}.pdf")
                        val coverJpeg = File(localEditionDir.path, "Cover.jpeg")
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
