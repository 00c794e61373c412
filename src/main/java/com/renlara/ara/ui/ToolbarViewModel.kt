/*
 * Keeps a ToolbarState and lets callers rewrite its toolbar through updateToolbar, which applies a
 * transform to the current model and stores the result as normal state. It also turns a
 * notification message that carries URL info into navigation to the home screen, opening that URL
 * in a web state.
 */
package com.renlara.ara.ui

import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.model.BottomBarModel
import com.renlara.ara.domain.model.MessageModel
import com.renlara.ara.domain.model.ToolbarModel
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.home.HomeState
import com.renlara.ara.ui.web.WebState

class ToolbarViewModel(sendAnalyticUseCase: SendAnalyticUseCase) :
    AraViewModel<ToolbarState>(sendAnalyticUseCase) {

    override fun getInitialViewState(): ToolbarState = ToolbarState()

    override fun onResume(firstTime: Boolean) {
        println("onresume ToolbarViewModel")
    }

    fun onActionToolbarBack() {
    }

    fun onActionNightModeChanged(nightModeEnabled: Boolean) {
    }

    /**
     * Only a result that is both shown and enabled replaces the stored toolbar. Otherwise just its
     * show and enabled flags are taken, so a hidden result with a new title, for example, keeps
     * the old title.
     */
    fun updateToolbar(action: ToolbarModel.() -> ToolbarModel) {
        val toolbarModel = checkDataState { it.toolbar }.action()
        if (toolbarModel.show && toolbarModel.enabled) {
            updateToNormalState {
                it.copy(
                    toolbar = toolbarModel
                )
            }
        } else {
            updateToNormalState {
                it.copy(
                    toolbar = it.toolbar.copy(
                        enabled = toolbarModel.enabled,
                        show = toolbarModel.show
                    )
                )
            }
        }
    }

    /**
     * Nothing happens when urlInfo is null.
     */
    fun onActionNotificationClicked(message: MessageModel, darkMode: Boolean = false) {
        message.urlInfo?.let { urlInfo ->
            navigate(MainNavigator.Navigation.Home(HomeState(webState = WebState(
                url = urlInfo.url,
                toolbarModel = ToolbarModel(title = urlInfo.title),
                bottomBarModel = BottomBarModel(darkMode = darkMode),
                shareModel = urlInfo.share
            ))))
        }
    }

    override fun onStartFirstTime(statePreloaded: Boolean) {
    }

    override fun getScreenName(): String? {
        return null
    }
}
