/*
 * Holds a refresh token and an expired token as one request value.
 */
package com.renlara.ara.data.network.model

data class RefreshTokenRequestModel(
    val refreshToken: String,
    val expiredToken: String
)
