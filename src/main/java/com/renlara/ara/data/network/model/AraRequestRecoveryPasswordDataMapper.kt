/*
 * Converts a domain password-recovery request into its network body by passing the email.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.RecoveryPasswordRequestModel

fun RecoveryPasswordRequestModel.toData(): AraRequestRecoveryPasswordData{
    return AraRequestRecoveryPasswordData(
        email = this.email
    )
}
