package com.renlara.ara.services

import android.Manifest
import android.os.Bundle
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.firebase.FirebaseApp
import com.renlara.ara.domain.model.LoginRequestModel
import com.renlara.ara.domain.usecase.LoginUseCase
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the push, consent, analytics and error-reporting tests share beside the home tests' support. */
object ServicesSupport {

    inline fun <reified T : Any> appInstance(): T = (RuntimeEnvironment.getApplication() as DIAware).di.direct.instance()

    /** Signs in the way the login screens do, through the app's login use case. */
    fun login(email: String, password: String) {
        runBlocking { appInstance<LoginUseCase>().execute(LoginUseCase.Input.Ara(LoginRequestModel(email, password))) }
    }

    /**
     * Events Firebase Analytics accepted, through its own event listener. The network permissions of the manifest are
     * granted as an install grants them: measurement drops events without them.
     */
    fun firebaseEvents(): MutableList<Pair<String, Bundle>> = CopyOnWriteArrayList<Pair<String, Bundle>>().also { events ->
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener { _, name, params, _ -> events.add(name to params) }
    }

    /** The files of Crashlytics' open session (its Firebase app lives as long as the test JVM). */
    fun crashlyticsFiles(): List<File> = File(FirebaseApp.getInstance().applicationContext.filesDir,
        ".com.google.firebase.crashlytics.files.v2:cat.ara.android/open-sessions").walkTopDown().filter { it.isFile }.toList()

    /** Crashlytics events recorded after this call. */
    fun newCrashlyticsEvents(): () -> List<String> {
        val events = { crashlyticsFiles().filter { it.name.startsWith("event") }.map { it.readText() } }
        val before = events().toSet()
        return { events().filter { it !in before } }
    }
}
