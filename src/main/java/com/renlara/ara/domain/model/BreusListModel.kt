/*
 * Wraps a BreusResponse with a success flag, an HTTP code, an optional message and a list of error
 * strings.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class BreusListModel(
    val success: Boolean,
    val httpCode: Int,
    val message: String?,
    val response: BreusResponse,
    val errors: List<String>
) : Serializable
