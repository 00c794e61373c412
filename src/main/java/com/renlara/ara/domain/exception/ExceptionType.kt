package com.renlara.ara.domain.exception

/**
 * code is the HTTP status of the matching constant in ConstantsException.
 */
enum class ExceptionType(val code: Int) {

    BAD_REQUEST(EXCEPTION_BAD_REQUEST),
    UNAUTHORIZED(EXCEPTION_UNAUTHORIZED),
    EMAIL_UNVALIDATED(EXCEPTION_EMAIL_NOT_VALIDATED),
    ERROR_SERVER(EXCEPTION_ERROR_SERVER),

}
