/*
 * Hands a possibly null refresh token straight to SessionManager.refreshSession and returns the
 * session it builds.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.model.SessionModel

class RefreshTokenUseCase(private val sessionManager: SessionManager) : BaseUseCase<String?, SessionModel>() {
    override suspend fun useCaseFunction(input: String?): SessionModel = sessionManager.refreshSession(input)
}
