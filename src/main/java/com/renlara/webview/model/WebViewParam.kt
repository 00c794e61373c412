/*
 * Holds one key-value pair, marked as a header or not (not by default).
 */
package com.renlara.webview.model

data class WebViewParam(val key: String, val value: String, val header: Boolean = false)
