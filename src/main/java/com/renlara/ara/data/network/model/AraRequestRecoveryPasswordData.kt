/*
 * Gson request body with one email field, serialized under the key email.
 */
package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

data class AraRequestRecoveryPasswordData(
    @SerializedName("email")
    val email: String
)
