/*
 * Serializable wrapper around URL info, which may be null.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class MessageModel(
    val urlInfo: UrlInfoModel?
): Serializable
