package com.renlara.ara.data.network.exception

import com.google.gson.annotations.SerializedName

/**
 * The user identity nested under the "response" key of an unvalidated-email error body; any field
 * may be null.
 */
data class Response(

	@field:SerializedName("surname")
	val surname: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("userId")
	val userId: Int? = null
)
