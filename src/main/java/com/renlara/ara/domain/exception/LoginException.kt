package com.renlara.ara.domain.exception

/**
 * A failed or cancelled login; message may be null when the provider gives none.
 */
class LoginException(message: String?) : Throwable(message)
