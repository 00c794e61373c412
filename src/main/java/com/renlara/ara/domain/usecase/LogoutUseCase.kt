/*
 * Clears login state by signing out of both external providers, deleting the stored session and
 * detaching the user from error reporting. The steps run in order, so if one throws the later ones
 * are skipped, for example a failed Google logout leaves the session stored.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.manager.ErrorReportingManager
import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.repository.LoginExternalRepository

class LogoutUseCase(
    private val facebookLogin: LoginExternalRepository,
    private val googleRepository: LoginExternalRepository,
    private val sessionManager: SessionManager,
    private val errorReportingManager: ErrorReportingManager
) : BaseUseCase<Unit, Unit>() {

    override suspend fun useCaseFunction(input: Unit) {
        googleRepository.logout()
        facebookLogin.logout()
        sessionManager.deleteSession()
        errorReportingManager.removeUser()
    }
}
