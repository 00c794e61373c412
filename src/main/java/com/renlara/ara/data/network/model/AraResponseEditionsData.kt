/*
 * Editions reply envelope and its flattening of each edition, including its nested menu URLs, into
 * a list of EditionModel.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.EditionListModel
import com.renlara.ara.domain.model.EditionModel

internal class AraResponseEditionsData : AraResponseData<AraEditionsData>()

internal fun AraResponseEditionsData.toDomainModel(): EditionListModel = EditionListModel(
    editions = response?.editions?.map{
        /**
         * id arrives as text and goes through Float and then Int, so "7" and "7.9" both give 7,
         * and unparsable text gives 0.
         */
        EditionModel(
            id = it.id.toFloatOrNull()?.toInt() ?: 0,
            name = it.title,
            url = it.url,
            videoUrl = it.videoUrl,
            pictureUrl = it.pictureUrl,
            urlMain = it.urlMenu.urlMain,
            urlDiscover = it.urlMenu.urlDiscover,
            urlRecents = it.urlMenu.urlRecents,
            urlCerca = it.urlMenu.urlCerca,
            urlProfile = it.urlMenu.urlProfile,
            breuConfig = it.breuConfig
        )
    } ?: emptyList()
)
