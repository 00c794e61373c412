/*
 * Maps an error code to a dialog title and message read through ResourceManager. Only the
 * unauthorized code gets the account-access texts, and every other code, including unknown ones,
 * falls back to the general texts.
 */
package com.renlara.ara.data.manager

import com.renlara.ara.domain.exception.ExceptionType
import com.renlara.ara.domain.manager.ErrorMessageManager
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.model.ErrorMessageModel

class AraErrorMessageManager(private val resourceManager: ResourceManager) : ErrorMessageManager {

    override fun getMessage(errorCode: Int): ErrorMessageModel {
        return if (errorCode == ExceptionType.UNAUTHORIZED.code) {
            ErrorMessageModel(resourceManager.getStringErrorDialogTitleAccessAccount(), resourceManager.getStringErrorDialogMessageAccessAccount())
        } else {
            ErrorMessageModel(resourceManager.getStringErrorDialogTitleGeneral(), resourceManager.getStringErrorDialogMessageGeneral())
        }
    }
}
