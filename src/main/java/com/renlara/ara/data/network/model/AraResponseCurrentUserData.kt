/*
 * Current-user reply envelope and its mapping to CurrentUserResponseModel.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.CurrentUserResponseModel
import com.renlara.ara.domain.model.UserModel

internal class AraResponseCurrentUserData : AraResponseData<AraUserData>()

/**
 * A missing response, or a response without a nested user, gives a default UserModel rather than
 * null.
 */
internal fun AraResponseCurrentUserData.toDomainModel(): CurrentUserResponseModel = CurrentUserResponseModel(
    user = response?.toDomainModel() ?: UserModel()
)
