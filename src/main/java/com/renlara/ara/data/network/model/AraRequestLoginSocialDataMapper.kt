/*
 * Builds the social login body: user becomes token, code stays null.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.LoginRequestModel

fun LoginRequestModel.toSocialData(): AraRequestLoginSocialData {
    return AraRequestLoginSocialData(
        token = this.user
    )
}
