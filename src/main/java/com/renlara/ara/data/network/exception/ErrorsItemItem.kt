package com.renlara.ara.data.network.exception

import com.google.gson.annotations.SerializedName

/**
 * One field-level API error, giving the failing field, its code and a message, each of which may
 * be null.
 */
data class ErrorsItemItem(

	@field:SerializedName("errorField")
	val errorField: String? = null,

	@field:SerializedName("errorCode")
	val errorCode: String? = null,

	@field:SerializedName("errorMessage")
	val errorMessage: String? = null
)
