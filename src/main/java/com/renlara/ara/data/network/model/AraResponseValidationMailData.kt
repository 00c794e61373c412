/*
 * Validation mail reply envelope whose payload is typed Any.
 */
package com.renlara.ara.data.network.model

internal class AraResponseValidationMailData : AraResponseData<Any>()
