package com.renlara.ara.domain.model

import java.io.Serializable

/**
 * Serializable so it can travel inside UrlInfoModel and the web state.
 */
data class CommentsModel(val url: String) : Serializable
