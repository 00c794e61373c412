/*
 * Runs a two-step newspaper download screen. The first accept tap downloads the PDF held in state,
 * shows a loading state, logs analytics and swaps the texts for a finished message. A later accept
 * tap finds the same PDF in the newspaper list and opens it in the viewer. The private downloaded
 * flag decides which of the two paths a tap takes, and a failed download clears it. Cancel and
 * error-accept only navigate back.
 */
package com.renlara.ara.ui.newspaper.download

import android.content.Context
import android.os.Bundle

import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraViewModel
import com.renlara.ara.domain.CalendarExtensions
import com.renlara.ara.domain.exception.AraException
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.model.AnalyticEvent
import com.renlara.ara.domain.model.AnalyticProperty
import com.renlara.ara.domain.model.PdfModel
import com.renlara.ara.domain.usecase.DownloadNewspaperUseCase
import com.renlara.ara.domain.usecase.GetNewspapersUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.navigator.MainNavigator
import com.google.firebase.analytics.FirebaseAnalytics

class NewspaperDownloadViewModel(
    private val downloadNewspaperUseCase: DownloadNewspaperUseCase,
    private val resourceManager: ResourceManager,
    private val getNewspapersUseCase: GetNewspapersUseCase,
    sendAnalyticUseCase: SendAnalyticUseCase,
) :
    AraViewModel<NewspaperDownloadState>(sendAnalyticUseCase) {

    /**
     * Set only after the download use case returns. The error branch sets it to false, so the next
     * tap after a failure tries the download again.
     */
    private var downloaded = false

    companion object {
        const val EXTRA_DATA_LOADING = 0
        const val EXTRA_DATA_RESET_SCREEN = 1
    }

    override fun getScreenName(): String =
        "DOWNLOAD_PDF_INFO"

    /**
     * Starts with an empty PdfModel. The download reads pdfModel from the current state, so state
     * must hold the real model before accept is tapped.
     */
    override fun getInitialViewState(): NewspaperDownloadState =
        NewspaperDownloadState(PdfModel("", "", "", 0.0f, "", 0))

    override fun onStartFirstTime(statePreloaded: Boolean) {

    }

    fun onActionAcceptClicked(context: Context?) {
        val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }

        if (!downloaded) {
            executeUseCaseWithException({
                // State is read before the button text is changed, so the download uses the
                // pdfModel as it was at the moment of the tap.
                val currentState = checkDataState { it }

                updateDataState { it.copy(buttonTop = " ") }
                updateToAlternativeState(ExtraData(EXTRA_DATA_LOADING))

                val newspaper = downloadNewspaperUseCase.execute(
                    DownloadNewspaperUseCase.Input(currentState.pdfModel)
                )
                // This one-shot event is sent only after a successful download and before the
                // finished texts are set.
                notifySingleEvent(ExtraData(EXTRA_DATA_RESET_SCREEN))
                downloaded = true
                sendAnalyticDownloadSuccess()

                //analytic
                val params = Bundle()
                params.putString("pdf_id", newspaper.id)
                // The newspaper date goes through parseTimestamp with the pattern dd/MM/yyyy, so
                // day, month and year go into the event.
                params.putString("pdf_date", CalendarExtensions.parseTimestamp(newspaper.date, "dd/MM/yyyy"))
                params.putString("pdf_title", newspaper.trackingId)
                firebaseAnalytics?.logEvent("download_pdf", params)

                updateToNormalState {
                    it.copy(
                        title = resourceManager.getStringNewspaperDownloadFinishedTitle(),
                        subtitle = resourceManager.getStringNewspaperDownloadFinishedDescription(),
                        buttonTop = "Obrir",
                        buttonBottom = "Tancar"
                    )
                }
            }, { ex ->
                downloaded = false
                // The dialog text is the fixed description, then a newline, then the exception's
                // localized message in parentheses.
                updateToErrorState(
                    AraException(
                        title = resourceManager.getStringErrorDialogTitleNewspaperDownload(),
                        message = resourceManager.getStringErrorDialogDescriptionNewspaperDownload() + " \n (" + ex.localizedMessage + ")"
                    )
                )
            })
        } else {
            val pdfId = checkDataState { it }.pdfModel.id
            executeUseCase {
                val response = getNewspapersUseCase.execute(Unit)
                // Scans in list order and stops at the first matching id. If no item matches,
                // nothing happens and the screen stays open.
                response.iterator().forEach { newspaper ->
                    if (newspaper.id == pdfId) {
                        // This screen is popped before the viewer is opened, so going back from
                        // the PDF skips this screen.
                        navigateBack()
                        navigate(MainNavigator.Navigation.PdfViewer(newspaper.pdf))
                        return@executeUseCase
                    }
                }
            }
        }
    }

    private suspend fun sendAnalyticDownloadSuccess() {
        sendAnalyticSync(
            AnalyticEvent(
                "screen_view",
                listOf(AnalyticProperty("screen_name", "DOWNLOAD_PDF_SUCCESS"))
            )
        )
    }

    fun onActionCancelClicked() {
        navigateBack()
    }

    /**
     * Closing the error dialog leaves the screen instead of retrying.
     */
    fun onActionErrorAcceptClicked() {
        navigateBack()
    }

}
