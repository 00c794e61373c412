/*
 * Implements FileManager on the app's private files directory, resolving every folder and name
 * against context.filesDir. Saving creates the target through FileExtensions.createFile, fills it
 * from a stream or byte array, and returns that File.
 */
package com.renlara.ara.data.file

import android.content.Context
import com.renlara.ara.domain.FileExtensions
import com.renlara.ara.domain.file.FileManager
import java.io.File
import java.io.IOException
import java.io.InputStream

class InternalFileManager(
    private val context: Context
) : FileManager {

    override fun saveInternalFile(folder: String, fileName: String, inputStream: InputStream): File {
        val file = createInternalFile(
            folder = folder,
            fileName = fileName
        )
        FileExtensions.fillFile(
            inputStream = inputStream,
            outputFile = file
        )
        return file
    }

    @Throws(IOException::class)
    override fun saveInternalFile(folder: String, fileName: String, bytes: ByteArray): File {
        val file = createInternalFile(
            folder = folder,
            fileName = fileName
        )
        FileExtensions.fillFile(
            bytes = bytes,
            outputFile = file
        )
        return file
    }

    private fun createInternalFile(folder: String, fileName: String): File {
        return FileExtensions.createFile(
            storageFolder = context.filesDir.absolutePath,
            path = folder,
            fileName = fileName
        )
    }

    /**
     * Resolves the path with the same createFile call used when saving, so the same folder and
     * name lead to the same file.
     */
    override fun getInternalFile(folder: String, fileName: String): File {
        return FileExtensions.createFile(
            storageFolder = context.filesDir.absolutePath,
            path = folder,
            fileName = fileName
        )
    }

    /**
     * Removes a file or a whole folder tree and returns false if any part could not be deleted.
     */
    override fun deleteInternalFile(path: String): Boolean {
        return File(context.filesDir.absolutePath, path).deleteRecursively()
    }

    /**
     * listFiles returns null when the folder is missing or is not a directory, and the nullable
     * return passes that on.
     */
    override fun getInternalFolderFiles(folder: String): Array<File>? {
        return File(context.filesDir.absolutePath, folder).listFiles()
    }
}
