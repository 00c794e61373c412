/*
 * Asks the repository whether an email is registered, logs the answer and returns it.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.repository.AraRepository

class CheckEmailExistsUseCase(private val araRepository: AraRepository) : BaseUseCase<String, Boolean?>() {

	override suspend fun useCaseFunction(input: String): Boolean? {
		val result = araRepository.checkEmailExists(input)
		println("[CheckEmailExistsUseCase] email $input exists?: ${result.response?.emailCheck}")
		// Null when the response or its emailCheck field is null.
		return result.response?.emailCheck
	}
}
