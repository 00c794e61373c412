/*
 * Sets up the app's dependency graph and push messaging at startup. Injection merges the data
 * bindings into the app module. onCreate then initializes Firebase and the messaging manager, and
 * registers a click handler. When a message is clicked, the handler opens the splash destination
 * through a deep link, passing the message's URL info when it has any.
 */
package com.renlara.ara.base

import android.os.Bundle
import androidx.navigation.NavDeepLinkBuilder
import com.google.firebase.FirebaseApp
import com.renlara.ara.R
import com.renlara.ara.architecture_android.app.BaseApplication
import com.renlara.ara.di.appInjection
import com.renlara.ara.domain.messaging.MessagingManager
import com.renlara.ara.injection.dataInjection
import com.renlara.ara.ui.splash.SplashState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.DI
import org.kodein.di.instance

/**
 * Application class: sets up injection and messaging.
 */
class AraApplication: BaseApplication() {

    /**
     * Imports the data bindings into the builder first, then returns the app module built for this
     * application.
     */
    override fun injectAppModule(kodein: DI.MainBuilder): DI.Module {
        kodein.import(dataInjection())
        return appInjection(this)
    }

    /**
     * Resolved lazily from the Kodein container, so the first lookup happens inside
     * setupMessaging.
     */
    private val messagingManager by instance<MessagingManager>()

    override fun onCreate() {
        super.onCreate()
        // Reads google_app_id and the other options from the values resources.
        FirebaseApp.initializeApp(this)
        // Runs after FirebaseApp.initializeApp, so messaging is initialized only once Firebase is.
        setupMessaging()
    }

    private fun setupMessaging()  {

        messagingManager.initialize()

        messagingManager.setOnClickListener { message ->

            println("[OnClickListener] Call token (SessionManager)")

            // GlobalScope is not tied to any activity lifecycle, so the launch outlives whatever
            // screen is showing.
            GlobalScope.launch(Dispatchers.Main) {

                withContext(Dispatchers.IO) {

                    // Open the splash screen, passing the message's URL info when present
                    NavDeepLinkBuilder(this@AraApplication)
                        .setGraph(R.navigation.navigation_graph)
                        .setDestination(R.id.splashFragment).apply {
                            // When urlInfo is null, no arguments are set and the splash screen
                            // opens without a SplashState.
                            message.urlInfo?.let {
                                val bundle = Bundle()
                                // The key is SplashState's fully qualified class name, so the
                                // value is found only under that exact key.
                                bundle.putSerializable(
                                    SplashState::class.java.name,
                                    SplashState(urlInfoModel = it)
                                )
                                setArguments(bundle)
                            }
                        }
                        .createTaskStackBuilder()
                        .startActivities()
                }
            }
        }
    }
}
