/*
 * Contract for file storage in internal folders: list a folder, save from a stream or bytes, fetch
 * by folder and name, and delete by path.
 */
package com.renlara.ara.domain.file

import java.io.File
import java.io.IOException
import java.io.InputStream

interface FileManager {

    fun getInternalFolderFiles(folder: String): Array<File>?

    fun saveInternalFile(folder: String, fileName: String, inputStream: InputStream): File

    @Throws(IOException::class)
    fun saveInternalFile(folder: String, fileName: String, bytes: ByteArray): File

    fun getInternalFile(folder: String, fileName: String): File

    fun deleteInternalFile(path: String): Boolean
}
