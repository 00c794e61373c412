package com.renlara.ara.domain.exception

/*
 * 2xx: Success
 * 3xx: Redirect
 * 4xx: Error in the request
 * 5xx: Server error
 */

const val EXCEPTION_BAD_REQUEST = 400
const val EXCEPTION_UNAUTHORIZED = 401
/**
 * 403 stands for an unvalidated email here, not general forbidden access.
 */
const val EXCEPTION_EMAIL_NOT_VALIDATED = 403
const val EXCEPTION_ERROR_SERVER = 500
