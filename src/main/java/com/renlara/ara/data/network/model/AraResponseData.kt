/*
 * Generic envelope shared by each response class in these files, where subclasses fix the payload
 * type R.
 */
package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Fields are nullable and default to null, so a reply missing any key still deserializes and every
 * mapper must handle null.
 */
internal open class AraResponseData<R>(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("httpCode")
    val httpCode: Int? = null,
    @SerializedName("response")
    val response: R? = null
)
