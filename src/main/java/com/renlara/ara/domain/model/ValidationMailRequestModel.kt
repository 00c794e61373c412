package com.renlara.ara.domain.model

/**
 * token is the user id when the validation mail is sent, and the link's token when it is checked.
 */
data class ValidationMailRequestModel(val token: String)
