/*
 * Screen state holding the lightbox items; the list is empty by default.
 */
package com.renlara.ara.ui.lightbox

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.LightBoxModel

data class LightBoxState(
    val lightBoxItems: List<LightBoxModel> = emptyList()
) : BaseState
