/*
 * Token plus nullable refresh token; not a data class, so equality is identity.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

class TokenModel(
    val token: String,
    val refreshToken: String?) : Serializable
