/*
 * Picks the edition to use by reading the stored selection from preferences and matching it
 * against the active editions fetched from the repository. If no active edition matches, it falls
 * back to a default. An exception from either repository call is caught and logged, and the result
 * is then whatever fallback had been set by that point. getStoredEdition returns the raw stored
 * value without checking it against the active list.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.model.defaultEdition
import com.renlara.ara.domain.repository.AraRepository
import com.renlara.ara.domain.repository.PreferencesRepository

class GetSelectedEditionUseCase(
    private val preferencesRepository: PreferencesRepository,
    private val araRepository: AraRepository
) : BaseUseCase<Unit, EditionModel>() {

    suspend fun getStoredEdition(input: Unit): EditionModel? = preferencesRepository.getSelectedEdition()

    override suspend fun useCaseFunction(input: Unit): EditionModel {
        var selectedEdition: EditionModel? = null
        // This is set before the try, so a failure in either repository call still leaves a
        // fallback to return.
        var defaultEdition: EditionModel = EditionModel.defaultEdition()
        try {
            val edition = preferencesRepository.getSelectedEdition()
            val editionsResponse = araRepository.getActiveEditions()
            // The active edition with id 4 is used as the fallback
            defaultEdition = editionsResponse.editions.firstOrNull { it.id == 4 } ?: defaultEdition
            // Reached also when id 4 is missing, so a matching stored edition is still found.
            editionsResponse.editions.forEach {
                if (edition?.id == it.id) {
                    // The loop keeps the entry from the active list, not the stored copy, and it
                    // does not stop early, so if several entries share an id the last one wins.
                    selectedEdition = it
                    println("[GetSelectedEditionUseCase] edition found!: ${it.name}")
                }
            }
        } catch (e: Exception) {
            println("[GetSelectedEditionUseCase] edition not found: $e")
        }
        if (selectedEdition == null) {
            println("[GetSelectedEditionUseCase] selected 'ara.cat' edition by default")
        }
        // For example, if stored id 7 is active, that entry is returned; if it is not, the active
        // id 4 entry is returned, and without that, EditionModel.defaultEdition().
        return selectedEdition ?: defaultEdition
    }
}
