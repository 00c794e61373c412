package com.renlara.ara.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Base UseCase class to describe the domain logic (i.e taking I as input and returning O as result)
 * Every UseCase should be a class which extends from BaseUseCase
 */
abstract class BaseUseCase<I, O> {

	protected open val dispatcher: CoroutineDispatcher = Dispatchers.IO

	/**
	 * This is the main function where all the domain logic should be placed
	 * every UseCase should implement this function
	 */
	protected abstract suspend fun useCaseFunction(input: I): O

	/**
	 * This suspend function wraps the "function"
	 * function by a coroutine with the right dispatcher
	 * And executes it
	 * This is where all domain logic is called
	 */
	suspend fun execute(input: I): O {
		// Runs on dispatcher, IO unless overridden, so callers on any thread can use execute.
		return withContext(dispatcher) {
			useCaseFunction(input)
		}
	}

	/**
	 * Blocks the calling thread and runs there, without switching to dispatcher.
	 */
	fun executeSync(input: I): O {
		return runBlocking {
			useCaseFunction(input)
		}
	}
}

/**
 * Runs a use case that takes Unit without passing the argument.
 */
suspend fun <O> BaseUseCase<Unit, O>.execute(): O = execute(Unit)
