/*
 * Holds one e-mail string, the only field of this request.
 */
package com.renlara.ara.domain.model

data class RecoveryPasswordRequestModel(val email: String)
