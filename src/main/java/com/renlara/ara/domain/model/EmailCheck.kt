/*
 * Holds a single boolean email check result, serializable through Java serialization.
 */
package com.renlara.ara.domain.model

import java.io.Serializable

class EmailCheck(val emailCheck: Boolean) : Serializable
