/*
 * Form checks, each returning a pair of an error message and a validity flag: a null message with
 * true means valid, a message with false means invalid.
 */
package com.renlara.ara

import com.renlara.ara.domain.PASSWORD_MIN_LENGTH
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.manager.ValidatorManager

object FormValidator {

    /**
     * Empty input is checked first, so an empty email gets the empty-field message and never
     * reaches the validator manager.
     */
    fun checkEmailValidation(email: String, validatorManager: ValidatorManager, resourceManager: ResourceManager) : Pair<String?, Boolean> {
        return when {
            email.isEmpty() -> Pair(resourceManager.getStringErrorEmailEmpty(), false)
            (!validatorManager.isEmailValid(email)) -> Pair(resourceManager.getStringErrorEmailInvalid(), false)
            else -> Pair(null, true)
        }
    }

    fun checkPasswordValidation(password: String, resourceManager: ResourceManager): Pair<String?, Boolean> {
        return when {
            // The isEmpty test is already covered by the length check; any password of
            // PASSWORD_MIN_LENGTH or more characters passes.
            password.isEmpty() || password.length < PASSWORD_MIN_LENGTH -> Pair(
                resourceManager.getStringErrorPasswordInvalid(),
                false
            )
            else -> Pair(null, true)
        }
    }

    /**
     * Parameter order is resource manager then validator manager, the reverse of the email check.
     * Empty input gets its own message before the validator runs.
     */
    fun checkPhoneValidation(phone: String, resourceManager: ResourceManager, validatorManager: ValidatorManager): Pair<String?, Boolean> {
        return when {
            phone.isEmpty() -> Pair(resourceManager.getStringErrorPhoneEmpty(), false)
            (!validatorManager.isPhoneValid(phone)) -> Pair(resourceManager.getStringErrorPhoneInvalid(), false)
            else -> Pair(null, true)
        }
    }

    /**
     * Null and empty both fail with the caller's message. A whitespace-only value is not empty, so
     * it passes.
     */
    fun checkEmptyValueValidation(value: String?, errorMessage: String): Pair<String?, Boolean> {
        return when {
            value.isNullOrEmpty() -> Pair(errorMessage, false)
            else -> Pair(null, true)
        }
    }
}
