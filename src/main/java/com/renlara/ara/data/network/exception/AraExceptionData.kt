package com.renlara.ara.data.network.exception

import com.google.gson.annotations.SerializedName

/**
 * A Gson model of an API error body, holding a status flag, the HTTP code, a message and per-field
 * errors, each null when absent.
 */
data class AraExceptionData(

    @field:SerializedName("success")
    val success: Boolean? = null,

    @field:SerializedName("httpCode")
    val httpCode: Int? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("errors")
    val errors: List<ErrorsItemItem>? = null
)
