package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.model.UrlInfoModel
import com.renlara.ara.domain.model.UrlInfoRequestModel
import com.renlara.ara.domain.repository.AraRepository

class GetUrlInfoUseCase(private val araRepository: AraRepository) :
    BaseUseCase<GetUrlInfoUseCase.Input, UrlInfoModel>() {

    /**
     * With no url info from the repository the url is kept, with the other defaults.
     */
    override suspend fun useCaseFunction(input: Input): UrlInfoModel {
        return araRepository.getUrlInfo(UrlInfoRequestModel(input.url)) ?: UrlInfoModel(url = input.url)
    }

    data class Input(val url: String)
}
