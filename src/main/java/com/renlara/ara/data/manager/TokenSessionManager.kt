package com.renlara.ara.data.manager

import com.renlara.ara.domain.PERSISTENCE_SESSION
import com.renlara.ara.domain.WebCommunicationActions
import com.renlara.ara.domain.manager.ErrorReportingManager
import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.messaging.MessagingManager
import com.renlara.ara.domain.messaging.MessagingManagerUserType
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.model.TokenModel
import com.renlara.ara.domain.persistence.PersistenceManager
import com.renlara.ara.domain.repository.AraRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException

/**
 * Keeps the session under PERSISTENCE_SESSION. Without a stored session, an anonymous one is made
 * from the repository's anonymous token and stored. Lookups, saves and refreshes run one at a
 * time, so a session saved meanwhile (a validation at the start) is not overwritten by an
 * anonymous one made or refreshed from what was stored before.
 */
class TokenSessionManager(
    private val persistenceManager: PersistenceManager,
    private val araRepository: AraRepository,
    private val errorReportingManager: ErrorReportingManager,
    private val messagingManager: MessagingManager
) : SessionManager {

    private val mutex = Mutex()

    /**
     * With an event, such as "appStart", the stored session is refreshed and the event goes with
     * the refresh. If that refresh fails, the failure is reported and the stored session is kept.
     */
    override suspend fun getSession(event: String?): SessionModel = mutex.withLock { storedSession(event) }

    private suspend fun storedSession(event: String?): SessionModel {
        val session = persistenceManager.getData(PERSISTENCE_SESSION, SessionModel::class.java)
            ?: return generateAnonymousSession()
        if (event == null) return session
        return try {
            refresh(session, event, "")
        } catch (e: RefreshTokenException) {
            errorReportingManager.recordException(e)
            session
        }
    }

    override suspend fun saveSession(sessionModel: SessionModel) = mutex.withLock { store(sessionModel) }

    private fun store(sessionModel: SessionModel) {
        persistenceManager.saveData(PERSISTENCE_SESSION, sessionModel)
    }

    /**
     * Ends the current session: the user is removed from error reporting and messaging, and a new
     * anonymous session takes its place.
     */
    override suspend fun breakSession(): SessionModel = mutex.withLock {
        persistenceManager.clearData(PERSISTENCE_SESSION)
        errorReportingManager.removeUser()
        messagingManager.setUser(MessagingManagerUserType.ANONYMOUS)
        generateAnonymousSession()
    }

    /**
     * The page's token request: data goes to the server with the refresh, and the refreshed
     * session is stored and returned. Throws RefreshTokenException when no new token comes back.
     */
    override suspend fun refreshSession(data: String?): SessionModel = mutex.withLock {
        refresh(storedSession(null), WebCommunicationActions.ACTION_REQUEST_TOKEN, data.orEmpty())
    }

    /**
     * The next getSession makes a new anonymous session.
     */
    override suspend fun deleteSession() {
        mutex.withLock { persistenceManager.clearData(PERSISTENCE_SESSION) }
    }

    private suspend fun generateAnonymousSession(): SessionModel {
        val token: TokenModel = try {
            araRepository.getAnonymousToken()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw GenerateNewTokenException("Anonymous token could not be generated: ${e.message}")
        } ?: throw GenerateNewTokenException("Anonymous token could not be generated")
        return SessionModel(
            isAnonymous = true,
            token = token.token,
            refreshToken = token.refreshToken,
            isUserValidated = null,
            userId = 0L
        ).also { store(it) }
    }

    /**
     * A refresh token the server does not send again stays the one of the session.
     */
    private suspend fun refresh(session: SessionModel, event: String, data: String): SessionModel {
        if (session.refreshToken.isNullOrEmpty()) {
            throw RefreshTokenException("The session has no refresh token")
        }
        val token: TokenModel = try {
            araRepository.refreshToken(session, event, data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw RefreshTokenException("Token could not be refreshed: ${e.message}")
        } ?: throw RefreshTokenException("Token could not be refreshed")
        return session.copy(token = token.token, refreshToken = token.refreshToken ?: session.refreshToken)
            .also { store(it) }
    }
}
