/*
 * Holds bottom bar state; by default it is hidden, not in dark mode, and has no user.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class BottomBarModel(
    val show: Boolean = false,
    val darkMode: Boolean = false,
    val user: UserModel? = null
) : Serializable
