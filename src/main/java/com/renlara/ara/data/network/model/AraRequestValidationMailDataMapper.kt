/*
 * Converts the validation mail request's string token into the integer userId body.
 */
package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.ValidationMailRequestModel

internal fun ValidationMailRequestModel.toData(): AraRequestValidationMailData {
    // A token that is not an Int, such as "abc" or "12.5", gives 0 instead of throwing, while "42"
    // gives 42.
    val userId = try {
        token.toInt()
    } catch (ignored: Throwable) {
        0
    }
    return AraRequestValidationMailData(userId)
}
