/*
 * Converts a domain login request to the network body, with user becoming email.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.LoginRequestModel

fun LoginRequestModel.toData(): AraRequestLoginData {
    return AraRequestLoginData(
        this.password,
        this.user
    )
}
