/*
 * Groups a session id, a new-user flag, the user, and its token and refresh token.
 */
package com.renlara.ara.domain.model

data class AccessResponseModel(
    val sessionId: String,
    val newUser: Boolean,
    val user: UserModel,
    val token: String,
    val refreshToken: String
)
