/*
 * Error that reports which form-field check failed using only its Type value, with no message
 * text.
 */
package com.renlara.ara.domain.exception

class ValidationException(
        val type: Type
) : Throwable() {

    enum class Type {
        EMAIL_INVALID,
        EMAIL_EMPTY,
        PHONE_INVALID,
        BIRTHDAY_EMPTY,
        NAME_EMPTY,
        SURNAME_EMPTY,
        PASSWORD_INVALID,
    }

}
