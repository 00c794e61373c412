/*
 * Tree of menu entries: each entry may hold child entries and a link to its parent, and its layout
 * flags stay mutable after creation.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class MenuModel (
	val inApp: Boolean = true,
	val title: String = "",
	val url: String = "",
	val subEntries: List<MenuModel>? = null,
	val parentModel: MenuModel? = null, //Controlar niveles de recursividad
	var topDivider: Boolean = false,
	var bottomDivider: Boolean = false,
	var bottomPadding: Boolean = false,
	var extraSpacer: Boolean = false,
	var extraActionId: Int?= null
): Serializable
