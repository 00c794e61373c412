package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.CurrentUserResponseModel
import com.renlara.ara.domain.model.UserModel

/**
 * A missing payload becomes a default UserModel, so user is never null.
 */
internal fun AraResponseCurrentUserData.toDomainModel(): CurrentUserResponseModel = CurrentUserResponseModel(
    user = response?.toDomainModel() ?: UserModel()
)
