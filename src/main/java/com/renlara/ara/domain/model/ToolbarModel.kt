package com.renlara.ara.domain.model

import java.io.Serializable

/**
 * Toolbar flags; by default it is hidden but enabled, with the image shown and no comment or share
 * icons.
 */
data class ToolbarModel (
    val title: String? = null,
    val enabled: Boolean = true,
    val show: Boolean = false,
    val showImage: Boolean = true,
    val showCommentsIcon: Boolean = false,
    val showShareIcon: Boolean = false
): Serializable
