/*
 * Use case that takes no input and delegates session breaking to SessionManager.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.model.SessionModel

class BreakSessionUseCase(
	private val sessionManager: SessionManager,
) : BaseUseCase<Unit, SessionModel?>() {

	override suspend fun useCaseFunction(input: Unit): SessionModel? {
		// Returns whatever SessionModel breakSession yields, possibly null.
		return sessionManager.breakSession()
	}
}
