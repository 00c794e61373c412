/*
 * Bundles success flag, status code, optional message, nullable EmailCheck payload and error
 * strings.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

class EmailExistsModel(val success: Boolean, val httpCode: Int, val message: String?, val response: EmailCheck?,  val errors: List<String>) : Serializable
