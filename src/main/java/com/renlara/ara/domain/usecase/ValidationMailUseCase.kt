/*
 * Handles both steps of email validation, picked by the sealed Input: SEND asks the repository to
 * mail a code and returns its success flag, while CHECK submits the code and, on success, saves a
 * validated session tied to the current user.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.model.ValidationMailRequestModel
import com.renlara.ara.domain.repository.AraRepository

class ValidationMailUseCase(
    private val araRepository: AraRepository,
    private val sessionManager: SessionManager,
    private val getCurrentUserUseCase: GetCurrentUserUseCase
) : BaseUseCase<ValidationMailUseCase.Input, Boolean>() {
    override suspend fun useCaseFunction(input: Input): Boolean {
        return when (input) {
            is Input.SEND -> {
                val sendValidationEmailResponse = araRepository.sendValidationMail(input.validationMail)
                sendValidationEmailResponse.success
            }
            is Input.CHECK -> {
                val checkCodeResponse = araRepository.validateEmail(input.validationMail)
                // Stays 0 when fetching the current user throws, so the saved session then carries
                // userId 0 rather than failing the check.
                var userId = 0L

                try {
                    userId = getCurrentUserUseCase.execute(Unit).id
                } catch (e: Throwable) {
                    println("Error, userId null")
                    e.printStackTrace()
                }

                // refreshToken is stored empty and isUserValidated true; a failed check saves
                // nothing, so the stored session stays.
                val session = SessionModel(
                    token = checkCodeResponse.tokenSession,
                    refreshToken = "",
                    isUserValidated = true,
                    userId = userId
                )
                // The current-user lookup above runs even when the check fails, but its result is
                // used only here, on success.
                if (checkCodeResponse.success) sessionManager.saveSession(session)
                checkCodeResponse.success
            }
        }
    }

    sealed class Input {
        data class SEND(val validationMail: ValidationMailRequestModel) : Input()
        data class CHECK(val validationMail: ValidationMailRequestModel) : Input()
    }
}
