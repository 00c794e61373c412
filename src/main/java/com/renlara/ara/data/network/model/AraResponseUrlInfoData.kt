package com.renlara.ara.data.network.model

/**
 * Typed envelope so Gson reads the response payload as AraUrlInfoData.
 */
internal class AraResponseUrlInfoData : AraResponseData<AraUrlInfoData>()
