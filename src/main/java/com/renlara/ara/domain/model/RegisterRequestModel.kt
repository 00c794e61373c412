/*
 * Registration request data; unlike most sibling models, it is not Serializable.
 */
package com.renlara.ara.domain.model

data class RegisterRequestModel (
    val name: String,
    val surname: String,
    val email: String,
    val birthday: Long,
    val password: String
)
