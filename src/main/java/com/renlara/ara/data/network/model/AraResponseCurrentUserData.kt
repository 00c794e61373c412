package com.renlara.ara.data.network.model

/**
 * Typed envelope so Gson reads the response payload as AraUserData.
 */
internal class AraResponseCurrentUserData : AraResponseData<AraUserData>()
