/*
 * Adds an Accept-Language header to each request, using the app's first configured locale as a
 * language tag. The header replaces any value the request already had.
 */
package com.renlara.network.provider.retrofit

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class LanguageInterceptor(private val context: Context) : Interceptor {

    @Suppress("DEPRECATION")
    override fun intercept(chain: Interceptor.Chain): Response {

        val requestBuilder = chain.request().newBuilder()

        // API 24 and later expose a locale list. Older versions only have the single deprecated
        // locale field.
        val language: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.applicationContext.resources.configuration.locales.get(0).toLanguageTag()
            } else {
                context.applicationContext.resources.configuration.locale.toLanguageTag()
            }

        requestBuilder.header("Accept-Language", language)

        return chain.proceed(requestBuilder.build())
    }
}
