/*
 * Lists BreuItem messages together with a limit and whether more results remain.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class BreusResponse(
    val messages: List<BreuItem>,
    val hasMoreResults: Boolean,
    val limit: Int
) : Serializable
