/*
 * Carries a user and password; password defaults to empty when omitted.
 */
package com.renlara.ara.domain.model

data class LoginRequestModel(val user: String, val password: String = "")
