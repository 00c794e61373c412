/*
 * Screen state holding the newspaper to delete; with the default null, delete does nothing.
 */
package com.renlara.ara.ui.newspaper.delete

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.NewspaperModel

data class NewspaperDeleteState(
    val newspaper: NewspaperModel? = null,
) : BaseState
