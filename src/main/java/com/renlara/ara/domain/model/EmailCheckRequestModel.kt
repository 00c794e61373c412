package com.renlara.ara.domain.model

/**
 * Sent as the body of the e-mail check, as {"email": ...}.
 */
data class EmailCheckRequestModel(val email: String)
