/*
 * Pairs a mutable status code with the typed response payload.
 */
package com.renlara.network.api

data class UniversalApiResponse<T>(var statusCode: Int, val data: T)
