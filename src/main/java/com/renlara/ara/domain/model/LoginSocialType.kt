/*
 * Enumerates exactly two social sign-in providers: FACEBOOK and GOOGLE.
 */
package com.renlara.ara.domain.model

enum class LoginSocialType {
    FACEBOOK,
    GOOGLE
}
