/*
 * Holds fixed strings: a ".pdf" extension plus one path segment and two file names.
 */
package com.renlara.ara.domain

object FILE_PATHS {
    const val PDF_EXTENSION = ".pdf"
    const val PATH_NEWSPAPERS = "newspapers"
    const val PATH_COVER_FILE = "Cover.jpeg"
    const val PATH_METADATA_FILE = "Metadata.json"
}
