/*
 * Gson request body that sends email and password for login.
 */
package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

data class AraRequestLoginData(
    @SerializedName("password")
    val password: String,
    @SerializedName("email")
    val email: String
)
