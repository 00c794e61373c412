package com.renlara.ara.data.network.model

/**
 * Typed envelope; only the domains list of AraDomainData is mapped.
 */
internal class AraResponseWhitelistData : AraResponseData<AraDomainData>()
