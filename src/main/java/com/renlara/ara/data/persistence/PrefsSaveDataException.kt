/*
 * Message-only Throwable recorded by SharedPrefPersistenceManager when saving a value fails.
 */
package com.renlara.ara.data.persistence

class PrefsSaveDataException(message: String) : Throwable(message)
