/*
 * Keeps the selected edition as one JSON entry under a fixed key through the persistence manager,
 * so save, read and clear all address the same stored value.
 */
package com.renlara.ara.data.repository

import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.persistence.PersistenceManager
import com.renlara.ara.domain.repository.PreferencesRepository

/**
 * Local repository for user preferences
 *
 * @property persistenceManager shared preferences manager
 */
class LocalPreferencesRepository(private val persistenceManager: PersistenceManager): PreferencesRepository {

    override suspend fun getSelectedEdition(): EditionModel? {

        // With SharedPrefPersistenceManager this is null both when nothing was saved and when
        // stored JSON cannot be read as EditionModel.
        return persistenceManager.getData(SELECTED_PERSISTENCE_EDITION_KEY, EditionModel::class.java)
    }

    override suspend fun clearData() {
        persistenceManager.clearData(SELECTED_PERSISTENCE_EDITION_KEY)
    }

    override suspend fun saveSelectedEdition(edition: EditionModel) {

        // The manager's Boolean success result is not passed on to callers.
        persistenceManager.saveData(SELECTED_PERSISTENCE_EDITION_KEY, edition)
    }

    companion object {
        private const val SELECTED_PERSISTENCE_EDITION_KEY = "PERSISTENCE_EDITION"
    }
}
