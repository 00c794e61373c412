package com.renlara.ara.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.renlara.ara.R
import com.renlara.ara.architecture_android.activity.BaseActivity
import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.architecture_android.viewmodel.BaseViewModel
import com.renlara.ara.di.activityInjection
import com.renlara.ara.navigator.MainNavigator
import org.kodein.di.DI
import org.kodein.di.instance

/**
 * Abstract class extending from the
 * BaseActivity, which makes the NavDestination
 * to be defined and thus fetch the NavController.
 *
 * This class also implements the app-specific
 * navigator ('MainNavigator.Navigation'), and
 * defines a base module for injection.
 */
abstract class AraActivity<S: BaseState, VM: BaseViewModel<S, MainNavigator.Navigation>>: BaseActivity<S, VM, MainNavigator.Navigation>() {

    override fun getNavGraph() = R.navigation.navigation_graph

    /**
     * Resolved lazily through Kodein the first time the navigator is accessed.
     */
    override val navigator by instance<MainNavigator>()

    override fun injectActivityModule(kodein: DI.MainBuilder): DI.Module {
        return activityInjection(this)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        super.onCreateActivity(savedInstanceState)

        // These destinations count as top level, so the action bar shows no up arrow on them.
        val topLevelDestinations = setOf(
            R.id.homeFragment,
            R.id.splashFragment,
            R.id.onBoardingFragment
        )
        // There is no drawer layout. When up navigation finds nothing to return to within the
        // graph, the fallback listener returns false, reporting the up action as unhandled.
        val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        // Enable home button and nav button
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun provideFixedToolbarTitle(): String? {
        // Render nothing in toolbar
        return null
    }
}
