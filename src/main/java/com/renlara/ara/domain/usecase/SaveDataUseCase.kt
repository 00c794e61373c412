/*
 * Stores any value under a string key by passing both to PersistenceManager.saveData and returns
 * its Boolean result unchanged; no checks are made here.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.persistence.PersistenceManager

class SaveDataUseCase(private val persistenceManager: PersistenceManager) : BaseUseCase<SaveDataUseCase.Input, Boolean>() {
    override suspend fun useCaseFunction(input: Input): Boolean {
        return persistenceManager.saveData(input.key, input.data)
    }

    data class Input(
        val key: String,
        val data: Any
    )
}
