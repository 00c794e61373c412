@file:JvmName("ContextResourceManagerKt")

package com.renlara.ara.manager

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.annotation.StringRes
import java.util.Locale

fun Context.getLocalizedString(@StringRes resId: Int, locale: Locale): String {
    // Works on a copy, so the configuration held by resources is not changed.
    val conf = Configuration(resources.configuration)
    conf.setLocale(locale)
    val localizedContext: Context
    if (SDK_INT >= Build.VERSION_CODES.N) {
        localizedContext = createConfigurationContext(conf)
    } else {
        // Below API 24 too, a context of its own reads the locale, so this context's resources
        // keep theirs for later lookups.
        localizedContext = createConfigurationContext(conf)
    }
    return localizedContext.resources.getString(resId)
}
