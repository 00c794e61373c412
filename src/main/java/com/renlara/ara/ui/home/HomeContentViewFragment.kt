/*
 * Base fragment for home content screens. During toolbar initialization it keeps the content view
 * model, gets a HomeViewModel through addExtraViewModel using the parent fragment and the
 * activity, passes it to the content view model, and then calls the subclass hook with all three.
 * The section property reads through the stored view model.
 */
package com.renlara.ara.ui.home

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.base.AraFragment
import com.renlara.ara.domain.model.SectionModel
import com.renlara.ara.ui.ToolbarViewModel
import org.kodein.di.instance

abstract class HomeContentViewFragment<S : BaseState, VM : HomeContentViewModel<S>> : AraFragment<S, VM>() {

    private val homeViewModelSeed: HomeViewModel by instance()
    private lateinit var homeContentVm: HomeContentViewModel<S>
    private lateinit var homeViewModel: HomeViewModel

    abstract fun onContentBack()
    abstract fun checkDarkMode()
    abstract fun onInitializedWithToolBottomBar(
        viewModel: VM,
        toolbarViewModel: ToolbarViewModel,
        homeViewModel: HomeViewModel

    )

    abstract fun gotoTop()
    abstract fun refresh()

    val section: SectionModel?
        get() = homeContentVm.getSection()

    /**
     * Final, so subclasses cannot skip this order and start in onInitializedWithToolBottomBar
     * after the wiring. Reading section before this runs throws, because homeContentVm is still
     * uninitialized.
     */
    final override fun onInitializedWithToolbar(viewModel: VM, toolbarViewModel: ToolbarViewModel) {
        homeContentVm = viewModel
        homeViewModel = addExtraViewModel(homeViewModelSeed, requireParentFragment(), requireActivity())
        viewModel.setHomeViewModel(homeViewModel)
        onInitializedWithToolBottomBar(viewModel, toolbarViewModel, homeViewModel)
    }
}
