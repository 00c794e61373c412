package com.renlara.ara.data.network.model

/**
 * The payload is a JSON array, so the response is read as List<AraMenuData>.
 */
internal class AraResponseMenuData : AraResponseData<List<AraMenuData>>()
