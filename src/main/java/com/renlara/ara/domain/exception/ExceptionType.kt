package com.renlara.ara.domain.exception

/**
 * code repeats the constants in ConstantsException, so change both together.
 */
enum class ExceptionType(val code: Int) {

    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    EMAIL_UNVALIDATED(403),
    ERROR_SERVER(500),

}
