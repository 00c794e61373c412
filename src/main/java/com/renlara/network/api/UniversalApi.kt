/*
 * Declares a suspending HTTP client contract. Each verb takes a URL, a Class for the body type and
 * Param values, returning status code and typed data. downloadFile yields a raw InputStream
 * instead. setErrorHandler takes a function that maps URL, code, error body and message to a
 * Throwable.
 */
package com.renlara.network.api

import com.renlara.network.STRING_EMPTY
import java.io.InputStream

interface UniversalApi {

    data class Param(val value: Any, val key: String = STRING_EMPTY, val header: Boolean = false)

    /**
     * Because param is a vararg before throwException, throwException can only be passed by name.
     */
    suspend fun <T> post(
        url: String,
        clazz: Class<T>,
        urlEncoded: Boolean = false,
        vararg param: Param,
        throwException: Boolean = false
    ): UniversalApiResponse<T>

    suspend fun <T> get(url: String, clazz: Class<T>, vararg param: Param): UniversalApiResponse<T>

    suspend fun <T> put(
        url: String,
        clazz: Class<T>,
        urlEncoded: Boolean = false,
        vararg param: Param
    ): UniversalApiResponse<T>

    suspend fun downloadFile(url: String,vararg headers: Param): InputStream

    suspend fun <T> delete(
        url: String,
        clazz: Class<T>,
        vararg headers: Param
    ): UniversalApiResponse<T>

    suspend fun <T> patch(
        url: String,
        clazz: Class<T>,
        urlEncoded: Boolean = false,
        vararg param: Param
    ): UniversalApiResponse<T>

    fun setErrorHandler(errorHandler: (url: String, code: Int, errorBody: Any?, message: String) -> Throwable)
}
