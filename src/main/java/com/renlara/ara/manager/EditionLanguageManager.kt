package com.renlara.ara.manager

import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import androidx.fragment.app.FragmentActivity
import java.util.Locale

class EditionLanguageManager {

    companion object {
        /**
         * Process-wide, starting as "ca"; ContextResourceManager reads it on every string lookup.
         */
        var currentLang = "ca"
    }

    fun setupLanguage(activity: FragmentActivity, lang: String) {
        currentLang = lang
        // This is the activity's own configuration object, changed in place rather than copied.
        val configuration = activity.resources.configuration
        configuration.setLocale(Locale(currentLang))
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The window manager's display: activity.display throws where the activity's context has no display
            // of its own (the Robolectric host); a null display leaves the metrics at their default values.
            val display = activity.windowManager.defaultDisplay
            display?.getRealMetrics(displayMetrics)
        } else {
            val display = activity.windowManager.defaultDisplay
            display.getMetrics(displayMetrics)
        }
        Resources(activity.assets, displayMetrics, configuration)
    }
}
