/*
 * Loads the menu list when the screen first starts and again on each later resume, and sends it to
 * the view as an EXTRA_MENU single event. A menu click either opens a submenu, which is recorded
 * in subMenuSelected and has its entries sent to the view, or passes a leaf item to the home view
 * model to load as a web page. A back press moves subMenuSelected up one parent level, and leaves
 * the screen when no submenu is selected. A search builds a URL from the current edition and the
 * search resource, then navigates to a web screen.
 */
package com.renlara.ara.ui.search

import android.util.Log
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.domain.manager.EditionsManager
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.model.MenuModel
import com.renlara.ara.domain.model.SectionModel
import com.renlara.ara.domain.model.ToolbarModel
import com.renlara.ara.domain.usecase.GetMenuUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.home.HomeContentViewModel
import com.renlara.ara.ui.web.WebState
import java.net.URLEncoder

class SearchViewModel(
    private val getMenuUseCase: GetMenuUseCase,
    private val resourceManager: ResourceManager,
    private val editionsManager: EditionsManager,
    sendAnalyticUseCase: SendAnalyticUseCase
) : HomeContentViewModel<SearchState>(sendAnalyticUseCase) {

    /**
     * These codes travel in ExtraData single events so the view can tell which action it received.
     */
    companion object {
        const val EXTRA_SUBMENU_BACK = 0
        const val EXTRA_MENU = 1
        const val HIDE_KEYBOARD = 2
    }

    override fun getInitialViewState(): SearchState {
        return SearchState()
    }

    override fun onStartFirstTime(statePreloaded:Boolean) {
        executeUseCaseWithException(
            {
                val menuList = getMenuUseCase.execute(GetMenuUseCase.Input(true))
                notifySingleEvent(ExtraData(EXTRA_MENU, menuList.list))
            },
            {
                handleAraExceptionMessage(it)
            }
        )
    }

    override fun onResume(firstTime: Boolean) {
        // Only later resumes reload the menu, since onStartFirstTime issues the same request on
        // the first start.
        if (!firstTime) {
            refreshMenuItemClickedListener()
        }
    }

    private fun refreshMenuItemClickedListener() {
        executeUseCaseWithException(
            {
                val menuList = getMenuUseCase.execute(GetMenuUseCase.Input(true))
                notifySingleEvent(ExtraData(EXTRA_MENU, menuList.list))
            },
            {
                handleAraExceptionMessage(it)
            }
        )
    }

    fun onMenuItemClicked(menu: MenuModel) {
        // A menu with entries and a parent opens as a submenu, and a menu without entries loads as
        // a web page; a top-level menu that has entries matches neither branch and is ignored.
        if (!menu.subEntries.isNullOrEmpty() && menu.parentModel != null) {
            updateToNormalState { s ->
                s.copy(subMenuSelected = menu)
            }
            notifySingleEvent(ExtraData(EXTRA_MENU, menu.subEntries))
        } else if (menu.subEntries.isNullOrEmpty()) {
            getHomeViewModel().loadMenuWeb(menu)
        }
    }

    fun onActionSubMenuBack(): Boolean {
        notifySingleEvent(ExtraData(EXTRA_SUBMENU_BACK))
        // This is read before the state update below, so the return value reflects whether a
        // submenu was open when back was pressed.
        val isSubmenuSelected = checkDataState {
            it.subMenuSelected != null
        }
        if (!isSubmenuSelected) {
            navigateBack()
        }
        // For example, at a second-level submenu this steps back to its parent, while at a
        // top-level item parentModel is null, so the selection is cleared.
        updateToNormalState { s ->
            s.copy(subMenuSelected = s.subMenuSelected?.parentModel)
        }
        return isSubmenuSelected
    }

    fun onActionSearch(searchWord: String) {
        executeUseCase {
            val edition = editionsManager.getCurrentEdition()
            val url = edition.url + resourceManager.getURLCerca()
            notifySingleEvent(ExtraData(HIDE_KEYBOARD))
            // searchWord, URL-encoded, fills the format placeholder in the edition URL followed by
            // urlCerca.
            val urlSearch = String.format(url, URLEncoder.encode(searchWord, "UTF-8"))
            Log.d("SearchViewModel", "Search Request Url: $urlSearch")
            navigate(
                MainNavigator.Navigation.Web(
                    WebState(
                        url = urlSearch,
                        toolbarModel = ToolbarModel(
                            title = resourceManager.getStringMenuSearch(),
                        ),
                        section = checkDataState { it.section }
                    )
                )
            )
        }
    }

    override fun getSection(): SectionModel {
        return checkDataState {
            // The non-null assertion throws when section is null, which is its initial default.
            it.section!!
        }
    }

    override fun getScreenName(): String =
        "SEARCH"
}
