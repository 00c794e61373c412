/*
 * Holds a factor that turns bytes into mebibytes by multiplication: 2097152 bytes gives 2.0f.
 */
package com.renlara.ara.domain

object TRANSFORMATIONS {
    const val B2MB = 1.0f/(1024*1024)
}
