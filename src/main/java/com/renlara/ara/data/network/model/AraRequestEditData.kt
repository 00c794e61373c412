/*
 * Gson request body for a profile edit.
 */
package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * No field is nullable or defaulted, so each must be given when building the request.
 */
data class AraRequestEditData(
    @SerializedName("birthdate")
    val birthdate: String,
    @SerializedName("avatarUrl")
    val avatarUrl: String,
    @SerializedName("surname")
    val surname: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("emailValidated")
    val emailValidated: Boolean
)
