package com.renlara.ara.architecture_android.navigator

/**
 * Base navigation state
 *
 * "NavigationState": Captures all possible navigation targets (Actions)
 */
interface NavigationState {
    /**
     * Each state chooses its own navigator calls; IBaseNavigator.navigate only forwards here.
     */
    fun navigateWith(navigator: IBaseNavigator<out NavigationState>)
}
