/*
 * Builds File paths under a storage folder and copies data between streams, byte arrays and files.
 * createFile and getFile only resolve paths. getFileBytes reads a whole file into memory. The two
 * fillFile overloads overwrite a file and report success as a Boolean instead of throwing on
 * IOException.
 */
package com.renlara.ara.domain

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileExtensions {

    /**
     * Creates only the directory, whose mkdirs result is ignored, and not the file. ("/data",
     * "newspapers", "Cover.jpeg") returns /data/newspapers/Cover.jpeg, which may not exist yet.
     */
    fun createFile(storageFolder: String, path: String, fileName: String): File {
        val storeDirectory = File(storageFolder, path)

        // Create internal storage folder
        if (!storeDirectory.exists()) {
            storeDirectory.mkdirs()
        }

        // Create file
        return File(storeDirectory, fileName)
    }

    /**
     * Null means the directory is missing. A non-null result can still point to a file that does
     * not exist.
     */
    fun getFile(storageFolder: String, path: String, fileName: String): File? {
        val storeDirectory = File(storageFolder, path)

        if (storeDirectory.exists()) {
            return File(storeDirectory, fileName)
        }
        return null
    }

    fun getFileBytes(file: File): ByteArray {
        // The length is narrowed to Int, so the file must stay under 2 GiB. readFully throws if
        // fewer bytes arrive than the length promised.
        val size = file.length().toInt()
        val bytes = ByteArray(size)
        DataInputStream(BufferedInputStream(FileInputStream(file))).use { buf ->
            buf.readFully(bytes, 0, bytes.size)
        }
        return bytes
    }

    /**
     * Takes ownership of inputStream and closes it in every case. The output file is truncated,
     * not appended to.
     */
    fun fillFile(inputStream: InputStream, outputFile: File): Boolean {
        var outputStream: OutputStream? = null
        // Only true when both the copy and the closing of the streams succeed
        var written = false
        try {
            // write the inputStream to a FileOutputStream
            outputStream = FileOutputStream(outputFile)

            var read = INT_ZERO
            val bytes = ByteArray(4096)

            // Copies in chunks of up to 4096 bytes until read returns -1, writing only the count
            // actually read.
            do {
                read = inputStream.read(bytes)
                if (read != -1) {
                    outputStream.write(bytes, INT_ZERO, read)
                }
            } while (read != -1)
            outputStream.flush()
            written = true
        } catch (e: IOException) {
            written = false
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                written = false
            }

            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    written = false
                }
            }
        }
        return written
    }

    /**
     * Truncates outputFile and writes the whole array in one call. An IOException while opening or
     * writing returns false.
     */
    fun fillFile(bytes: ByteArray, outputFile: File): Boolean {
        var outputStream: OutputStream? = null
        return try {
            // write the bytes to a FileOutputStream
            outputStream = FileOutputStream(outputFile)
            outputStream.write(bytes, 0, bytes.size)
            outputStream.flush()
            true
        } catch (e: IOException) {
            false
        } finally {
            // A failure while closing is passed on to the caller
            if (outputStream != null) {
                outputStream.close()
            }
        }
    }
}
