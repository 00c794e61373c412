/*
 * Suspending contract that stores the selected edition, which may be absent, and clears stored
 * data.
 */
package com.renlara.ara.domain.repository

import com.renlara.ara.domain.model.EditionModel

interface PreferencesRepository {

	suspend fun getSelectedEdition(): EditionModel?

	suspend fun saveSelectedEdition(editionModel: EditionModel)

	suspend fun clearData()
}
