/*
 * Gson model of a login or registration response with session, user, cookie and token values.
 */
package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only token and refreshToken lack defaults; the nx-session keys fill the two cookie fields.
 */
data class AraLoginRegisterData(
    @SerializedName("session")
    val sessionId: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("user")
    val user: User? = null,
    @SerializedName("nx-session-id")
    val cookieSession: String? = null,
    @SerializedName("nx-session-user")
    val cookieSessionUser: String? = null,
    @SerializedName("token")
    val token: String,
    @SerializedName("refreshToken")
    val refreshToken: String
)
