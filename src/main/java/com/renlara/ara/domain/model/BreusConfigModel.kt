/*
 * Holds a path, refresh timer and enabled flag, each nullable, so readers need their own fallback.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class BreusConfigModel(
    val path: String?,
    val refreshTimer: Int?,
    val isEnabled: Boolean?
) : Serializable
