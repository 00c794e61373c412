/*
 * Gson body for social login, carrying an optional code or token.
 */
package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

data class AraRequestLoginSocialData(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("token")
    val token: String? = null
)
