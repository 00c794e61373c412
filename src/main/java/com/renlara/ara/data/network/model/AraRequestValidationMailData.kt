/*
 * Gson request body carrying the numeric user id for the validation mail call.
 */
package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

data class AraRequestValidationMailData(
    @SerializedName("userId")
    val userId: Int
)
