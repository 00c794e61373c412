package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.persistence.PersistenceManager

/**
 * Removes data stored under a key; true only if the key was present.
 */
class ClearSavedDataUseCase(
    private val persistenceManager: PersistenceManager
) : BaseUseCase<ClearSavedDataUseCase.Input, Boolean>() {

    override suspend fun useCaseFunction(input: Input): Boolean {
        return persistenceManager.clearData(input.key)
    }

    data class Input(
        val key: String
    )
}
