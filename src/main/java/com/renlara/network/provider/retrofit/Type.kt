package com.renlara.network.provider.retrofit

/**
 * Request type.
 *
 */
private enum class Type {
    /**
     * Private to Type.kt, so no other file can refer to it.
     */
    GET,
    POST,
    PUT,
    PATCH
}
