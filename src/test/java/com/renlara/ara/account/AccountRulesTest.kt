package com.renlara.ara.account

import com.renlara.ara.AppTestSupport.callStandIn
import com.renlara.ara.AppTestSupport.pointAppAtStandIn
import com.renlara.ara.FormValidator
import com.renlara.ara.data.manager.RefreshTokenException
import com.renlara.ara.domain.PASSWORD_MIN_LENGTH
import com.renlara.ara.domain.PERSISTENCE_SESSION
import com.renlara.ara.domain.exception.AraException
import com.renlara.ara.domain.exception.AraUnvalidatedException
import com.renlara.ara.domain.exception.ExceptionType
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.manager.ValidatorManager
import com.renlara.ara.domain.model.LoginRequestModel
import com.renlara.ara.domain.model.RegisterRequestModel
import com.renlara.ara.domain.model.SessionModel
import com.renlara.ara.domain.model.ValidationMailRequestModel
import com.renlara.ara.domain.persistence.PersistenceManager
import com.renlara.ara.domain.repository.AraRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The form rules, the repository's error mapping against the stand-in, and TokenSessionManager's session rules. */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {

    /**
     * A getter rather than a stored value, so each access resolves the container of the
     * application Robolectric is running now.
     */
    private val di get() = (RuntimeEnvironment.getApplication() as DIAware).di.direct
    private val repository get() = di.instance<AraRepository>()
    private val sessions get() = di.instance<SessionManager>()
    private val resources get() = di.instance<ResourceManager>()

    @Before
    fun pointAtStandIn() = pointAppAtStandIn()

    /**
     * runCatching wraps runBlocking, so anything the block throws is caught. No exception, or one
     * that is not an E, ends in an AssertionError with the actual throwable as cause. E is reified
     * so that both the cast and the message can use it. The block is noinline because it is
     * captured by runBlocking's lambda.
     */
    private inline fun <reified E : Throwable> failure(noinline block: suspend () -> Unit): E =
        runCatching { runBlocking { block() } }.exceptionOrNull().let { it as? E ?: throw AssertionError("no ${E::class.simpleName}", it) }

    /**
     * Reads the session straight from persistence, not through the session manager, so the tests
     * see what getSession and saveSession actually wrote.
     */
    private fun stored() = di.instance<PersistenceManager>().getData(PERSISTENCE_SESSION, SessionModel::class.java)

    @Test
    fun formRules() {
        val validator = di.instance<ValidatorManager>()
        fun email(value: String) = FormValidator.checkEmailValidation(value, validator, resources)
        // The first element is the error text, null when the value passes; the second is the pass
        // flag.
        assertEquals(resources.getStringErrorEmailEmpty() to false, email(""))
        // An address whose domain has no dot, and one with a space, are rejected. A plus-tagged
        // local part with a multi-level domain passes.
        assertEquals(resources.getStringErrorEmailInvalid() to false, email("reader@example"))
        assertEquals(resources.getStringErrorEmailInvalid() to false, email("reader example.com"))
        assertEquals(null to true, email("reader.name+tag@example.co.uk"))

        // Boundary check: a password of exactly PASSWORD_MIN_LENGTH characters passes, and one
        // character fewer fails.
        val shortest = "x".repeat(PASSWORD_MIN_LENGTH)
        assertEquals(resources.getStringErrorPasswordInvalid() to false, FormValidator.checkPasswordValidation(shortest.drop(1), resources))
        assertEquals(null to true, FormValidator.checkPasswordValidation(shortest, resources))

        fun phone(value: String) = FormValidator.checkPhoneValidation(value, resources, validator)
        assertEquals(resources.getStringErrorPhoneEmpty() to false, phone(""))
        // Accepted: nine bare digits, +34 with nine digits, or a plus with seven digits. Rejected:
        // eight or ten digits, spaces, a dash after the prefix, or a plus with six digits. The
        // number itself is the assertion message.
        listOf("612345678", "+34612345678", "+1234567").forEach { assertEquals(it, null to true, phone(it)) }
        listOf("61234567", "6123456789", "612 345 678", "+34-612345678", "+123456").forEach {
            assertEquals(it, resources.getStringErrorPhoneInvalid() to false, phone(it))
        }

        // For null, the caller's own message comes back as the error text, not a resource string.
        assertEquals("empty" to false, FormValidator.checkEmptyValueValidation(null, "empty"))
        assertEquals(null to true, FormValidator.checkEmptyValueValidation("x", "empty"))
    }

    @Test
    fun errorsOfTheServerBecomeTheirExceptions() {
        // A wrong password maps to UNAUTHORIZED with the access-account dialog title and message,
        // not the general ones.
        val wrong = failure<AraException> { repository.login(LoginRequestModel("reader@example.com", "wrong-password")) }
        assertEquals(ExceptionType.UNAUTHORIZED, wrong.exceptionType)
        assertEquals(resources.getStringErrorDialogTitleAccessAccount(), wrong.title)
        assertEquals(resources.getStringErrorDialogMessageAccessAccount(), wrong.message)

        // A new address on each run, so that the registration meets no existing account with that
        // email.
        val email = "rules-${System.nanoTime()}@example.com"
        callStandIn("POST", "api/front/user/register", """{"name":"Regla","surname":"Pendent","email":"$email","password":"password1"}""")
        val unvalidated = failure<AraUnvalidatedException> { repository.login(LoginRequestModel(email, "password1")) }
        assertEquals(ExceptionType.EMAIL_UNVALIDATED, unvalidated.exceptionType)
        assertEquals("Regla" to "Pendent", unvalidated.user.name to unvalidated.user.surname)
        assertTrue(callStandIn("GET", "stub/users").contains("\"userId\":${unvalidated.user.id},\"name\":\"Regla\""))

        // Registering an address that already exists comes back as BAD_REQUEST with the general
        // message.
        val taken = failure<AraException> {
            repository.register(RegisterRequestModel("A", "B", email, 0L, "password1"))
        }
        assertEquals(ExceptionType.BAD_REQUEST, taken.exceptionType)
        assertEquals(resources.getStringErrorDialogMessageGeneral(), taken.message)

        // An unknown validation link is BAD_REQUEST. An anonymous session given an unknown token
        // makes getCurrentUser fail with UNAUTHORIZED.
        val link = failure<AraException> { repository.validateEmail(ValidationMailRequestModel("v-unknown")) }
        assertEquals(ExceptionType.BAD_REQUEST, link.exceptionType)
        val anonymous = runBlocking { sessions.getSession() }
        assertEquals(ExceptionType.UNAUTHORIZED,
            failure<AraException> { repository.getCurrentUser(anonymous.copy(token = "at-unknown")) }.exceptionType)

        runBlocking {
            // The upper-case form of the seeded address is still reported as existing; a fresh
            // address is not.
            assertEquals(true, repository.checkEmailExists("READER@example.com").response?.emailCheck)
            assertEquals(false, repository.checkEmailExists("nobody-${System.nanoTime()}@example.com").response?.emailCheck)
        }
    }

    @Test
    fun sessionsAreMadeRefreshedKeptAndBroken() {
        // With nothing stored, getSession makes an anonymous session with userId 0 and stores it.
        // The next call returns that same stored session rather than a new one.
        val anonymous = runBlocking { sessions.getSession() }
        assertTrue(anonymous.isAnonymous)
        assertEquals(0L, anonymous.userId)
        assertEquals(anonymous, stored())
        assertEquals(anonymous, runBlocking { sessions.getSession() })

        // The login's tokens are saved as a validated session for user 1. getSession with appStart
        // then refreshes it: only the token changes, the new token is persisted, and the server
        // accepts it.
        val access = runBlocking { repository.login(LoginRequestModel("reader@example.com", "password1")) }
        val signedIn = SessionModel(token = access.token, refreshToken = access.refreshToken, isUserValidated = true, userId = 1L)
        runBlocking { sessions.saveSession(signedIn) }
        val refreshed = runBlocking { sessions.getSession("appStart") }
        assertNotEquals(signedIn.token, refreshed.token)
        assertEquals(signedIn.copy(token = refreshed.token), refreshed)
        assertEquals(refreshed, stored())
        assertEquals("Demo", runBlocking { repository.getCurrentUser(refreshed)!!.user.name })

        // A refresh the server refuses keeps the stored session at start; the page's token request fails
        val refused = refreshed.copy(refreshToken = "rt-unknown")
        runBlocking { sessions.saveSession(refused) }
        assertEquals(refused, runBlocking { sessions.getSession("appStart") })
        // Refreshing with a refused refresh token throws RefreshTokenException instead of
        // returning a session.
        failure<RefreshTokenException> { sessions.refreshSession("{}") }
        // An empty refresh token likewise leaves the stored session unchanged at start.
        val noRefresh = refreshed.copy(refreshToken = "")
        runBlocking { sessions.saveSession(noRefresh) }
        assertEquals(noRefresh, runBlocking { sessions.getSession("appStart") })

        // breakSession replaces the session with a new anonymous one under a different token and
        // stores it. After deleteSession, the next getSession issues yet another token.
        val broken = runBlocking { sessions.breakSession() }
        assertTrue(broken.isAnonymous)
        assertNotEquals(anonymous.token, broken.token)
        assertEquals(broken, stored())
        runBlocking { sessions.deleteSession() }
        assertFalse(runBlocking { sessions.getSession() }.token == broken.token)

        // A session saved while the start's lookup makes an anonymous one is not overwritten by it
        runBlocking { sessions.deleteSession() }
        val validated = SessionModel(token = "at-validated", refreshToken = "", isUserValidated = true, userId = 1L)
        runBlocking {
            // The lookup runs on the IO dispatcher so that it overlaps saveSession on the test
            // thread. Whichever finishes first, the stored value must end as the validated
            // session.
            val lookup = async(Dispatchers.IO) { sessions.getSession("appStart") }
            sessions.saveSession(validated)
            lookup.await()
        }
        assertEquals(validated, stored())
    }
}
