/*
 * Wraps the Facebook SDK's callback-based login in a suspend function that returns the access
 * token in a LoginThirdPartyModel, or throws LoginException on cancel or error. The host must
 * forward activity results through handleResult, which feeds the CallbackManager that fires the
 * registered callback and resumes the coroutine. Each callback unregisters itself before resuming,
 * and a successful login also logs a Firebase Analytics "login" event.
 */
package com.renlara.ara.data.repository

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.renlara.ara.domain.exception.LoginException
import com.renlara.ara.domain.model.LoginThirdPartyModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FacebookLoginRepository(context: Context) : LoginSocialExternalRepository() {

    /**
     * getInstance returns a shared SDK instance, so the logOut calls here end any Facebook session
     * in the app, not just one started by this class.
     */
    private val loginManager: LoginManager by lazy {
        LoginManager.getInstance()
    }

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * handleResult must feed this same CallbackManager that login registers with, or the callback
     * never fires and login stays suspended.
     */
    private val callbackManager = CallbackManager.Factory.create()

    override suspend fun login(): LoginThirdPartyModel {

        // A continuation may be resumed only once, so exactly one of the three callbacks must run
        // per login; each unregisters first so a later result does not reach this continuation.
        return suspendCoroutine { continuation ->

            loginManager.registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {

                        loginManager.unregisterCallback(callbackManager)

                        // Log the analytics event
                        val analyticsParams = Bundle().apply {
                            putString("login_type", "facebook")
                        }
                        firebaseAnalytics.logEvent("login", analyticsParams)

                        print("Facebook token received")
                        // This is the Facebook access token string, unlike the ID token returned
                        // by the Google flow.
                        continuation.resume(LoginThirdPartyModel(result.accessToken.token))
                    }

                    override fun onCancel() {

                        loginManager.unregisterCallback(callbackManager)
                        continuation.resumeWithException(
                            LoginException("Facebook login has been cancelled")
                        )
                    }

                    override fun onError(error: FacebookException) {

                        loginManager.unregisterCallback(callbackManager)
                        continuation.resumeWithException(LoginException(error.message))
                    }
                }
            )

            // Clear any previous session before starting a new login
            loginManager.logOut()

            // The callback is registered before login starts, so the result, delivered later
            // through handleResult, always finds it; only email and public_profile read
            // permissions are requested.
            loginManager.logInWithReadPermissions(
                getFragment(),
                callbackManager,
                listOf("email", "public_profile")
            )
        }
    }

    /**
     * Must receive the raw values from the host's activity-result handling; without this call the
     * login coroutine never resumes.
     */
    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {

        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Ends the local SDK session only; nothing is awaited here.
     */
    override suspend fun logout() {

        loginManager.logOut()
    }
}
