package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.MenuListModel

/**
 * A null response yields MenuListModel() with its defaults.
 */
internal fun AraResponseMenuData.toDomainModel(): MenuListModel = response
    ?.map { it.toDomainModel() }
    ?.let { MenuListModel(list = it) } ?: MenuListModel()
