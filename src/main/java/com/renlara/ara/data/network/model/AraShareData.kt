package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

data class AraShareData(
    @SerializedName("text")
    val text: String?,
    @SerializedName("url")
    val url: String?
)
