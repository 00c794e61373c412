/*
 * Password recovery reply that is a plain class, so instances compare by identity.
 */
package com.renlara.ara.domain.model

class RecoveryPasswordResponseModel (
    val success: Boolean)
