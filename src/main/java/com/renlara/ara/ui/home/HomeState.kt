/*
 * Immutable home screen state. It defaults to the main section, a default bottom bar and a menu
 * list built with false. webState has no default and must be supplied, and validateToken is null
 * unless set.
 */
package com.renlara.ara.ui.home

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.BottomBarModel
import com.renlara.ara.domain.model.MenuListModel
import com.renlara.ara.domain.model.SectionModel
import com.renlara.ara.ui.web.WebState

data class HomeState(
    val sectionSelected : SectionModel = SectionModel.SECTION_MAIN,
    val bottomBar : BottomBarModel = BottomBarModel(),
    val menuListModel: MenuListModel = MenuListModel(false),
    val webState: WebState,
    val validateToken : String? = null
): BaseState
