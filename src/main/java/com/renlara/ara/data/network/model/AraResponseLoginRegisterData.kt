/*
 * Login and register reply envelope and its mapping to AccessResponseModel. A missing response
 * throws LoginException instead of falling back to a default. Once the response is present, the
 * inner fields get defaults: an empty session id and a default user.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.data.network.LOGIN_TYPE_ACCOUNT_NEW
import com.renlara.ara.domain.exception.LoginException
import com.renlara.ara.domain.model.AccessResponseModel
import com.renlara.ara.domain.model.UserModel

internal class AraResponseLoginRegisterData : AraResponseData<AraLoginRegisterData>()

internal fun AraResponseLoginRegisterData.toDomainModel(): AccessResponseModel {
    val data = response ?: throw LoginException("Data could not be retrieved")
    val sessionId = data.sessionId.orEmpty()
    /**
     * newUser is true only when type equals LOGIN_TYPE_ACCOUNT_NEW; a null type is compared as an
     * empty string.
     */
    val isRegister = parseType(data.type.orEmpty())
    val user = data.user?.toDomainModel() ?: UserModel()
    /**
     * Both tokens are passed on unchanged, with no defaulting.
     */
    val refreshToken = data.refreshToken
    val token = data.token
    return AccessResponseModel(
        sessionId = sessionId,
        newUser = isRegister,
        user = user,
        token = token,
        refreshToken = refreshToken
    )
}

private fun parseType(type: String) = type == LOGIN_TYPE_ACCOUNT_NEW
