/*
 * Gson shape of one edition: identity, link, menu URLs, and optional welcome media.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.BreusConfigModel
import com.google.gson.annotations.SerializedName

/**
 * videoUrl and pictureUrl read the userWelcomeVideo keys; breuConfig has no SerializedName, so
 * Gson matches its property name.
 */
class AraEditionAppData(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("urlMenu")
    val urlMenu: MenuUrls,
    @SerializedName("userWelcomeVideoUrl")
    val videoUrl: String?,
    @SerializedName("userWelcomeVideoPosterUrl")
    val pictureUrl: String?,
    val breuConfig: BreusConfigModel?
)
