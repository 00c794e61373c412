/*
 * Identifies one entry in a BreusResponse message list by a type string and an integer id.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class BreuItem(
    val type: String,
    val id: Int
) : Serializable
