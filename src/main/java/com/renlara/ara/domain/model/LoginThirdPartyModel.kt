package com.renlara.ara.domain.model

/**
 * The credential a provider (Google, Facebook) gives back, to be exchanged for Ara tokens.
 */
data class LoginThirdPartyModel(val token: String)
