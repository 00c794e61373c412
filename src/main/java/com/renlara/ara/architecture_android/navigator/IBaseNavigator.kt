package com.renlara.ara.architecture_android.navigator

/**
 * Basic functionality for Navigators
 *
 * Some information:
 * "IBaseNavigator<NS : NavigationState>": IBaseNavigator only supports [NavigationState] or its subtypes
 */
interface IBaseNavigator<NS : NavigationState> {

    /**
     * Specific navigation to view.
     */
    fun navigate(navigationState: NS) = navigationState.navigateWith(this)

    /**
     * Backward navigation.
     */
    fun navigateBack(): Boolean
}
