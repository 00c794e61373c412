/*
 * URL info reply envelope and its mapping to UrlInfoModel, with defaults for every optional field.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.data.analytic.toDomain
import com.renlara.ara.domain.model.UrlInfoModel

internal class AraResponseUrlInfoData : AraResponseData<AraUrlInfoData>()

internal fun AraResponseUrlInfoData.toDomainModel(): UrlInfoModel = response?.let {
    UrlInfoModel(
        url = it.url,
        inApp = it.inApp ?: true,
        title = it.title.orEmpty(),
        share = it.share?.toDomain(),
        analytic = it.analytics?.toDomain(),
        comments = it.comments?.toDomain()
    )
} ?: UrlInfoModel()
