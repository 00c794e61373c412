/*
 * Throwable carrying a numeric code, with message overriding Throwable's own.
 */
package com.renlara.network.api

data class UniversalApiError(val code: Int, override val message: String) : Throwable()
