/*
 * Abstract activity that builds its own Kodein DI container. The container extends the closest
 * parent DI and adds an optional activity module. onCreate sets the subclass layout before handing
 * control to onCreateActivity.
 */
package com.renlara.ara.architecture_android.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavHost
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI

abstract class MainBaseActivity : AppCompatActivity(), NavHost, DIAware {

    private val parentDI: DI by closestDI()

    /**
     * The container is built lazily on first use. Parent bindings are extended first, and the
     * module is imported only when the subclass returns a non-null module.
     */
    override val di : DI = DI.lazy {
        extend(parentDI)
        injectActivityModule(this)?.let {
            import(it)
        }
    }

    protected abstract fun getLayoutId(): Int

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        onCreateActivity(savedInstanceState)
    }

    abstract fun injectActivityModule(kodein: DI.MainBuilder): DI.Module?

    abstract fun onCreateActivity(savedInstanceState: Bundle?)
}
