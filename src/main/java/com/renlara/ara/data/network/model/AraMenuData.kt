package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * subEntries nests the same type, so menus can be any depth.
 */
class AraMenuData(
    @SerializedName("inApp")
    val inApp: Boolean?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("secionId")
    val sectionId: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("subEntries")
    val subEntries: List<AraMenuData>?
)
