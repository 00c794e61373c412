/*
 * Screen state holding the edition list, which defaults to a new EditionListModel.
 */
package com.renlara.ara.ui.edition

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.EditionListModel

data class EditionState(val editionList: EditionListModel = EditionListModel()) : BaseState
