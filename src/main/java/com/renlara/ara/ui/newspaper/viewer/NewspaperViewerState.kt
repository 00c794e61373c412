/*
 * Holds the viewer's rendered data: newspapers, whether the empty view shows, and the size figure.
 */
package com.renlara.ara.ui.newspaper.viewer

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.NewspaperModel

data class NewspaperViewerState(
    val newspaperList: List<NewspaperModel> = emptyList(),
    val showEmptyView: Boolean = false,
    val fileSize: Float = 0f,
) : BaseState
