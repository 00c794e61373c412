/*
 * Contract for third-party sign-in returning a login model, and for sign-out.
 */
package com.renlara.ara.domain.repository

import com.renlara.ara.domain.model.LoginThirdPartyModel

interface LoginExternalRepository {

	suspend fun login(): LoginThirdPartyModel

	suspend fun logout()
}
