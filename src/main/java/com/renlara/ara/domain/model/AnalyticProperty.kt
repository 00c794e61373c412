/*
 * Pairs a string id with a string value, used as one property of an analytics event.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class AnalyticProperty(val id: String, val value: String) : Serializable
