/*
 * Application-wide constants: a file provider authority string and the PDF MIME type.
 */
package com.renlara.ara

internal const val FILE_PROVIDER_AUTHORITY = "cat.ara.android.fileprovider"
internal const val TYPE_PDF = "application/pdf"
