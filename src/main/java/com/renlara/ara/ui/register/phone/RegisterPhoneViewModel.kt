/*
 * Drives the phone registration screen. On first start it loads the current edition's video and
 * picture URLs into state. Phone validation runs on focus loss or send and writes its error into
 * state; after the first check, each keystroke revalidates. A valid send opens a confirmation
 * screen built from resource strings, and starting the video hides the picture and play control,
 * then emits a one-off event.
 */
package com.renlara.ara.ui.register.phone

import com.renlara.ara.FormValidator
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.manager.EditionsManager
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.manager.ValidatorManager
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.renlara.ara.ui.confirmation.ConfirmationState

class RegisterPhoneViewModel(
    private val editionsManager: EditionsManager,
    private val resourceManager: ResourceManager,
    private val validatorManager: ValidatorManager,
    sendAnalyticUseCase: SendAnalyticUseCase
) : AraViewModel<RegisterPhoneState>(sendAnalyticUseCase) {

    companion object {
        /**
         * Payload of the single event that tells the view to begin playback.
         */
        const val EXTRA_DATA_START_VIDEO = 0
    }

    override fun getScreenName() = "LANDING"

    override fun getUpdateOnInitialization() = false

    override fun getInitialViewState(): RegisterPhoneState = RegisterPhoneState()

    /**
     * Stays false until the first validation, so no error appears while the user first types.
     */
    private var phoneChecked = false

    override fun onStartFirstTime(statePreloaded: Boolean) {
        executeUseCaseWithException({
            editionsManager.getCurrentEdition()?.let { edition ->
                updateToNormalState {
                    it.copy(
                        videoUrl = edition.videoUrl,
                        pictureUrl = edition.pictureUrl
                    )
                }
            } ?: run {
                // Without a current edition, the state still becomes normal but the URLs stay
                // null.
                updateToNormalState()
            }
        }, {
            handleAraExceptionMessage(it)
        })
    }

    override fun onResume(firstTime: Boolean) {

    }

    fun onActionMoreLater() {
        navigate(MainNavigator.Navigation.Home())
    }

    fun onActionPhoneWritten(phone: String) {
        updateDataState {
            it.copy(phone = phone)
        }
        // Once validated, keep the error message in sync while typing
        if(phoneChecked) {
            onActionFocusLostPhoneWritten()
        }
    }

    fun onActionSendPhone() {
        // Navigation happens only when validation passes; otherwise the error has just been put
        // into state.
        if(onActionFocusLostPhoneWritten()) {
            val confirmationState = ConfirmationState(
                iconId = resourceManager.getIconRegisterPhone(),
                title = resourceManager.getStringRegisterPhoneConfirmationTitle(),
                button = resourceManager.getStringRegisterPhoneConfirmationButton(),
                screenName = "PHONE_UPDATED"
            )

            navigate(MainNavigator.Navigation.Confirmation(confirmationState))
        }
    }

    fun onActionFocusLostPhoneWritten(): Boolean {
        // Reads the phone from the current state, so it validates whatever the last keystroke
        // stored.
        val (phoneError, isValid) = FormValidator.checkPhoneValidation(
            checkDataState { it }.phone,
            resourceManager,
            validatorManager
        )

        phoneChecked = true

        updateToNormalState {
            it.copy(
                phoneError = phoneError
            )
        }
        return isValid
    }

    fun onActionStartVideo() {
        updateToNormalState {
            it.copy(
                pictureVisible = false,
                playVisible = false
            )
        }

        notifySingleEvent(ExtraData(EXTRA_DATA_START_VIDEO))
    }
}
