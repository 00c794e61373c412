package com.renlara.ara.data.utils

import com.google.gson.Gson

object UrlUtils {

    fun addParametersToUrl(urlRelative: String,
                           event:String? = null,
                           userId: Long,
                           data: String?): String {

        val builder = StringBuilder(urlRelative)

        // Join with "?" when the URL has no query yet, otherwise with "&" to extend the existing
        // one.
        if (!urlRelative.contains("?")) {
            builder.append("?")
        } else {
            builder.append("&")
        }

        if(event != null) {
            builder.append("event=${event}&")
        }

        // For example, "/a", event "x" and userId 5 give "/a?event=x&userId=5".
        builder.append("userId=${userId}")

        // Null or non-object data throws here and is swallowed, leaving only the event and userId
        // parameters.
        try {
            val gsonData = Gson()
            val dataMap = gsonData.fromJson(data, Map::class.java)
            dataMap.forEach {
                val key = it.key
                val value = it.value
                    builder.append("&$key=$value")
            }
        } catch (e: Exception) {
        }
        return builder.toString()
    }
}
