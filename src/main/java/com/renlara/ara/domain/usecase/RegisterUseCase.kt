/*
 * Registers a user through the repository, then stores a session built from the returned tokens
 * and user id before giving the raw response back to the caller.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.model.AccessResponseModel
import com.renlara.ara.domain.model.RegisterRequestModel
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.repository.AraRepository

class RegisterUseCase(
    private val araRepository: AraRepository,
    private val sessionManager: SessionManager
) : BaseUseCase<RegisterUseCase.Input, AccessResponseModel>() {
    override suspend fun useCaseFunction(input: Input): AccessResponseModel {
        val response = araRepository.register(input.registerRequestModel)
        // A new registration always starts with isUserValidated false.
        val session = SessionModel(false, token = response.token, refreshToken = response.refreshToken, isUserValidated = false, userId = response.user.id)
        // Saving happens only after register returns, so if the repository call throws, no session
        // is written and the stored one stays as it was.
        sessionManager.saveSession(session)
        return response
    }

    class Input(
        val registerRequestModel: RegisterRequestModel
    )
}
