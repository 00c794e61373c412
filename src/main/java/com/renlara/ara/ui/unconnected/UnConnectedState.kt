/*
 * Minimal state for the no-connection screen; its one flag defaults to false.
 */
package com.renlara.ara.ui.unconnected

import com.renlara.ara.architecture_android.state.BaseState

data class UnConnectedState(
    val default: Boolean = false
) : BaseState
