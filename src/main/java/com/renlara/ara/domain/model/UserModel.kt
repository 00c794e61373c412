package com.renlara.ara.domain.model

import java.io.Serializable

/**
 * Not a data class; id falls back to 0 when omitted.
 */
class UserModel(
    val id: Long = 0L,
    val name: String = "",
    val surname: String = "",
    val email: String = "",
    val validated: Boolean = false,
    val avatarUrl: String = "",
    val isSubscriber: Boolean = false) : Serializable
