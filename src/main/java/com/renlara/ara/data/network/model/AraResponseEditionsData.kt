package com.renlara.ara.data.network.model

/**
 * Typed envelope so Gson reads the response payload as AraEditionsData.
 */
internal class AraResponseEditionsData : AraResponseData<AraEditionsData>()
