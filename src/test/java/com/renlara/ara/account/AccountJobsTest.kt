/*
 * Drives the account screens in Robolectric against the test API server that AppTestSupport starts
 * once per JVM. Most tests store an edition, launch MainToolbarActivity and tap through onboarding
 * to loginSocialFragment. They then fill fields and tap buttons, blocking in at() until the
 * expected destination's fragment is resumed. Results are checked in three places: the screen, the
 * session that PersistenceManager stored, and the server's stub/users and stub/mails dumps. Social
 * sign-in is played by handing the activity or fragment a result for the intent it started.
 */
package com.renlara.ara.account

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.ViewModelProvider
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.renlara.ara.AppTestSupport.apiBase
import com.renlara.ara.AppTestSupport.callStandIn
import com.renlara.ara.AppTestSupport.destination
import com.renlara.ara.AppTestSupport.idleUntil
import com.renlara.ara.AppTestSupport.isAt
import com.renlara.ara.AppTestSupport.launch
import com.renlara.ara.AppTestSupport.page
import com.renlara.ara.AppTestSupport.pointAppAtStandIn
import com.renlara.ara.AppTestSupport.shownFragment
import com.renlara.ara.R
import com.renlara.ara.domain.PERSISTENCE_SESSION
import com.renlara.ara.domain.model.AccessResponseModel
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.model.UserModel
import com.renlara.ara.domain.persistence.PersistenceManager
import com.renlara.ara.home.edition
import com.renlara.ara.ui.MainToolbarActivity
import com.renlara.ara.ui.login.email.LoginEmailViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Account jobs from the app's start: onboarding "access" opens LoginSocial, then the screens a user goes through. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the session through the PersistenceManager from the app's DI container, so it is what
     * the app itself stored; it may be null, hence !! where a session must exist and ?. after
     * logout.
     */
    private fun session() = (app as DIAware).di.direct.instance<PersistenceManager>()
        .getData(PERSISTENCE_SESSION, SessionModel::class.java)

    /**
     * The nanoTime suffix keeps each address new, since the server and its users outlive each test
     * for the whole JVM.
     */
    private fun unique(name: String) = "$name-${System.nanoTime()}@example.com"

    /** The stand-in's edition 4, with its welcome video, chosen earlier. */
    private fun storeEdition() {
        // Android creates the manifest's providers before the app starts (Robolectric does not): the Facebook SDK's.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // Points the edition's video and picture at the server's media paths and clears
        // breuConfig; registerPhoneFragment is later expected to play exactly this video URL.
        val edition = edition().copy(videoUrl = "${apiBase}media/welcome.mp4", pictureUrl = "${apiBase}media/poster.png", breuConfig = null)
        // commit() writes synchronously, so the edition is stored before launch() builds the
        // activity.
        app.getSharedPreferences(app.packageName, 0).edit().putString("PERSISTENCE_EDITION", Gson().toJson(edition)).commit()
    }

    /** A user who chose an edition earlier starts the app and taps the onboarding's access button. */
    private fun loginSocial(): MainToolbarActivity {
        // The Facebook provider and the edition must be in place before the activity starts.
        storeEdition()
        // Each at() waits for a resumed fragment, so the click finds bOnBoarding in the onboarding
        // fragment's view.
        return launch().at("onBoardingFragment").apply { click(R.id.bOnBoarding) }.at("loginSocialFragment")
    }

    /** Waits until the destination's fragment is the one shown and resumed. */
    private fun MainToolbarActivity.at(name: String) = apply {
        // On timeout, idleUntil's check() throws; this rewraps it as an AssertionError naming the
        // wanted destination, the current one and the shown fragment, with the original as cause.
        runCatching { idleUntil { isAt(this, name) } }.onFailure { throw AssertionError("wanted $name, at ${destination(this)} showing ${shownFragment(this)}", it) }
    }

    /** Home, which shows the lightbox over itself on the first visit after the onboarding. */
    private fun MainToolbarActivity.atHome() = apply { idleUntil { destination(this) in setOf("homeFragment", "lightBoxFragment") } }

    /**
     * Looks only inside the primary navigation fragment's view, so ids resolve on the current
     * screen; !! fails if no fragment is shown.
     */
    private fun MainToolbarActivity.view(id: Int): View = shownFragment(this)!!.requireView().findViewById(id)
    /**
     * setText runs the field's text watchers as typing would, which the malformed-email test
     * relies on to clear the error.
     */
    private fun MainToolbarActivity.type(id: Int, text: String) = (view(id) as EditText).setText(text)
    private fun MainToolbarActivity.click(id: Int) = view(id).performClick()
    private fun MainToolbarActivity.text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * Null means the layout shows no error.
     */
    private fun MainToolbarActivity.error(id: Int) = (view(id) as TextInputLayout).error?.toString()

    /**
     * Where this leads depends on the server: a known address goes to loginEmailFragment, a new
     * one to registerEmailFragment, as the tests below expect.
     */
    private fun MainToolbarActivity.submitEmail(email: String) {
        type(R.id.etLoginSocialEmail, email)
        click(R.id.bLoginSocialEmail)
    }

    /** The message of the dialog the action opens (the consent notice of the start may be showing already). */
    private fun dialogAfter(action: () -> Unit): String {
        // A dialog may already be showing, so the wait below needs the latest dialog to differ
        // from this one and to be a showing AlertDialog.
        val before = ShadowDialog.getLatestDialog()
        action()
        idleUntil { ShadowDialog.getLatestDialog().let { it != before && it is AlertDialog && it.isShowing } }
        return shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message.toString()
    }

    private fun user(email: String): String = Regex("\\{[^{}]*\"email\":\"${Regex.escape(email)}\"[^{}]*\\}")
        .find(callStandIn("GET", "stub/users"))!!.value

    /**
     * Registers through the server's API without the app and returns the raw body; callers take
     * userId from it by regex.
     */
    private fun register(email: String, name: String) = callStandIn("POST", "api/front/user/register",
        """{"name":"$name","surname":"Tester","email":"$email","password":"password1"}""")

    @Test
    fun knownEmailLogsInThroughLoginEmailAndStoresTheSession() {
        val activity = loginSocial()
        activity.submitEmail("reader@example.com")
        activity.at("loginEmailFragment")
        assertEquals("reader@example.com", activity.text(R.id.etLoginEmailEmail))
        activity.type(R.id.etLoginEmailPassword, "password1")
        activity.click(R.id.bLoginEmail)
        activity.atHome()
        // !! fails the test if login stored no session.
        val session = session()!!
        assertFalse(session.isAnonymous)
        assertEquals(true, session.isUserValidated)
        assertEquals(1L, session.userId)
    }

    @Test
    fun malformedEmailShowsTheFieldErrorAndAFailedCheckTheDialog() {
        val activity = loginSocial()
        // With no top-level part, the address fails the screen's own check, so the field error
        // shows and the destination stays put.
        activity.submitEmail("reader@example")
        assertEquals("El correu electrònic no és vàlid", activity.error(R.id.tilLoginSocialEmail))
        // Retyping a valid address clears the error without a tap.
        activity.type(R.id.etLoginSocialEmail, "reader@example.com")
        assertNull(activity.error(R.id.tilLoginSocialEmail))
        assertEquals("loginSocialFragment", destination(activity))

        // Rewrites each apiBase occurrence in the stored edition JSON to apiBase plus api/v0/, so
        // URLs the app takes from the edition lead elsewhere, and the next tap must end in the
        // generic error dialog.
        app.getSharedPreferences(app.packageName, 0).edit().putString("PERSISTENCE_EDITION",
            app.getSharedPreferences(app.packageName, 0).getString("PERSISTENCE_EDITION", "")!!.replace(apiBase, "${apiBase}api/v0/")).commit()
        assertEquals("S'ha produït un error. Torna-ho a provar més tard.", dialogAfter { activity.click(R.id.bLoginSocialEmail) })
        // The progress bar must be hidden again after the failure.
        assertEquals(View.GONE, activity.view(R.id.progressBar).visibility)
    }

    @Test
    fun wrongPasswordShowsTheAccessErrorAndForgottenRecoversThroughConfirmation() {
        val activity = loginSocial()
        activity.submitEmail("reader@example.com")
        activity.at("loginEmailFragment")
        activity.type(R.id.etLoginEmailPassword, "not-the-password")
        assertEquals("No hem pogut accedir al teu compte. Revisa les dades i torna-ho a provar.", dialogAfter { activity.click(R.id.bLoginEmail) })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The recovery screen must carry over the email typed earlier.
        activity.click(R.id.tvLoginEmailPasswordForgotten)
        activity.at("loginRecoveryPasswordFragment")
        assertEquals("reader@example.com", activity.text(R.id.etGenericMessageInput))
        // Counts recovery mails before the tap, so the later assertion checks for exactly one new
        // mail whatever earlier tests sent.
        val mails = Regex("Recover your password").findAll(callStandIn("GET", "stub/mails")).count()
        activity.click(R.id.bGenericMessageTop)
        activity.at("confirmationFragment")
        assertEquals("Revisa el teu correu", activity.text(R.id.tvGenericMessageTitle))
        assertEquals(mails + 1, Regex("Recover your password").findAll(callStandIn("GET", "stub/mails")).count())
        activity.click(R.id.bGenericMessageTop)
        activity.atHome()
    }

    @Test
    fun newEmailRegistersWithTheDatePickerAndStoresAnUnvalidatedSession() {
        val email = unique("new")
        val activity = loginSocial()
        activity.submitEmail(email)
        activity.at("registerEmailFragment")
        assertEquals(email, activity.text(R.id.etRegisterEmailEmail))
        // Tapping with empty fields keeps the screen and sets a name error.
        activity.click(R.id.bRegisterEmail)
        assertEquals("registerEmailFragment", destination(activity))
        assertTrue(activity.error(R.id.tilRegisterEmailName)!!.isNotEmpty())

        activity.type(R.id.etRegisterEmailName, "Nova")
        activity.type(R.id.etRegisterEmailSurname, "Lectora")
        // Focusing the birthday field opens the DatePickerDialog, which is then the latest dialog.
        activity.view(R.id.etRegisterEmailBirthday).requestFocus()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at zero: 4 is May, so the field shows 17/05/1990 and the server
        // stores 1990-05-17.
        picker.updateDate(1990, 4, 17)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idleUntil { activity.text(R.id.etRegisterEmailBirthday) == "17/05/1990" }
        // "short" must fail the screen's password rule, while password1 passes.
        activity.type(R.id.etRegisterEmailPassword, "short")
        activity.click(R.id.bRegisterEmail)
        assertTrue(activity.error(R.id.tilRegisterEmailPassword)!!.isNotEmpty())
        activity.type(R.id.etRegisterEmailPassword, "password1")
        activity.click(R.id.bRegisterEmail)

        activity.at("registerValidationFragment")
        assertEquals("Compte creat", activity.text(R.id.tvGenericMessageTitle))
        assertTrue(user(email).contains("\"birthdate\":\"1990-05-17\""))
        val session = session()!!
        assertEquals(false, session.isUserValidated)
        // The trailing comma anchors the whole id, so a session id of 12 does not match a stored
        // 123.
        assertTrue(user(email).contains("\"userId\":${session.userId},"))
        activity.click(R.id.bGenericMessageTop)
        activity.atHome()
    }

    @Test
    fun unvalidatedUserIsHandedToLoginValidationWhichResendsTheMail() {
        val email = unique("pending")
        // Registers directly, leaving the email unvalidated, and keeps the userId for the
        // hand-built answer below.
        val id = Regex("\"userId\":(\\d+)").find(register(email, "Pendent"))!!.groupValues[1].toLong()
        val activity = loginSocial()
        activity.submitEmail(email)
        activity.at("loginEmailFragment")
        activity.type(R.id.etLoginEmailPassword, "password1")
        activity.click(R.id.bLoginEmail)
        activity.at("loginValidationFragment")
        assertEquals("Hola, Pendent! Valida el teu compte", activity.text(R.id.tvGenericMessageTitle))

        // An access answer of an unvalidated user goes the same way, with the user handed on
        activity.onBackPressed()
        activity.at("loginEmailFragment")
        // Calls the shown loginEmailFragment's view model with a hand-built AccessResponseModel
        // holding the registered user's id and name; it must lead to loginValidationFragment just
        // as the login did.
        ViewModelProvider(shownFragment(activity)!!).get(LoginEmailViewModel::class.java)
            .checkAccountValidated(AccessResponseModel("", false, UserModel(id, "Pendent"), "", ""))
        activity.at("loginValidationFragment")
        assertEquals("Hola, Pendent! Valida el teu compte", activity.text(R.id.tvGenericMessageTitle))
        activity.click(R.id.bGenericMessageTop)
        activity.at("confirmationFragment")
        // Two mails to this address are expected by now: the registration's and the one resent
        // from the validation screen.
        assertEquals(2, Regex("\"to\":\"${Regex.escape(email)}\"").findAll(callStandIn("GET", "stub/mails")).count())
        activity.click(R.id.bGenericMessageTop)
        activity.atHome()
    }

    @Test
    fun validationLinkOpensTheAppWhichValidatesAndOffersThePhone() {
        val email = unique("link")
        register(email, "Enllaç")
        // Takes the validation link the server recorded for the user.
        val link = Regex("\"validationLink\":\"([^\"]+)\"").find(user(email))!!.groupValues[1]
        // The link must resolve to MainToolbarActivity through the manifest's intent filters.
        assertTrue(app.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0)
            .any { it.activityInfo.name == MainToolbarActivity::class.java.name })
        storeEdition()
        // launch() takes no intent, so the edition and base path are set by hand before building
        // the activity with the VIEW intent.
        pointAppAtStandIn()
        val activity = Robolectric.buildActivity(MainToolbarActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            .setup().get().at("registerPhoneFragment")
        // Opening the link alone must mark the email validated on the server and in the session.
        assertTrue(user(email).contains("\"emailValidated\":true"))
        assertEquals(true, session()!!.isUserValidated)

        val video = activity.view(R.id.vvRegisterPhone) as VideoView
        assertEquals("${apiBase}media/welcome.mp4", shadowOf(video).videoURIString)
        activity.click(R.id.bRegisterPhoneVideoStart)
        // Waits for the VideoView shadow's START state after the play tap.
        idleUntil { shadowOf(video).currentVideoState == org.robolectric.shadows.ShadowVideoView.START }
        assertEquals(View.GONE, activity.view(R.id.bRegisterPhoneVideoStart).visibility)

        // This number is expected to fail the phone check; "more later" then goes home without a
        // phone.
        activity.type(R.id.etRegisterPhone, "612 345")
        activity.click(R.id.bRegisterPhone)
        assertTrue(activity.error(R.id.tilRegisterPhone)!!.isNotEmpty())
        activity.click(R.id.tvRegisterPhoneMoreLater)
        activity.atHome()
    }

    // ---- social sign-in ----

    private fun jwt(claims: String) = "e30." + java.util.Base64.getUrlEncoder().withoutPadding()
        .encodeToString(claims.toByteArray()) + ".sig"

    @Test
    fun facebookSignInFromThePagesLoginRegistersANewUserWhoGivesAPhoneThenLogsOut() {
        storeEdition()
        // With PERSISTENCE_LIGHTBOX stored, the test waits for homeFragment alone rather than the
        // lightbox.
        app.getSharedPreferences(app.packageName, 0).edit().putString("PERSISTENCE_LIGHTBOX", "true").commit()
        val activity = launch().at("homeFragment")
        // Sends showLogin through the JavaScript interface, as the web page would.
        page(activity).handleMessage("showLogin", "")
        activity.at("loginSocialFragment")
        activity.click(R.id.bLoginSocialFacebook)
        // Waits until the SDK has started its activity for a result, then takes that intent.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.facebook.FacebookActivity", started.intent.component!!.className)
        // Plays Facebook's login screen: the SDK's own token result for the request it sent
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")
        // A nanoTime token string keeps each run's token new; the app id comes from the
        // initialised SDK.
        val token = AccessToken("fb-${System.nanoTime()}", FacebookSdk.getApplicationId(), "fb-user",
            listOf("email", "public_profile"), null, null, null, null, null, null)
        // Builds the SDK's own success result by reflection on createTokenResult, using the
        // request the SDK sent, so the SDK matches it to that request.
        val result = Class.forName("com.facebook.login.LoginClient\$Result").getDeclaredMethod("createTokenResult",
            request!!.javaClass, AccessToken::class.java).apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        // Delivers the result as if FacebookActivity returned RESULT_OK.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", result))

        // A new Facebook user is expected to land on the phone screen already validated.
        activity.at("registerPhoneFragment")
        assertEquals(true, session()!!.isUserValidated)
        activity.type(R.id.etRegisterPhone, "612345678")
        activity.click(R.id.bRegisterPhone)
        activity.at("confirmationFragment")
        assertEquals("Gràcies! Ja tenim el teu telèfon", activity.text(R.id.tvGenericMessageTitle))
        activity.click(R.id.bGenericMessageTop)
        activity.at("homeFragment")

        // Logout is detected by the stored token changing from this one.
        val loggedIn = session()!!
        page(activity).handleMessage("logout", "")
        idleUntil { session()?.token != loggedIn.token }
        // A missing session counts as anonymous here.
        assertTrue(session()?.isAnonymous ?: true)
        // Logout must also clear the Facebook SDK's current token.
        assertNull(AccessToken.getCurrentAccessToken())
    }

    /** Taps Google's button and plays its sign-in screen returning the account with the ID token. */
    private fun MainToolbarActivity.googleSignIn(idToken: String?) {
        click(R.id.bLoginSocialGoogle)
        idleUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
        val started = shadowOf(this).nextStartedActivityForResult
        // Passes zaa the given id token, which may be null, and a time one hour ahead in epoch
        // seconds, among fixed values.
        val account = com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa("g-1",
            idToken, "reader@example.com", "Demo Reader", "Demo", "Reader",
            null, System.currentTimeMillis() / 1000 + 3600, "g-1", emptySet())
        // Answers the started intent with RESULT_OK, the account and a success status.
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra("googleSignInAccount", account)
            .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS))
    }

    @Test
    fun googleSignInFindsTheUserOfItsEmail() {
        val activity = loginSocial()
        // An account without an ID token: the server refuses it, and the screen says so
        assertEquals("S'ha produït un error. Torna-ho a provar més tard.", dialogAfter { activity.googleSignIn(null) })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A token whose claims carry the sample user's email leads to that user's session.
        activity.googleSignIn(jwt("""{"sub":"g-1","email":"reader@example.com"}"""))
        activity.atHome()
        assertEquals(1L, session()!!.userId)
    }

    @Test
    fun oneTapSavedPasswordLogsIn() {
        val activity = loginSocial()
        // Builds a SignInCredential through its single constructor by reflection, carrying only
        // the email and the password.
        val credential = com.google.android.gms.auth.api.identity.SignInCredential::class.java.declaredConstructors.single()
            .apply { isAccessible = true }
            .newInstance("reader@example.com", null, null, null, null, "password1", null, null, null)
                as com.google.android.gms.auth.api.identity.SignInCredential
        val data = Intent()
        // Serialises status and credential into the intent extras status and sign_in_credential.
        com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.serializeToIntentExtra(
            com.google.android.gms.common.api.Status.RESULT_SUCCESS, data, "status")
        com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.serializeToIntentExtra(
            credential, data, "sign_in_credential")
        // Calls the shown fragment's onActivityResult directly with request code 1000, so the
        // fragment must accept that code on this path.
        shownFragment(activity)!!.onActivityResult(1000, Activity.RESULT_OK, data)
        activity.atHome()
        assertEquals(1L, session()!!.userId)
    }
}
