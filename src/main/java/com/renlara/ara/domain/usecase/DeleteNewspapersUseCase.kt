/*
 * Deletes stored newspapers, either the whole newspapers folder or one newspaper's folder. After
 * either one it tells the PDF manager that the store changed.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.FILE_PATHS
import com.renlara.ara.domain.file.FileManager
import com.renlara.ara.domain.model.NewspaperModel
import com.renlara.ara.domain.pdf.PdfManager

class DeleteNewspapersUseCase(
    private val fileManager: FileManager,
    private val pdfManager: PdfManager
) : BaseUseCase<DeleteNewspapersUseCase.Input, Boolean>() {

    override suspend fun useCaseFunction(input: Input): Boolean {
        return when (input) {
            Input.ALL -> {
                fileManager.deleteInternalFile(FILE_PATHS.PATH_NEWSPAPERS)
            }
            is Input.FILE -> {
                // Deletes the PDF's whole parent directory, so any other files beside it go too.
                val parent = input.newspaper.pdf.parentFile
                parent.deleteRecursively()
            }
        }.also { pdfManager.notifyStoreChanged() }
    }

    sealed class Input {
        data class FILE(val newspaper: NewspaperModel) : Input()
        object ALL : Input()
    }

}
