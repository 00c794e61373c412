package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.WhiteListModel

/**
 * A null response or null domains becomes an empty list.
 */
internal fun AraResponseWhitelistData.toDomainModel(): WhiteListModel =
    WhiteListModel(domains = response?.domains.orEmpty())
