/*
 * Checks email text against Android's built-in address pattern and phone text against a regex.
 * Both checks use matches(), so the whole string must fit, not just a substring.
 */
package com.renlara.ara.data.manager

import android.util.Patterns
import com.renlara.ara.domain.manager.ValidatorManager
import java.util.regex.Pattern

class PatternValidatorManager : ValidatorManager {
    override fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * For example, "+3412345" passes as a prefix plus seven digits in total, "612345678" passes as
     * nine digits, and "61234567" fails.
     */
    override fun isPhoneValid(phone: String): Boolean {
        // International number with prefix, or a plain 9-digit number
        val pattern = Pattern.compile("(^\\+\\d{2,5}\\d{5,12}\$)|^\\d{9}\$")
        return pattern.matcher(phone).matches()
    }
}
