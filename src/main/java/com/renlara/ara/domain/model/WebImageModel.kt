/*
 * Serializable image reference pairing a URL with a required description.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class WebImageModel(val url: String,
                        val description: String) : Serializable
