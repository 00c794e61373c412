/*
 * Serializable session state: tokens, nullable refresh and validation flags, user id; isAnonymous
 * defaults to false.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class SessionModel(
    val isAnonymous: Boolean = false,
    val token: String,
    val refreshToken: String?,
    val isUserValidated: Boolean?,
    val userId: Long) : Serializable
