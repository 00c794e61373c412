/*
 * Sends a password-recovery request and returns true only when the response is non-null and its
 * success is true; in every other case it returns false.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.model.RecoveryPasswordRequestModel
import com.renlara.ara.domain.repository.AraRepository

class RecoveryPasswordUseCase(
    private val araRepository: AraRepository
) : BaseUseCase<RecoveryPasswordUseCase.Input, Boolean>() {

    class Input(val recoveryPassword: RecoveryPasswordRequestModel)

    override suspend fun useCaseFunction(input: Input) = araRepository.recoveryPassword(input.recoveryPassword)?.success == true
}
