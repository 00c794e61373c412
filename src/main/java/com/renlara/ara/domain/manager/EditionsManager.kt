/*
 * Holds the current edition, preferring a value set in memory and otherwise asking the
 * selected-edition use case. getCurrentEdition reads the cached value first.
 * getCurrentEditionAsync always queries the use case and falls back to the default edition when it
 * gets null.
 */
package com.renlara.ara.domain.manager

import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.model.defaultEdition
import com.renlara.ara.domain.usecase.GetSelectedEditionUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class EditionsManager(
    private val getSelectedEditionUseCase: GetSelectedEditionUseCase
) {

    private var storedEdition: EditionModel? = null

    init {
        println("[EditionsManager] Init")
    }

    suspend fun initialize() = getSelectedEditionUseCase.getStoredEdition(Unit)

    fun getCurrentEdition(): EditionModel {
        storedEdition?.let { return it }
        // With nothing cached, this throws when the use case returns null.
        return getSelectedEditionUseCase.executeSync(Unit)!!
    }

    fun setCurrentEdition(value: EditionModel) { storedEdition = value }


    suspend fun getCurrentEditionAsync(): EditionModel {
        var edition: EditionModel? = null
        coroutineScope {
            edition = async {
                getSelectedEditionUseCase.execute(Unit)
            }.await()
        }
        return edition ?: EditionModel.defaultEdition()
    }

}
