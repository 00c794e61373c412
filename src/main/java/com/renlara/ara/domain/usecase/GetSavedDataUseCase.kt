/*
 * Returns whatever the persistence manager holds under the given key, read as the given class. The
 * result is typed Any?, so callers must cast it.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.persistence.PersistenceManager

/**
 * Use case para obtener datos persistentes previamente almacenados
 */
class GetSavedDataUseCase(
    private val persistenceManager: PersistenceManager
) : BaseUseCase<GetSavedDataUseCase.Input, Any?>() {

    override suspend fun useCaseFunction(input: Input): Any? {
        return persistenceManager.getData(
            input.key, input.clazz
        )
    }

    data class Input(
        val key: String,
        val clazz: Class<*>
    )
}
