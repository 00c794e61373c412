/*
 * Gson request body for account registration; each property is written under the JSON key in its
 * SerializedName, so renaming a property leaves the payload unchanged.
 */
package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

data class AraRequestRegisterData(
    @SerializedName("password")
    val password: String,
    @SerializedName("birthdate")
    val birthdate: String,
    @SerializedName("surname")
    val surname: String,
    @SerializedName("origin")
    val origin: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String
)
