/*
 * Pairs an integer icon id with description text, compared by value.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class LightBoxModel(val iconId: Int, val description: String) : Serializable
