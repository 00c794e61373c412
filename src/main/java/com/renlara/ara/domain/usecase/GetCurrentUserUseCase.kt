/*
 * Loads the signed-in user's latest data, but only for a session that exists and is not anonymous;
 * otherwise it throws an UNAUTHORIZED AraException with the title and text from the message
 * manager. With a valid session, it fetches the user from the repository. It marks the stored
 * session as validated if the server now reports the user validated. It registers the user with
 * error reporting and then returns it.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.exception.AraException
import com.renlara.ara.domain.exception.ExceptionType
import com.renlara.ara.domain.manager.ErrorMessageManager
import com.renlara.ara.domain.manager.ErrorReportingManager
import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.model.UserModel
import com.renlara.ara.domain.repository.AraRepository

class GetCurrentUserUseCase(
    private val sessionManager: SessionManager,
    private val araRepository: AraRepository,
    private val errorMessageManager: ErrorMessageManager,
    private val errorReportingManager: ErrorReportingManager
) : BaseUseCase<Unit, UserModel>() {

    override suspend fun useCaseFunction(input: Unit): UserModel {
        // Obtenemos la session
        val session = sessionManager.getSession()

        // A null session and an anonymous session are handled the same way, and neither reaches
        // the repository.
        if (session == null || session.isAnonymous) {
            val errorMessage = errorMessageManager.getMessage(ExceptionType.UNAUTHORIZED.code)
            throw AraException(
                ExceptionType.UNAUTHORIZED,
                errorMessage.title,
                errorMessage.message
            )
        }

        // Obtener los datos actualizados del user
        System.out.println("[GetCurrentUserUseCase] api.getCurrentUser")
        // If the repository returns null, the !! throws a NullPointerException instead of an
        // AraException.
        val user = araRepository.getCurrentUser(session)!!.user

        // Si en la session el user no estaba validado y ahora llega validado,
        // se actualiza la session.
        if (session.isUserValidated == false && user.validated) {
            // Only a change from false to true is saved, so a session already marked validated is
            // never changed here.
            sessionManager.saveSession(session.copy(isUserValidated = user.validated))
        }

        errorReportingManager.setUser(user)

        return user
    }
}
