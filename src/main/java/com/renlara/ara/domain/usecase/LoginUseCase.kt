/*
 * Logs a user in either through a social provider or with Ara credentials. It then registers the
 * user for error reporting and saves a session built from the response. A social login first takes
 * a token from the matching external repository and exchanges it with the Ara repository, so both
 * paths return an AccessResponseModel. If any login call throws, nothing is reported or saved.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.manager.ErrorReportingManager
import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.model.AccessResponseModel
import com.renlara.ara.domain.model.LoginRequestModel
import com.renlara.ara.domain.model.LoginSocialRequestModel
import com.renlara.ara.domain.model.LoginSocialType
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.repository.AraRepository
import com.renlara.ara.domain.repository.LoginExternalRepository

class LoginUseCase(
    private val facebookLogin: LoginExternalRepository,
    private val googleRepository: LoginExternalRepository,
    private val araRepository: AraRepository,
    private val sessionManager: SessionManager,
    private val errorReportingManager: ErrorReportingManager
) : BaseUseCase<LoginUseCase.Input, AccessResponseModel>() {

    /**
     * The subclass chooses the login path, and the when below covers every subclass.
     */
    sealed class Input {
        class LoginSocial(val type: LoginSocialType) : Input()
        class Ara(val loginRequest: LoginRequestModel) : Input()
    }

    override suspend fun useCaseFunction(input: Input): AccessResponseModel {
        return when (input) {
            is Input.LoginSocial -> checkSocialLogin(input.type)
            is Input.Ara -> araRepository.login(input.loginRequest)
        }.apply {
            // This runs before saveSession, so if it throws, no session is stored.
            errorReportingManager.setUser(user)
            SessionModel(
                token = token,
                refreshToken = refreshToken,
                isUserValidated = user.validated,
                userId = user.id
            ).also {
                sessionManager.saveSession(it)
            }
        }
    }

    private suspend fun checkSocialLogin(type: LoginSocialType): AccessResponseModel {
        // Only the provider token is used, and it is sent together with the type so the backend
        // knows which provider issued it.
        val token = when (type) {
            LoginSocialType.GOOGLE -> googleRepository.login().token
            LoginSocialType.FACEBOOK -> facebookLogin.login().token
        }
        return araRepository.loginSocial(LoginSocialRequestModel(token, type))
    }
}
