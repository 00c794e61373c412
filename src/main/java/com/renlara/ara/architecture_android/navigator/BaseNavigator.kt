package com.renlara.ara.architecture_android.navigator

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.renlara.ara.architecture_android.state.BaseState

/**
 * Basic functionality for Navigator
 */
interface BaseNavigator<NS : NavigationState> : IBaseNavigator<NS> {

    /**
     * Return a new [Bundle] with the state added.
     * Uses the state's class name as key when no key is given.
     */
    fun addInputState(baseState: BaseState, inputStateKey: String? = null): Bundle {
        // Each call builds a fresh Bundle holding just this one entry.
        val bundle = Bundle()

        // With no key, the state's runtime class name is the key, e.g. ExtraData gives
        // com.renlara.ara.architecture_android.state.ExtraData; readers must use that same
        // name.
        val key = inputStateKey ?: baseState::class.java.name
        bundle.putSerializable(key, baseState)

        return bundle
    }

    fun getNavController(): NavController

    /**
     * Backward navigation
     */
    override fun navigateBack(): Boolean = getNavController().popBackStack()

    /**
     * Backward navigation
     */
    fun navigateBack(activity: Activity): Boolean {
        // popBackStack returns false when nothing was popped; only then is the Activity finished,
        // and false is still returned.
        val success = getNavController().popBackStack()
        if (!success) {
            //There's no fragment to show, finish the Activity
            activity.finish()
        }

        return success
    }

    /**
     * Standard forward navigation
     */
    fun navigateWithAction(
        actionID: Int,
        data: Bundle? = null,
        navOptions: NavOptions? = null
    ) = getNavController().navigate(actionID, data, navOptions)

    /**
     * Standard forward navigation
     */
    fun navigateWithDirections(
        navDirections: NavDirections,
        navOptions: NavOptions? = null
    ) = getNavController().navigate(navDirections, navOptions)
}
