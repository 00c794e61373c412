/*
 * Pairs a title with a message, and both are non-null strings.
 */
package com.renlara.ara.domain.model

data class ErrorMessageModel(val title: String, val message: String)
