/*
 * Lists the HTTP methods that obtainRequest dispatches on; DELETE is handled separately.
 */
package com.renlara.network.provider.retrofit

/**
 * Request type.
 *
 */
internal enum class Type {
    GET,
    POST,
    PUT,
    PATCH
}
