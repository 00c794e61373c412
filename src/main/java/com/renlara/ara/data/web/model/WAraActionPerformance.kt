package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName

data class WAraActionPerformance(
    @SerializedName("traceId")
    val traceId: String?
)
