package com.renlara.ara.architecture_android.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Runs the view model's tasks on the main thread. A failing task does not cancel the others.
 */
class ConcurrencyManager {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /**
     * Cancels the tasks started so far; the manager stays usable for new ones.
     */
    fun cancelPendingTasks() {
        scope.coroutineContext.cancelChildren()
    }

    fun cancel() {
        scope.cancel()
    }
}
