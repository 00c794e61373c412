package com.renlara.ara.di

import com.renlara.ara.architecture_android.activity.FragmentActivity
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.ui.home.HomeViewModel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Bindings that live as long as the activity: its navigator and the view models its fragments
 * share (toolbar and home).
 */
fun activityInjection(activity: FragmentActivity) = DI.Module("ActivityModule") {
    // The NavController is read on first retrieval, once the activity has its NavHostFragment.
    bind<MainNavigator>() with singleton { MainNavigator(activity.navController, activity, instance()) }
    bind<ToolbarViewModel>() with singleton { ToolbarViewModel(instance()) }
    bind<HomeViewModel>() with singleton {
        HomeViewModel(
            instance(), instance(), instance(), instance(), instance(),
            instance(), instance(), instance(), instance(), instance(),
        )
    }
}
