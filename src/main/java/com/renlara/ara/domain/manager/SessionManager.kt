/*
 * Suspending session contract in which get, break and refresh each return a SessionModel, while
 * save and delete return nothing.
 */
package com.renlara.ara.domain.manager

import com.renlara.ara.domain.model.SessionModel

interface SessionManager {

    suspend fun getSession(event: String? = null): SessionModel

    suspend fun saveSession(sessionModel: SessionModel)

    suspend fun breakSession(): SessionModel

    suspend fun refreshSession(data: String?): SessionModel

    suspend fun deleteSession()

}
