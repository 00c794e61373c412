/*
 * Holds the search screen's view state: the open section, the submenu currently selected, and the
 * toolbar and bottom bar models, all defaulted so an empty state can be built.
 */
package com.renlara.ara.ui.search

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.BottomBarModel
import com.renlara.ara.domain.model.MenuModel
import com.renlara.ara.domain.model.SectionModel
import com.renlara.ara.domain.model.ToolbarModel

data class SearchState(
    val section: SectionModel? = null,
    val subMenuSelected: MenuModel? = null,
    val toolbarModel: ToolbarModel = ToolbarModel(),
    val bottomBarModel: BottomBarModel = BottomBarModel()
) : BaseState
