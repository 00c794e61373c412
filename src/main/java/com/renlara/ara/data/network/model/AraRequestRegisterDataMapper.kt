/*
 * Builds the registration body from RegisterRequestModel, running birthday through
 * CalendarExtensions.parseTimestamp with a yyyy-MM-dd pattern and fixing the origin.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.CalendarExtensions
import com.renlara.ara.domain.model.RegisterRequestModel

internal fun RegisterRequestModel.toData(): AraRequestRegisterData {
    val birthdate = CalendarExtensions.parseTimestamp(birthday, "yyyy-MM-dd")
    val origin = "android"
    // Arguments are positional, so their order must match the constructor: password, birthdate,
    // surname, origin, name, email.
    return AraRequestRegisterData(password, birthdate, surname, origin, name, email)
}
