package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * The user is read from a "user" key and stays null when that key is absent.
 */
data class AraUserData(
    @SerializedName("user")
    val user: User? = null
)
