/*
 * Wraps one analytic event in Input, forwards it to AnalyticManager.trackEvent and returns Unit,
 * so no outcome comes back to the caller.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.analytic.AnalyticManager
import com.renlara.ara.domain.model.AnalyticEvent

class SendAnalyticUseCase(
    private val analyticManager: AnalyticManager
) : BaseUseCase<SendAnalyticUseCase.Input, Unit>() {

    data class Input(
        val event: AnalyticEvent
    )

    override suspend fun useCaseFunction(input: Input) {
        analyticManager.trackEvent(input.event)
    }
}
