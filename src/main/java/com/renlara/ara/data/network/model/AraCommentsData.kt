package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

data class AraCommentsData(
    @SerializedName("contentId")
    val contentId: String?,
    @SerializedName("url")
    val url: String?
)
