/*
 * Describes one edition: its id, name, base url, optional media urls, page paths and optional
 * BreusConfigModel, and derives a language code from the id.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

data class EditionModel(
        val id: Int,
        val name: String,
        var url: String,
        val videoUrl: String?,
        val pictureUrl: String?,
        val urlMain: String,
        val urlDiscover: String,
        val urlRecents: String,
        val urlCerca: String,
        val urlProfile: String,
        val breuConfig: BreusConfigModel?
) : Serializable {
    /**
     * Recomputed on each read: id 10 gives "en", 12 gives "es", and every other id, including the
     * default 4, gives "ca".
     */
    val lang: String
        get() =  when (id) {
            10 -> "en"
            12 -> "es"
            else -> "ca"
        }

    /**
     * Kept empty so defaultEdition can be declared as an extension on it.
     */
    companion object {}
}

fun EditionModel.Companion.defaultEdition() =
        EditionModel(4, "Daily News", "https://www.news.example/", "", null, "?channel=app", "descobreix/?channel=app", "ultima-hora/?channel=app", "cercador?channel=app&text=%s", "webview/user/profile?channel=app", null)
