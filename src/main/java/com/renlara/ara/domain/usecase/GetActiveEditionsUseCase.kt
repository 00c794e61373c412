/*
 * Returns the active editions, fetched from the repository on the first call and then served from
 * a cache. The cache lasts as long as the instance.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.model.EditionListModel
import com.renlara.ara.domain.repository.AraRepository

class GetActiveEditionsUseCase(private val araRepository: AraRepository) :
    BaseUseCase<Unit, EditionListModel>() {

    private var editions: EditionListModel? = null

    override suspend fun useCaseFunction(input: Unit): EditionListModel {
        // Once set, the cache never refreshes on this instance.
        if (editions == null) editions = araRepository.getActiveEditions()
        return editions!!
    }

}
