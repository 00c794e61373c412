package com.renlara.ara.data.repository

import com.renlara.ara.data.network.COOKIE_KEYVALUE_DELIMITER
import com.renlara.ara.data.network.HTTP_CODE_VALIDATION_SUCCESS
import com.renlara.ara.data.network.URL_ACTIVE_EDITIONS
import com.renlara.ara.data.network.URL_CHECK_BREUS
import com.renlara.ara.data.network.URL_EMAIL_CHECK
import com.renlara.ara.data.network.URL_GET_ANONYMOUS_TOKEN
import com.renlara.ara.data.network.URL_INFO
import com.renlara.ara.data.network.URL_LOGIN
import com.renlara.ara.data.network.URL_LOGIN_FACEBOOK
import com.renlara.ara.data.network.URL_LOGIN_GOOGLE
import com.renlara.ara.data.network.URL_MENU
import com.renlara.ara.data.network.URL_RECOVERY_PASSWORD
import com.renlara.ara.data.network.URL_REFRESH_TOKEN
import com.renlara.ara.data.network.URL_REGISTER
import com.renlara.ara.data.network.URL_VALIDATION_MAIL
import com.renlara.ara.data.network.URL_VALIDATION_MAIL_CONFIRMATION
import com.renlara.ara.data.network.URL_WHITELIST
import com.renlara.ara.data.network.exception.AraExceptionData
import com.renlara.ara.data.network.exception.AraExceptionUnvalidatedEmailData
import com.renlara.ara.data.network.model.AraRequestLoginSocialData
import com.renlara.ara.data.network.model.AraResponseCurrentUserData
import com.renlara.ara.data.network.model.AraResponseEditionsData
import com.renlara.ara.data.network.model.AraResponseLoginRegisterData
import com.renlara.ara.data.network.model.AraResponseMenuData
import com.renlara.ara.data.network.model.AraResponseRecoveryPasswordData
import com.renlara.ara.data.network.model.AraResponseTokenResponseModel
import com.renlara.ara.data.network.model.AraResponseUrlInfoData
import com.renlara.ara.data.network.model.AraResponseValidationMailData
import com.renlara.ara.data.network.model.AraResponseWhitelistData
import com.renlara.ara.data.network.model.RefreshTokenRequestModel
import com.renlara.ara.data.network.model.toData
import com.renlara.ara.data.network.model.toDomainModel
import com.renlara.ara.data.network.model.toSocialData
import com.renlara.ara.data.utils.UrlUtils
import com.renlara.ara.domain.DEVELOPMENT_BASEPATH_TAG
import com.renlara.ara.domain.persistence.PersistenceManager
import com.renlara.ara.domain.exception.AraException
import com.renlara.ara.domain.exception.AraUnvalidatedException
import com.renlara.ara.domain.exception.ExceptionType
import com.renlara.ara.domain.manager.ErrorMessageManager
import com.renlara.ara.domain.manager.ErrorReportingManager
import com.renlara.ara.domain.model.AccessResponseModel
import com.renlara.ara.domain.model.BreusConfigModel
import com.renlara.ara.domain.model.BreusListModel
import com.renlara.ara.domain.model.CurrentUserResponseModel
import com.renlara.ara.domain.model.EditionListModel
import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.model.EmailCheckRequestModel
import com.renlara.ara.domain.model.EmailExistsModel
import com.renlara.ara.domain.model.LoginRequestModel
import com.renlara.ara.domain.model.LoginSocialRequestModel
import com.renlara.ara.domain.model.LoginSocialType
import com.renlara.ara.domain.model.MenuListModel
import com.renlara.ara.domain.model.RecoveryPasswordRequestModel
import com.renlara.ara.domain.model.RecoveryPasswordResponseModel
import com.renlara.ara.domain.model.RegisterRequestModel
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.model.TokenModel
import com.renlara.ara.domain.model.UrlInfoModel
import com.renlara.ara.domain.model.UrlInfoRequestModel
import com.renlara.ara.domain.model.UserModel
import com.renlara.ara.domain.model.ValidationMailConfirmationResponseModel
import com.renlara.ara.domain.model.ValidationMailRequestModel
import com.renlara.ara.domain.model.ValidationMailResponseModel
import com.renlara.ara.domain.model.WhiteListModel
import com.renlara.ara.domain.repository.AraRepository
import com.renlara.ara.domain.repository.PreferencesRepository
import com.renlara.network.api.UniversalApi
import com.renlara.network.provider.retrofit.RetrofitUniversalApi
import com.google.gson.Gson
import java.io.InputStream
import java.net.URI
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Errors reach callers as AraException or AraUnvalidatedException, produced either by the
 * universalApi error handler or, in validateEmail, by its own status check.
 */
class NetworkAraRepository(
    private val preferencesRepository: PreferencesRepository,
    val errorMessageManager: ErrorMessageManager,
    val errorReportingManager: ErrorReportingManager,
    private val persistenceManager: PersistenceManager,
) : AraRepository {

    /**
     * A single Gson instance, used only to parse error bodies inside the error handler.
     */
    private val gson = Gson()

    private val universalApi: UniversalApi = RetrofitUniversalApi {
        // Redirects are followed for every universalApi call. validateEmail needs the opposite, so
        // it builds its own client.
        followRedirects(true)
    }.also { api ->
        api.setErrorHandler { url, httpCode, errorBody, basicApiResponseClass ->
            var exception = if (httpCode == ExceptionType.EMAIL_UNVALIDATED.code) {
                try {
                    val apiException = gson.fromJson(
                        errorBody.toString(),
                        AraExceptionUnvalidatedEmailData::class.java
                    )
                    // The message lookup uses the code found in the body, not the transport
                    // status. When the body has no code, it falls back to ERROR_SERVER's code.
                    val exceptionMessage =
                        errorMessageManager.getMessage(apiException.httpCode ?: ExceptionType.ERROR_SERVER.code)
                    // A missing user id becomes 0 and missing names become empty strings, so the
                    // exception always carries a UserModel.
                    AraUnvalidatedException(
                        ExceptionType.EMAIL_UNVALIDATED,
                        exceptionMessage.title,
                        exceptionMessage.message,
                        UserModel(
                            apiException.response?.userId?.toLong() ?: 0,
                            apiException.response?.name ?: "",
                            apiException.response?.surname ?: ""
                        )
                    )
                } catch (e: Exception) {
                    // Any exception while parsing or mapping the body, such as malformed JSON,
                    // replaces the result with the generic exception rather than letting the
                    // failure escape the handler.
                    e.printStackTrace()
                    getDefaultException()
                }
            } else {
                try {
                    // For every other status, the exception type comes from the httpCode inside
                    // the body. For example, a transport 500 whose body says BAD_REQUEST's code
                    // yields BAD_REQUEST.
                    val apiException =
                        gson.fromJson(errorBody.toString(), AraExceptionData::class.java)
                    val exceptionMessage =
                        errorMessageManager.getMessage(apiException.httpCode ?: ExceptionType.ERROR_SERVER.code)
                    when (apiException.httpCode) {
                        ExceptionType.BAD_REQUEST.code -> AraException(
                            ExceptionType.BAD_REQUEST,
                            exceptionMessage.title,
                            exceptionMessage.message
                        )

                        // Reached when the body reports EMAIL_UNVALIDATED but the transport status
                        // did not. The result is a plain AraException with no user data.
                        ExceptionType.EMAIL_UNVALIDATED.code -> AraException(
                            ExceptionType.EMAIL_UNVALIDATED,
                            exceptionMessage.title,
                            exceptionMessage.message
                        )

                        // Any body code not listed here, including a missing one, falls to
                        // ERROR_SERVER, with the message looked up for that code.
                        ExceptionType.UNAUTHORIZED.code -> AraException(
                            ExceptionType.UNAUTHORIZED,
                            exceptionMessage.title,
                            exceptionMessage.message
                        )

                        else -> AraException(
                            ExceptionType.ERROR_SERVER,
                            exceptionMessage.title,
                            exceptionMessage.message
                        )
                    }
                } catch (e: Exception) {
                    // Same fallback as the unvalidated branch: a parse or mapping failure yields
                    // the generic "Unknown error" exception.
                    e.printStackTrace()
                    getDefaultException()
                }
            }
            // A report is recorded for every failed response, including ones that ended in the
            // generic fallback. The raw body string is attached.
            sendToCrashlytics(url, basicApiResponseClass, errorBody.toString(), exception)
            // The lambda's value is the exception handed back to universalApi for this failure.
            exception
        }
    }

    /**
     * Sets three custom keys (URL, response class name, raw body) and then records a new
     * JsonParseException. Its message names the class and localized message of the mapped
     * exception, but its stack trace starts in this method, not where the mapped exception was
     * made.
     */
    private fun sendToCrashlytics(url: String, basicApiResponseClass: String?, errorBody: String, originalException: Throwable) {
        val originalExceptionMessage = "Original exception: ${originalException.javaClass} - ${originalException.localizedMessage}"
        errorReportingManager.setCustomKey("json_url", url)
        errorReportingManager.setCustomKey("json_object_class", basicApiResponseClass ?: "null")
        errorReportingManager.setCustomKey("json_data", errorBody)
        errorReportingManager.recordException(
            JsonParseException(originalExceptionMessage)
        )
    }

    /**
     * Only the title is set. Every other AraException field keeps its default.
     */
    private fun getDefaultException() = AraException(
        title = "Unknown error"
    )

    /**
     * Absolute URLs are returned as given. Relative ones are joined to a base by plain string
     * concatenation, so base "B/" and path "p" give "B/p", and the slash must come from one side.
     * URI(url) throws URISyntaxException on malformed input before any base is looked up.
     */
    private suspend fun getAbsoluteUrl(url: String): String {
        val uriUrl = URI(url)
        val edition = preferencesRepository.getSelectedEdition()
        // The selected edition's url wins. Only when no edition, or no edition url, is stored does
        // the stored development base path apply.
        val baseUrl = edition?.url
        return if (baseUrl != null) {
            val result = if (uriUrl.isAbsolute) url else baseUrl + url
            println("getAbsoluteUrl from edition: $url => $result ")
            result
        } else {
            val basePath = persistenceManager.getData(DEVELOPMENT_BASEPATH_TAG, String::class.java)
            // When no development base path is stored either, the fixed fallback host is used.
            val result = if (uriUrl.isAbsolute) url else (basePath ?: "https://www.newspaper.example/") + url
            println("getAbsoluteUrl from appConfig: $url => $result ")
            result
        }
    }

    /**
     * The request sends no parameters, and the whitelist payload is mapped to the domain model.
     */
    override suspend fun getWhiteList(): WhiteListModel {
        return universalApi.get(
            url = getAbsoluteUrl(URL_WHITELIST),
            clazz = AraResponseWhitelistData::class.java,
            param = *arrayOf()
        ).data.toDomainModel()
    }

    /**
     * The page URL being asked about is sent as a parameter named "url". The endpoint itself is
     * URL_INFO resolved against the current base.
     */
    override suspend fun getUrlInfo(urlInfoRequestModel: UrlInfoRequestModel): UrlInfoModel {
        return universalApi.get(
            url = getAbsoluteUrl(URL_INFO),
            clazz = AraResponseUrlInfoData::class.java,
            param = *arrayOf(
                UniversalApi.Param(urlInfoRequestModel.url, "url")
            )
        ).data.toDomainModel()
    }

    /**
     * URL_MENU is filled in order with "android", "ca" and the edition id, so its placeholders
     * must match that order and count.
     */
    override suspend fun getMenu(edition: EditionModel): MenuListModel {
        return universalApi.get(
            url = getAbsoluteUrl(String.format(URL_MENU, "android", "ca", edition.id)),
            clazz = AraResponseMenuData::class.java,
            param = *arrayOf()
        ).data.toDomainModel()
    }

    /**
     * Returns the mapped list of active editions. Its entries hold the url that getAbsoluteUrl
     * later uses as the base.
     */
    override suspend fun getActiveEditions(): EditionListModel {
        return universalApi.get(
            url = getAbsoluteUrl(URL_ACTIVE_EDITIONS),
            clazz = AraResponseEditionsData::class.java,
            param = *arrayOf()
        ).data.toDomainModel()
    }

    /**
     * The request model is converted with toData and sent as the POST body. Login and register
     * share the same response type and mapper.
     */
    override suspend fun login(loginRequestModel: LoginRequestModel): AccessResponseModel {
        return universalApi.post(
            url = getAbsoluteUrl(URL_LOGIN),
            clazz = AraResponseLoginRegisterData::class.java,
            param = *arrayOf(UniversalApi.Param(loginRequestModel.toData())),
        ).data.toDomainModel()
    }

    /**
     * Same response type and mapping as login, so both yield an AccessResponseModel.
     */
    override suspend fun register(registerRequestModel: RegisterRequestModel): AccessResponseModel {
        return universalApi.post(
            url = getAbsoluteUrl(URL_REGISTER),
            clazz = AraResponseLoginRegisterData::class.java,
            param = *arrayOf(UniversalApi.Param(registerRequestModel.toData()))
        ).data.toDomainModel()
    }

    override suspend fun loginSocial(loginRequestModel: LoginSocialRequestModel): AccessResponseModel {
        // A Facebook token is wrapped in a LoginRequestModel and converted with toSocialData. Any
        // other type sends the token in the code field.
        val socialData = if (loginRequestModel.type == LoginSocialType.FACEBOOK)
            LoginRequestModel(loginRequestModel.token).toSocialData()
        else
            AraRequestLoginSocialData(code = loginRequestModel.token)

        // This when is used as a value, so it must cover every LoginSocialType. Adding a type will
        // not compile until a path is given here.
        val loginPath = when (loginRequestModel.type) {
            LoginSocialType.FACEBOOK -> URL_LOGIN_FACEBOOK
            LoginSocialType.GOOGLE -> URL_LOGIN_GOOGLE
        }
        println("[GoogleLogin] -----> *** - " + loginPath)
        return universalApi.post(
            url = getAbsoluteUrl(loginPath),
            clazz = AraResponseLoginRegisterData::class.java,
            param = *arrayOf(UniversalApi.Param(socialData))
        ).data.toDomainModel()
    }

    /**
     * The response body is fetched but not inspected. Success is reported whenever the POST
     * returns, because failures arrive as exceptions from the error handler.
     */
    override suspend fun recoveryPassword(model: RecoveryPasswordRequestModel): RecoveryPasswordResponseModel {
        universalApi.post(
            url = getAbsoluteUrl(URL_RECOVERY_PASSWORD),
            clazz = AraResponseRecoveryPasswordData::class.java,
            param = *arrayOf(UniversalApi.Param(model.toData()))
        ).data
        return RecoveryPasswordResponseModel(true)
    }

    override suspend fun sendValidationMail(validationMail: ValidationMailRequestModel): ValidationMailResponseModel {
        // As with recoveryPassword, the answer is not read. Returning at all means success.
        universalApi.post(
            getAbsoluteUrl(URL_VALIDATION_MAIL),
            AraResponseValidationMailData::class.java,
            param = *arrayOf(UniversalApi.Param(validationMail.toData()))
        )
        return ValidationMailResponseModel(true)
    }

    /**
     * A new OkHttpClient is built for each call, and no error handler applies here, so a status
     * other than HTTP_CODE_VALIDATION_SUCCESS is mapped in this method instead.
     */
    override suspend fun validateEmail(validateEmailRequest: ValidationMailRequestModel): ValidationMailConfirmationResponseModel {
        val url = getAbsoluteUrl(String.format(URL_VALIDATION_MAIL_CONFIRMATION, validateEmailRequest.token))
        // The link answers HTTP_CODE_VALIDATION_SUCCESS and sets the validated user's nx-session-*
        // cookies, so the redirect is not followed and the cookies are read from that answer.
        val response = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(url).build()).execute()
        // Closing only releases the connection. The status code and headers are already held by
        // the Response and stay readable below.
        response.close()
        if (response.code != HTTP_CODE_VALIDATION_SUCCESS) {
            val exceptionMessage = errorMessageManager.getMessage(response.code)
            // The type is the ExceptionType whose code equals the status, else ERROR_SERVER. For
            // example, a status equal to UNAUTHORIZED's code throws UNAUTHORIZED.
            throw AraException(
                ExceptionType.values().find { it.code == response.code } ?: ExceptionType.ERROR_SERVER,
                exceptionMessage.title,
                exceptionMessage.message
            )
        }
        // Each Set-Cookie header is cut at its first ';', then split at the first delimiter, so
        // "name<delimiter>value; Path=/" gives name to value. When a name repeats, associate keeps
        // the last value.
        val cookies = response.headers("Set-Cookie").map { it.substringBefore(';') }
            .associate { it.substringBefore(COOKIE_KEYVALUE_DELIMITER) to it.substringAfter(COOKIE_KEYVALUE_DELIMITER) }
        // A missing session cookie gives an empty string, not an exception, so success can carry
        // empty tokens.
        return ValidationMailConfirmationResponseModel(
            success = true,
            tokenUser = cookies["nx-session-user"].orEmpty(),
            tokenSession = cookies["nx-session-id"].orEmpty()
        )
    }


    /**
     * The session token is sent as a parameter named x-bbnxauthorization, the same way
     * getNewspaper sends it.
     */
    override suspend fun getCurrentUser(sessionModel: SessionModel): CurrentUserResponseModel {
        return universalApi.get(
            url = getAbsoluteUrl("api/front/user/profile"),
            clazz = AraResponseCurrentUserData::class.java,
            param = *arrayOf(UniversalApi.Param(sessionModel.token, "x-bbnxauthorization", true))
        ).data.toDomainModel()
    }

    /**
     * The url bypasses getAbsoluteUrl, so callers must pass a complete address. The raw stream is
     * returned without mapping.
     */
    override suspend fun getNewspaper(url: String, sessionModel: SessionModel): InputStream {
        return universalApi.downloadFile(
            url = url,
            headers = *arrayOf(UniversalApi.Param(sessionModel.token, "x-bbnxauthorization", true))
        )
    }

    /**
     * UrlUtils adds event, the user id and data to URL_REFRESH_TOKEN. The body carries the refresh
     * token together with the current token.
     */
    override suspend fun refreshToken(
        sessionModel: SessionModel,
        event: String,
        data: String
    ): TokenModel {
        val refreshTokenUrl =
            UrlUtils.addParametersToUrl(URL_REFRESH_TOKEN, event, sessionModel.userId, data)
        val response = universalApi.post(
            url = getAbsoluteUrl(refreshTokenUrl),
            clazz = AraResponseTokenResponseModel::class.java,
            param = *arrayOf(UniversalApi.Param(RefreshTokenRequestModel(sessionModel.refreshToken!!, sessionModel.token)))
        )
        // When the body lacks a response object, the !! throws here after the request has
        // completed.
        return response.data.response!!
    }

    /**
     * The payload is parsed straight into the domain TokenModel, with no data-layer mapper in
     * between.
     */
    override suspend fun getAnonymousToken(): TokenModel {
        return universalApi.post(
            url = getAbsoluteUrl(URL_GET_ANONYMOUS_TOKEN),
            clazz = TokenModel::class.java,
            param = *arrayOf()
        ).data
    }

    /**
     * The email is wrapped in EmailCheckRequestModel as the POST body, and the result is parsed
     * straight into EmailExistsModel.
     */
    override suspend fun checkEmailExists(email: String): EmailExistsModel {
        return universalApi.post(
            url = getAbsoluteUrl(URL_EMAIL_CHECK),
            clazz = EmailExistsModel::class.java,
            param = *arrayOf(UniversalApi.Param(EmailCheckRequestModel(email)))
        ).data
    }

    override suspend fun checkNewBreus(messageId: String, config: BreusConfigModel): BreusListModel {
        // The configured path takes precedence over URL_CHECK_BREUS. Whichever is used must hold
        // one placeholder, which receives messageId.
        val path = config?.path ?: URL_CHECK_BREUS
        val url = String.format(path, messageId)
        val absoluteUrl = getAbsoluteUrl(url)
        println("[NetworkAraRepository] getting breus from: $absoluteUrl")
        return universalApi.get(
            url = absoluteUrl,
            clazz = BreusListModel::class.java,
            param = *arrayOf()
        ).data
    }
}
