/*
 * Maps the user payload, a wrapper around an optional User, into UserModel. Every missing field is
 * replaced with a neutral default, so these mappers never return null.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.UserModel
import com.renlara.ara.domain.model.UserRole
import com.google.gson.annotations.SerializedName

data class AraUserData(
    @SerializedName("user")
    val user: User? = null
)

/**
 * A missing nested user gives a default UserModel().
 */
fun AraUserData.toDomainModel(): UserModel {
    return this.user?.toDomainModel() ?: UserModel()
}

/**
 * For example, a User with only name set gives id 0, an empty surname, email and avatar, and false
 * for both flags. Arguments are positional, so their order must match UserModel.
 */
fun User.toDomainModel(): UserModel {
    return UserModel(
        this.userId?.toLong() ?: 0L,
        this.name ?: "",
        this.surname ?: "",
        this.email ?: "",
        this.emailValidated ?: false,
        this.avatarUrl ?: "",
        this.subscriber ?: false
    )
}

/**
 * Maps the subscriber flag to SUBSCRIBER, and false to DEFAULT.
 */
private fun parseRole(subscriber: Boolean): UserRole {
    return if (subscriber) UserRole.SUBSCRIBER else UserRole.DEFAULT
}
