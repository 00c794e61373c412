/*
 * Holds three fixed key strings under a single object.
 */
package com.renlara.ara.domain

object AnalyticPropertyValues {
    const val KEY_TITLE = "title"
    const val KEY_LABEL = "label"
    const val KEY_CONTENT_ID = "contentId"
}
