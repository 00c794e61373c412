/*
 * Answers a WebView's geolocation prompts by checking that the host activity holds both fine and
 * coarse location permissions. If it does, the page is allowed at once; if not, both permissions
 * are requested through the fragment or activity given at construction. The origin and callback of
 * the latest prompt are kept so that onPermissionResult can answer the page later. The host must
 * forward its permission results to onPermissionResult, which acts only on the request code chosen
 * at construction.
 */
package com.renlara.webview.view

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

class CustomWebChromeClient : WebChromeClient {


    companion object {
        /**
         * Default request code for both constructors; onPermissionResult matches on it, so it
         * should not clash with the host's other permission requests.
         */
        val PERMISSION_WEBVIEW_LOCATION_PERMISSION = 3500
    }

    private val permissionCode: Int
    /**
     * Only the latest prompt is held: a second prompt before the result arrives replaces both
     * fields, and the earlier callback is never answered.
     */
    private var geolocationCallback: GeolocationPermissions.Callback? = null
    private var geolocationOrigin: String? = null

    private var fragment: Fragment? = null
    private var activity: Activity? = null

    constructor(fragment: Fragment, locationPermissionCode: Int = PERMISSION_WEBVIEW_LOCATION_PERMISSION) {
        this.fragment = fragment
        this.permissionCode = locationPermissionCode
    }

    constructor(activity: Activity, locationPermissionCode: Int = PERMISSION_WEBVIEW_LOCATION_PERMISSION) {
        this.activity = activity
        this.permissionCode = locationPermissionCode
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        geolocationOrigin = origin
        geolocationCallback = callback
        // Prefer the fragment's host activity; otherwise use the activity given at construction
        val context = fragment?.requireActivity() ?: activity!!
        if (
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
            // Allows the origin and, through the third argument, retains that decision.
            callback?.invoke(origin, true, true)
        } else if(fragment != null) {
            fragment!!.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                permissionCode)
        } else {
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                permissionCode)
        }
    }

    fun onPermissionResult(requestCode : Int, permission: Array<String>, grantResults: IntArray) {
        if (requestCode == permissionCode) {
            // An empty grantResults counts as granted, because all() is true on an empty array.
            val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            geolocationOrigin?.let { geolocationCallback?.invoke(it, allGranted, allGranted) }
        }
    }

}
