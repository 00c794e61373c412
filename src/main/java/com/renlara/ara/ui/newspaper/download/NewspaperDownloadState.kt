/*
 * Holds the download screen's PDF and four texts; any text left at its empty default hides that
 * view.
 */
package com.renlara.ara.ui.newspaper.download

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.PdfModel

data class NewspaperDownloadState(
    val pdfModel: PdfModel,
    val title: String = "",
    val subtitle: String = "",
    val buttonTop: String = "",
    val buttonBottom: String = ""
) : BaseState
