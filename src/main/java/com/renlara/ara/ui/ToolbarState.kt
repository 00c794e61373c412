/*
 * State holding just one ToolbarModel, built with its defaults.
 */
package com.renlara.ara.ui

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.ToolbarModel

data class ToolbarState(val toolbar: ToolbarModel = ToolbarModel()) : BaseState
