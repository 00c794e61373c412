/*
 * Maps a numeric error code to the message model for that code.
 */
package com.renlara.ara.domain.manager

import com.renlara.ara.domain.model.ErrorMessageModel

interface ErrorMessageManager {

    fun getMessage(errorCode: Int): ErrorMessageModel

}
