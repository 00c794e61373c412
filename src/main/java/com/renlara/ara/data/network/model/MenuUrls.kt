/*
 * Maps a JSON object of five URL strings, one per menu entry, onto properties whose Gson keys
 * match their names.
 */
package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

class MenuUrls(
    @SerializedName("urlMain")
    val urlMain: String,
    @SerializedName("urlDiscover")
    val urlDiscover: String,
    @SerializedName("urlRecents")
    val urlRecents: String,
    @SerializedName( "urlCerca")
    val urlCerca: String,
    @SerializedName("urlProfile")
    val urlProfile: String
)
