/*
 * Describes a URL to open: every field has a default, inApp is true unless set, and analytic,
 * share and comments stay null when absent.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class UrlInfoModel(val url: String = "",
                        val inApp: Boolean = true,
                        val title: String = "",
                        val analytic: AnalyticEvent? = null,
                        val share: ShareModel? = null,
                        val comments: CommentsModel? = null) : Serializable
