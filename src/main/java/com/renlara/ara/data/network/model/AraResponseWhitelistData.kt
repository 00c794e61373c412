/*
 * Whitelist reply envelope, mapped to a WhiteListModel of domains.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.WhiteListModel

internal class AraResponseWhitelistData : AraResponseData<AraDomainData>()

/**
 * A null response and null domains both give an empty list.
 */
internal fun AraResponseWhitelistData.toDomainModel(): WhiteListModel =
    WhiteListModel(domains = response?.domains.orEmpty())
