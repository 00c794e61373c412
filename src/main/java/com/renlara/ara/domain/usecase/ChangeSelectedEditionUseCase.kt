/*
 * Checks a requested edition against the active list, then applies and persists it, or falls back
 * to the stored selection when it is not active.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.manager.EditionsManager
import com.renlara.ara.domain.messaging.MessagingManager
import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.repository.PreferencesRepository

class ChangeSelectedEditionUseCase(
	private val preferencesRepository: PreferencesRepository,
	private val getActiveEditionsUseCase: GetActiveEditionsUseCase,
	private val messagingManager: MessagingManager,
	private val editionsManager: EditionsManager
) : BaseUseCase<ChangeSelectedEditionUseCase.Input, EditionModel?>() {

	data class Input(val editionModel: EditionModel)

	override suspend fun useCaseFunction(input: Input): EditionModel? {
		val activeEditions = getActiveEditionsUseCase.execute(Unit).editions
		/**
		 * Matches by id only, and the active-list copy is used afterwards rather than the input.
		 */
		val validEdition = activeEditions.find { input.editionModel.id == it.id }
		validEdition?.let {
			editionsManager.setCurrentEdition(it)
			messagingManager.setUserEditions(listOf(validEdition))
			// Order matters here, because clearing after saving would erase the new selection.
			preferencesRepository.clearData()
			preferencesRepository.saveSelectedEdition(validEdition)
			Thread.sleep(250)
		}
		/**
		 * When nothing matches, no state changes and the stored edition, which may be null, is
		 * returned.
		 */
		return validEdition ?: preferencesRepository.getSelectedEdition()
	}
}
