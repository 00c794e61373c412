/*
 * Confirmation response holding a success flag plus user and session tokens.
 */
package com.renlara.ara.domain.model

data class ValidationMailConfirmationResponseModel (val success: Boolean, val tokenUser: String, val tokenSession: String)
