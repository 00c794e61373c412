/*
 * Menu reply envelope whose list payload is mapped item by item.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.MenuListModel

internal class AraResponseMenuData : AraResponseData<List<AraMenuData>>()

/**
 * A null response gives MenuListModel() defaults, while a present list, even an empty one, is
 * mapped element by element.
 */
internal fun AraResponseMenuData.toDomainModel(): MenuListModel = response
    ?.map { it.toDomainModel() }
    ?.let { MenuListModel(list = it) } ?: MenuListModel()
