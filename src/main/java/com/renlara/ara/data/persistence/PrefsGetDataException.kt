/*
 * Message-only Throwable recorded by SharedPrefPersistenceManager when reading a stored value
 * fails.
 */
package com.renlara.ara.data.persistence

class PrefsGetDataException(message: String) : Throwable(message)
