/*
 * Holds menu items and a visibility flag; defaults are hidden and empty.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class MenuListModel(val visibility: Boolean = false, val list: List<MenuModel> = emptyList()) : Serializable
