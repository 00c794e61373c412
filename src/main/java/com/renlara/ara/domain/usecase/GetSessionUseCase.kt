/*
 * Returns the session held by SessionManager, or null when getSession yields none.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.model.SessionModel

class GetSessionUseCase(
    private val sessionManager: SessionManager
) : BaseUseCase<Unit, SessionModel?>() {

    override suspend fun useCaseFunction(input: Unit) = sessionManager.getSession()
}
