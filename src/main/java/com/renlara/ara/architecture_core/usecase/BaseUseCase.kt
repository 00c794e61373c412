package com.renlara.ara.architecture_core.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Abstract class representing the base UseCase,
 * needed in order to inject a 'dispatcher' that
 * gets passed to withContext().

 * Extending from this class, which provides a
 * 'useCaseFunction' to implement the different data cases,
 * you can call the case itself with the function
 * 'execute()', which will run a coroutine.
 */
abstract class BaseUseCase<I, O> {

    /**
     * Subclasses may override to move execute() onto another dispatcher.
     */
    protected open val dispatcher: CoroutineDispatcher = Dispatchers.IO

    protected abstract suspend fun useCaseFunction(input: I): O

    suspend fun execute(input: I): O = withContext(dispatcher) {
        useCaseFunction(input)
    }

    /**
     * Blocks the calling thread until done and ignores the dispatcher, so the function runs on the
     * caller's thread rather than the IO pool.
     */
    fun executeSync(input: I): O = runBlocking {
        useCaseFunction(input)
    }
}
