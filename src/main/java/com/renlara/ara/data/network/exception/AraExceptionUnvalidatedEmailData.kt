package com.renlara.ara.data.network.exception

import com.google.gson.annotations.SerializedName

/**
 * A Gson model of an error body that also nests a user's name, surname and id; unlike
 * AraExceptionData, its errors are plain strings.
 */
data class AraExceptionUnvalidatedEmailData(

	@field:SerializedName("success")
	val success: Boolean? = null,

	@field:SerializedName("response")
	val response: Response? = null,

	@field:SerializedName("httpCode")
	val httpCode: Int? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("errors")
	val errors: List<String>? = null
)
