/*
 * Base error with a category, a required title and an optional message.
 */
package com.renlara.ara.domain.exception

open class AraException(
        val exceptionType: ExceptionType = ExceptionType.ERROR_SERVER,
        val title: String,
        override val message: String? = null,
) : Throwable()
