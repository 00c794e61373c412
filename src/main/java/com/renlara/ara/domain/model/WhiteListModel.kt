package com.renlara.ara.domain.model

import java.io.Serializable

/**
 * Each domain entry may carry a scheme and a path, e.g. "https://www.news.example/section".
 */
data class WhiteListModel(val domains: List<String>) : Serializable
