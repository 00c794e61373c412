/*
 * Contract routing named action messages, with an optional string payload, to listeners.
 */
package com.renlara.ara.domain.network

interface WebCommunicationManager {

	fun onActionListener(listener: (String, Any?) -> Unit)

	fun handleMessage(action: String, payload: String)

	fun handleMessage(action: String)
}
