package com.renlara.ara.architecture_android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Hands the seed instance to the ViewModelProvider, which keeps it only when its store has no view
 * model of that class yet.
 */
@Suppress("UNCHECKED_CAST")
class BaseFactory<VM : ViewModel>(private val seed: VM) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(seed::class.java)) {
            return seed as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
