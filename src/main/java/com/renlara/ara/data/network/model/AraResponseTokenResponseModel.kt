/*
 * Envelope whose payload deserializes directly into the domain TokenModel, so it needs no separate
 * mapper.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.TokenModel

internal class AraResponseTokenResponseModel : AraResponseData<TokenModel>()
