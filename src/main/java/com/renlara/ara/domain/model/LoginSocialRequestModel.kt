/*
 * Pairs a token string with the LoginSocialType it belongs to.
 */
package com.renlara.ara.domain.model

data class LoginSocialRequestModel(val token: String, val type: LoginSocialType)
