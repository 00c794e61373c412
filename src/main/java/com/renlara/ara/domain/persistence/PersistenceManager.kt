/*
 * Typed key-value storage contract: reads may yield null, while saves and clears return a Boolean.
 */
package com.renlara.ara.domain.persistence

interface PersistenceManager {

	fun <T> getData(
		key: String,
		clazz: Class<T>,
	): T?

	fun <T> saveData(
		key: String,
		value: T,
	): Boolean

	fun clearData(key: String): Boolean
}
