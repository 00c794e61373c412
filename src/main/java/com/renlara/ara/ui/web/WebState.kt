/*
 * Holds the state of a web screen: a required url, plus toolbar, bottom bar and menu models that
 * default to new empty instances, with loading off and pull-to-refresh on. The share, session,
 * comments, origin url and section values are optional and start as null. Because it is a data
 * class, a changed state can be made with copy.
 */
package com.renlara.ara.ui.web

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.BottomBarModel
import com.renlara.ara.domain.model.CommentsModel
import com.renlara.ara.domain.model.MenuListModel
import com.renlara.ara.domain.model.SectionModel
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.model.ShareModel
import com.renlara.ara.domain.model.ToolbarModel

data class WebState(
    val url: String,
    val toolbarModel: ToolbarModel = ToolbarModel(),
    val bottomBarModel: BottomBarModel = BottomBarModel(),
    val menuListModel: MenuListModel = MenuListModel(),
    val showLoading: Boolean = false,
    val enablePullToRefresh: Boolean = true,
    val shareModel: ShareModel? = null,
    val sessionModel: SessionModel? = null,
    val commentsModel: CommentsModel? = null,
    val urlFrom: String? = null,
    val section: SectionModel? = null
) : BaseState
