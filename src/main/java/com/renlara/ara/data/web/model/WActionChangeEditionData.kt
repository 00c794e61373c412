package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName

/**
 * Payload of changeEdition; id stays null when the key is absent.
 */
data class WActionChangeEditionData(
    @SerializedName("id") val id: String?
)
