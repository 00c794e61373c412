/*
 * Wraps a list of editions, empty by default, as one serializable value.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class EditionListModel(
    val editions: List<EditionModel> = listOf()
): Serializable
