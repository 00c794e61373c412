/*
 * Ara error that also carries a UserModel and, like its parent, defaults to the ERROR_SERVER
 * category.
 */
package com.renlara.ara.domain.exception

import com.renlara.ara.domain.model.UserModel

class AraUnvalidatedException(
        exceptionType: ExceptionType = ExceptionType.ERROR_SERVER,
        title: String,
        message: String? = null,
        val user: UserModel
) : AraException(exceptionType, title, message)
