/*
 * Shared network constants: the HTTP success code and an empty string.
 */
package com.renlara.network

const val HTTP_CODE_SUCCESS: Int = 200
const val STRING_EMPTY = ""
