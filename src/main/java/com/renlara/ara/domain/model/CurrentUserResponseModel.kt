/*
 * Wraps a single UserModel, exposed as the response's user field.
 */
package com.renlara.ara.domain.model

data class CurrentUserResponseModel(val user: UserModel)
