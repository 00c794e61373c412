/*
 * This is a Throwable that carries only a message. It does not extend Exception, so catch (e:
 * Exception) blocks do not catch it.
 */
package com.renlara.ara.data.manager

class GenerateNewTokenException(message: String) : Throwable(message)
