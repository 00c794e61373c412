/*
 * Holds the currently chosen letter size as a float.
 */
package com.renlara.ara.ui.letter

import com.renlara.ara.architecture_android.state.BaseState

data class LetterState(
    val letterSize: Float = 0f
): BaseState
