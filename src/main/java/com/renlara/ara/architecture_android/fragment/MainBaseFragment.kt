package com.renlara.ara.architecture_android.fragment

import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI

/**
 * Fragment with basic DI configuration
 */
@Suppress("EXPERIMENTAL_OVERRIDE", "OverridingDeprecatedMember")
abstract class MainBaseFragment : Fragment(), DIAware {

    private val parentDI: DI by closestDI()

    /**
     * One lazy DI, built on its first use and kept, so every read of di shares its singletons.
     */
    override val di: DI =
        DI.lazy {
            // The parent container is extended first, so a null fragment module leaves just the
            // parent's bindings.
            extend(parentDI)

            val fragmentModule = injectFragmentModule(this)
            if (fragmentModule != null) {
                import(fragmentModule)
            }
        }

    /**
     * Provides the fragment's DI module.
     */
    abstract fun injectFragmentModule(kodein: DI.MainBuilder): DI.Module?
}
