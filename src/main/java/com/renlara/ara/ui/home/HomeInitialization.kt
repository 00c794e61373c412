/*
 * Pairs an initialization flag, false by default, with the starting web state.
 */
package com.renlara.ara.ui.home

import com.renlara.ara.ui.web.WebState

data class HomeInitialization(
    val initialized  : Boolean = false,
    val initialWebState: WebState)
