/*
 * Holds the menu items the fragment tags and shows; empty by default.
 */
package com.renlara.ara.ui.search.menu

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.MenuModel

data class SearchMenuState(
    val menu: List<MenuModel> = listOf()
) : BaseState
