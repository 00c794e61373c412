/*
 * Drives Google Sign-In from a suspend login call. login stores the continuation and launches the
 * sign-in intent from the fragment. handleResult later turns the returned intent into an account
 * and resumes or fails that continuation. The two calls share coroutineListener, so a result takes
 * effect only while a login is pending and only for the matching request code. On success the ID
 * token is returned and a Firebase Analytics "login" event is logged.
 */
package com.renlara.ara.data.repository

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.renlara.ara.data.R
import com.renlara.ara.domain.exception.LoginException
import com.renlara.ara.domain.model.LoginThirdPartyModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class GoogleLoginRepository(private val context: Context) : LoginSocialExternalRepository() {

    /**
     * Only one pending login is held; calling login again replaces the stored continuation.
     */
    private var coroutineListener: Continuation<LoginThirdPartyModel>? = null

    /**
     * Matched in handleResult to pick this sign-in's activity result out of any others the
     * fragment receives.
     */
    private val code: Int = 35250

    /**
     * requestIdToken with the configured client ID is what makes account.idToken available later;
     * requestEmail adds the email scope.
     */
    private val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(context.getString(R.string.google_login_id))
        .requestEmail()
        .build()

    private val client: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(context, gso)
    }

    override suspend fun login(): LoginThirdPartyModel {

        return suspendCoroutine { continuation ->

            coroutineListener = continuation

            val signInIntent = client.signInIntent
            // The result arrives in the fragment's activity-result handling, which must pass it to
            // handleResult; until then the coroutine stays suspended.
            getFragment().startActivityForResult(signInIntent, code)
        }
    }

    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == code) {

            // getSignedInAccountFromIntent returns an already completed Task, so its result can be
            // read synchronously below; a null intent gives a failed task.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    /**
     * signOut returns a Task that is not awaited, so logout can return before sign-out completes.
     */
    override suspend fun logout() {

        client.signOut()
    }

    private fun handleSignInResult(task: Task<GoogleSignInAccount>) {

        try {

            // Passing ApiException::class.java makes a failed sign-in, such as a user cancel,
            // surface as ApiException for the catch below.
            val account = task.getResult(ApiException::class.java)

            if (account != null) {

                println("[GoogleLogin] token received")

                // Log the analytics event
                val analyticsParams = Bundle().apply {
                    putString("login_type", "google")
                }
                FirebaseAnalytics.getInstance(context).logEvent("login", analyticsParams)

                // A null ID token is passed on as an empty string rather than treated as a
                // failure.
                coroutineListener?.resume(LoginThirdPartyModel(account.idToken ?: ""))

            } else {

                println("[GoogleLogin] token/user not found")

                coroutineListener?.resumeWithException(
                    LoginException("Google account could not be retrieved")
                )
            }

        } catch (e: ApiException) {

            coroutineListener?.resumeWithException(LoginException(e.message))

        } finally {

            // Runs on every path, clearing the continuation so a repeated result cannot resume it
            // a second time.
            coroutineListener = null
        }
    }
}
