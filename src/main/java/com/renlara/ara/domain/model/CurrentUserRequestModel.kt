/*
 * Pairs a session token with a user token to request the current user.
 */
package com.renlara.ara.domain.model

data class CurrentUserRequestModel(
    val tokenSession: String,
    val tokenUser: String
)
