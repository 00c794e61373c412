package com.renlara.ara.architecture_android.app

import android.app.Application
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule

/**
 * Simple example of Kodein integration for Android
 */
abstract class BaseApplication : Application(), DIAware {

    override val di: DI = DI {
        // injectAppModule is handed this builder before any module is imported, so it can bind
        // directly as well as return a module.
        val appModule = injectAppModule(this)
        if (appModule != null) {
            import(appModule)
        } else {
            import(androidXModule(this@BaseApplication))
        }
    }

    /**
     * App module for DI with kodein
     */
    abstract fun injectAppModule(kodein: DI.MainBuilder): DI.Module?
}
