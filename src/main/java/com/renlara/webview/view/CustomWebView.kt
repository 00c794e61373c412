/*
 * Extends WebView so that every constructor turns on JavaScript, DOM storage and database storage,
 * and adds a loader that sends each WebViewParam either as a query parameter or as a request
 * header. Unless useLanguage is turned off, a language parameter taken from the app's first locale
 * is added when the URL has none. enableGeolocation installs a CustomWebChromeClient, after which
 * the host must pass its permission results to onHandlePermissionResult. Scroll changes reach an
 * optional listener, and gotoTop animates back to the top.
 */
package com.renlara.webview.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.renlara.webview.model.WebViewParam

class CustomWebView : WebView {

    companion object{
        const val LANGUAGE_QUERY = "language"
    }

    /**
     * Set only by enableGeolocation; until then permission results are dropped.
     */
    private var geolocationChromeClient : CustomWebChromeClient? = null

    var useLanguage : Boolean = true

    var onScrollChangeListenerCompat: ((scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit)? =
            null

    constructor(context : Context) : super(context) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        useLanguage = true
    }
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        useLanguage = true
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        useLanguage = true
    }

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        useLanguage = true
    }

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            privateBrowsing: Boolean
    ) : super(context, attrs, defStyleAttr, privateBrowsing) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        useLanguage = true
    }

    /**
     * Params with header false are appended after any query already in url, and the rest become
     * headers. Example: url "page?b=1" with key "c", value "2", header false, on an en-US locale,
     * loads "page?b=1&c=2&language=en-US".
     */
    fun loadWebUrl(url: String, vararg params: WebViewParam) {

        val uriBuilder = Uri.parse(url).run {

            buildUpon().also {

                params.filter { !it.header }.forEach { nameValue ->

                    it.appendQueryParameter(nameValue.key, nameValue.value)

                }

            }

        }

        checkAddLanguageParam(uriBuilder)

        val queryUrl = uriBuilder.build().toString()

        val headers = HashMap<String, String>()

        params.filter { it.header }.forEach {

            headers[it.key] = it.value

        }

        Log.d("CustomWebView", "Load webview: $queryUrl")

        // A headers map is passed only when at least one header param exists; for duplicate header
        // keys the last value wins.
        if(headers.isNotEmpty()) {
            loadUrl(queryUrl, headers)
        } else {
            loadUrl(queryUrl)
        }

    }

    private fun checkAddLanguageParam(uriBuilder: Uri.Builder) {

        if(useLanguage) {

            // Builds a temporary Uri only to read the query. An existing but empty language value
            // counts as missing, so a second language parameter is appended after it.
            val languageParam = uriBuilder.build().getQueryParameter(LANGUAGE_QUERY)
            if(languageParam.isNullOrEmpty()) {
                // From API 24 (N) the first entry of the locale list is used; older versions read
                // the single locale field.
                uriBuilder.appendQueryParameter(LANGUAGE_QUERY, if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.applicationContext.resources.configuration.locales[0].toLanguageTag() else context.applicationContext.resources.configuration.locale.toLanguageTag())
            }

        }

    }

    fun enableGeolocation(activity: Activity) {
        settings.setGeolocationEnabled(true)
        // Replaces any chrome client set earlier and keeps a reference so permission results can
        // be routed to it.
        webChromeClient = CustomWebChromeClient(activity).also { this.geolocationChromeClient = it }
    }

    fun enableGeolocation(fragment: Fragment) {
        settings.setGeolocationEnabled(true)
        webChromeClient = CustomWebChromeClient(fragment).also { this.geolocationChromeClient = it }
    }


    fun onHandlePermissionResult(requestCode : Int, permission: Array<String>, grantResults: IntArray) {
        geolocationChromeClient?.onPermissionResult(requestCode, permission, grantResults)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Scroll changes that arrive while the view is detached are not passed on.
        if (this.isAttachedToWindow) {
            onScrollChangeListenerCompat?.invoke(l, t, oldl, oldt)
        }
    }

    fun gotoTop() {

        // Animates the scrollY property from its current value to 0 over 500 ms.
        ObjectAnimator
            .ofInt(this, "scrollY", this.scrollY,  0)
            .setDuration(500)
            .start()

    }

}
