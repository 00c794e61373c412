package com.renlara.ara.ui.home

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.model.SectionModel
import com.renlara.ara.domain.usecase.SendAnalyticUseCase

/**
 * View model of a screen shown inside a home section. It reaches the home (bottom bar, menu)
 * through the HomeViewModel that HomeContentViewFragment hands it.
 */
abstract class HomeContentViewModel<S>(sendAnalyticUseCase: SendAnalyticUseCase) :
    AraViewModel<S>(sendAnalyticUseCase) {

    /**
     * Set by HomeContentViewFragment.onInitializedWithToolbar; reading it earlier throws.
     */
    private lateinit var homeViewModel: HomeViewModel

    fun getHomeViewModel(): HomeViewModel = homeViewModel

    fun setHomeViewModel(homeViewModel: HomeViewModel) {
        this.homeViewModel = homeViewModel
    }

    /**
     * Home section the screen belongs to.
     */
    abstract fun getSection(): SectionModel?
}
