/*
 * Supplies the menu state and answers the fragment's copy requests by emitting single events whose
 * type is one of the companion constants.
 */
package com.renlara.ara.ui.search.menu

import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.model.MenuModel
import com.renlara.ara.domain.usecase.GetSessionUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.onesignal.OneSignal

class SearchMenuViewModel(
    sendAnalyticUseCase: SendAnalyticUseCase,
    private val getSessionUseCase: GetSessionUseCase
) : AraViewModel<SearchMenuState>(sendAnalyticUseCase) {

    companion object{
        /**
         * The fragment's onSingleEvent matches on these types; they are numbered separately from
         * SearchMenuActions.
         */
        const val EXTRA_DATA_USER_TOKEN = 0
        const val EXTRA_DATA_ONESIGNAL_ID = 1
    }


    override fun getInitialViewState(): SearchMenuState =
        SearchMenuState()

    override fun onResume(firstTime: Boolean) {}

    fun copyOneSignalId() {
        notifySingleEvent(ExtraData(
            EXTRA_DATA_ONESIGNAL_ID,
            OneSignal.getDeviceState()?.userId
        ))
    }

    fun copyUserToken() {
        // The session is read inside executeUseCase, and when it returns null no event is sent, so
        // nothing is copied.
        executeUseCase {
            getSessionUseCase.execute(Unit)?.let {
                notifySingleEvent(ExtraData(EXTRA_DATA_USER_TOKEN,it.token))
            }
        }
    }

    fun onActionMenuClicked(menu: MenuModel) {}

    fun onActionMenuLongClicked(menu: MenuModel) {}

    override fun getScreenName(): String? = null

    override fun onStartFirstTime(statePreloaded: Boolean) {}
}
