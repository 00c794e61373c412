/*
 * Names an analytics event with its properties; the property list is empty unless given, and both
 * types are serializable.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class AnalyticEvent(val name: String, val properties: List<AnalyticProperty> = listOf()) : Serializable
