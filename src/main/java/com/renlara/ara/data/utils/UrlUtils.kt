/*
 * Appends query parameters to a relative URL: an optional event, the user id, then one URL-encoded
 * parameter for each top-level field of a JSON object.
 */
package com.renlara.ara.data.utils

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.net.URLEncoder

object UrlUtils {

    fun addParametersToUrl(urlRelative: String,
                           event:String? = null,
                           userId: Long,
                           data: String?): String {

        val builder = StringBuilder(urlRelative)

        // Picks the separator so existing parameters are kept. For example, "/page?x=1" with event
        // "open", userId 7 and data {"a":5} gives "/page?x=1&event=open&userId=7&a=5".
        if (!urlRelative.contains("?")) {
            builder.append("?")
        } else {
            builder.append("&")
        }

        if(event != null) {
            builder.append("event=${event}&")
        }

        builder.append("userId=${userId}")

        try {
            // Numbers keep the text the page sent, so 5 stays 5 rather than 5.0.
            val gsonData = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create()
            // If data is null, empty or malformed, parsing fails here or at forEach, and the catch
            // returns the URL with only event and userId.
            val dataMap = gsonData.fromJson(data, Map::class.java)
            dataMap.forEach {
                val key = it.key
                val value = it.value
                    builder.append("&$key=${URLEncoder.encode(value.toString(), "UTF-8")}")
            }
        } catch (e: Exception) {
        }
        return builder.toString()
    }
}
