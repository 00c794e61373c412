/*
 * Wraps the URL that GetUrlInfoUseCase passes to AraRepository.getUrlInfo.
 */
package com.renlara.ara.domain.model

data class UrlInfoRequestModel(val url: String)
