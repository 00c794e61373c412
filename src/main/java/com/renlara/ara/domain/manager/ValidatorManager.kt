/*
 * Boolean checks of email and phone string format.
 */
package com.renlara.ara.domain.manager

interface ValidatorManager {

    fun isEmailValid(email: String): Boolean

    fun isPhoneValid(phone: String): Boolean

}
