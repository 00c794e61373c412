package com.renlara.ara.data.repository

/**
 * Extends Throwable, so catch (e: Exception) does not catch it.
 */
class JsonParseException(message: String) : Throwable(message)
