/*
 * Enumerates exactly three values: LOGIN, SIGNUP and SUBSCRIPTION, in that order.
 */
package com.renlara.ara.domain.model

enum class LoginRegisterType {
    LOGIN,
    SIGNUP,
    SUBSCRIPTION
}
