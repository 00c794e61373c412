/*
 * Key name used for deeplink content.
 */
package com.renlara.ara.architecture_android

const val DEEPLINK_CONTENT = "deeplink"
