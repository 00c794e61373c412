/*
 * Validation mail response whose only content is a success flag.
 */
package com.renlara.ara.domain.model

data class ValidationMailResponseModel (val success: Boolean)
