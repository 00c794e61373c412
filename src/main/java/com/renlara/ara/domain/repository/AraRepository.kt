/*
 * Suspending contract for the app's data calls: tokens, login and registration, email checks and
 * validation, the current user, editions, menus, breus, newspaper download and the whitelist.
 * Several reads return nullable models, so callers must handle a missing result, while the login,
 * social login and register calls always return an AccessResponseModel.
 */
package com.renlara.ara.domain.repository

import com.renlara.ara.domain.model.AccessResponseModel
import com.renlara.ara.domain.model.BreusConfigModel
import com.renlara.ara.domain.model.BreusListModel
import com.renlara.ara.domain.model.CurrentUserResponseModel
import com.renlara.ara.domain.model.EditionListModel
import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.model.EmailExistsModel
import com.renlara.ara.domain.model.LoginRequestModel
import com.renlara.ara.domain.model.LoginSocialRequestModel
import com.renlara.ara.domain.model.MenuListModel
import com.renlara.ara.domain.model.RecoveryPasswordRequestModel
import com.renlara.ara.domain.model.RecoveryPasswordResponseModel
import com.renlara.ara.domain.model.RegisterRequestModel
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.model.TokenModel
import com.renlara.ara.domain.model.UrlInfoModel
import com.renlara.ara.domain.model.UrlInfoRequestModel
import com.renlara.ara.domain.model.ValidationMailConfirmationResponseModel
import com.renlara.ara.domain.model.ValidationMailRequestModel
import com.renlara.ara.domain.model.ValidationMailResponseModel
import com.renlara.ara.domain.model.WhiteListModel
import java.io.InputStream

interface AraRepository {

	/**
	 * Nullable, so callers must handle the case where no anonymous token comes back.
	 */
	suspend fun getAnonymousToken(): TokenModel?

	suspend fun login(loginRequestModel: LoginRequestModel): AccessResponseModel

	suspend fun loginSocial(loginRequestModel: LoginSocialRequestModel): AccessResponseModel

	suspend fun checkEmailExists(email: String): EmailExistsModel

	/**
	 * May return null, so callers need a fallback for missing URL info.
	 */
	suspend fun getUrlInfo(urlInfoRequestModel: UrlInfoRequestModel): UrlInfoModel?

	suspend fun getCurrentUser(sessionModel: SessionModel): CurrentUserResponseModel?

	suspend fun getActiveEditions(): EditionListModel

	suspend fun getMenu(edition: EditionModel): MenuListModel

	/**
	 * Takes a message id plus the breus config and returns a non-null list model.
	 */
	suspend fun checkNewBreus(
		messageId: String,
		config: BreusConfigModel,
	): BreusListModel

	/**
	 * Returns a raw, nullable stream for the newspaper at url, and the caller must close a
	 * non-null stream.
	 */
	suspend fun getNewspaper(
		url: String,
		sessionModel: SessionModel,
	): InputStream?

	suspend fun recoveryPassword(recoveryPassword: RecoveryPasswordRequestModel): RecoveryPasswordResponseModel?

	suspend fun register(registerRequestModel: RegisterRequestModel): AccessResponseModel

	/**
	 * This method and validateEmail take the same ValidationMailRequestModel as input but return
	 * different response types.
	 */
	suspend fun sendValidationMail(validationMail: ValidationMailRequestModel): ValidationMailResponseModel

	suspend fun validateEmail(validateEmailRequest: ValidationMailRequestModel): ValidationMailConfirmationResponseModel

	/**
	 * Exchanges a session plus an event name and data for a token, and the result is nullable.
	 */
	suspend fun refreshToken(
		sessionModel: SessionModel,
		event: String,
		data: String,
	): TokenModel?

	suspend fun getWhiteList(): WhiteListModel
}
