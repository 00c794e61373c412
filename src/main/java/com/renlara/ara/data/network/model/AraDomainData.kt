package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Whitelist payload; domains stays null when the key is absent.
 */
data class AraDomainData(
    @SerializedName("domains")
    val domains: List<String>? = null
)
