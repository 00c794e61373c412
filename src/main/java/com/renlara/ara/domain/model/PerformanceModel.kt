/*
 * Serializable holder for a trace identifier that may be null.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class PerformanceModel (
	val traceId: String?
		): Serializable
