/*
 * Share payload with a URL; description and imageUrl default to empty strings.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class ShareModel(
    val url: String,
    val description: String = "",
    val imageUrl: String = ""
): Serializable
