/*
 * Describes a user profile that Gson reads from JSON, binding each property to its key.
 */
package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a missing key leaves that field null.
 */
data class User(
    @SerializedName("birthdate")
    val birthdate: String? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("subscriber")
    val subscriber: Boolean? = null,
    @SerializedName("avatarUrl")
    val avatarUrl: String? = null,
    @SerializedName("surname")
    val surname: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("userId")
    val userId: Int? = null,
    @SerializedName("emailValidated")
    val emailValidated: Boolean? = null,
    @SerializedName("email")
    val email: String? = null
)
