/*
 * Serializable permission result whose status can be true, false or null.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class PermissionsModel (
	val status: Boolean?
): Serializable{}
