/*
 * Immutable view state for the image screen; defaults start with the loader shown and the
 * description hidden.
 */
package com.renlara.ara.ui.image

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.WebImageModel

data class ImageState(
    val imageModel: WebImageModel? = null,
    val descriptionVisibility: Boolean = false,
    val showLoading: Boolean = true,
): BaseState
