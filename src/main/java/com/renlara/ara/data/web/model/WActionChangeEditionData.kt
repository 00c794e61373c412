/*
 * Maps a changeEdition payload to an EditionModel that holds only the id. A missing or non-numeric
 * id such as "a1" becomes 0, and every other field is blank or null.
 */
package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName
import com.renlara.ara.domain.model.EditionModel

data class WActionChangeEditionData(
    @SerializedName("id") val id: String?
)

fun WActionChangeEditionData.toDomain(): EditionModel {
    return EditionModel(
        this.id?.toIntOrNull() ?: 0,
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        null
    )
}
