/*
 * Holds string action identifiers, grouped under Sync, Transitions and Async headings.
 */
package com.renlara.ara.domain

object WebCommunicationActions {
    // Sync
    const val ACTION_WEBVIEW_READY = "webviewReady"
    /**
     * Constant names and their string values differ, for example ACTION_NEWSPAPER_DOWNLOAD holds
     * "downloadPDF". A search for an action by its text must therefore use the value.
     */
    const val ACTION_FETCH_TOKEN = "fetchToken"
    const val ACTION_REQUEST_BREAK_SESSION = "breakSession"
    const val ACTION_SET_NOTIFICATION_STATUS = "setNotificationsStatus"
    /**
     * The value spells "Notifications" in the plural while the constant name is singular.
     */
    const val ACTION_FETCH_NOTIFICATION_STATUS = "fetchNotificationsStatus"
    // Transitions
    const val ACTION_IMAGE = "showImage"
    const val ACTION_REGISTER = "showRegister"
    const val ACTION_LOGIN = "showLogin"
    const val ACTION_LOGOUT= "logout"
    const val ACTION_RELOAD = "reload"
    const val ACTION_SHOW_CONSENT = "showConsentConfig"
    const val ACTION_NEWSPAPER_DOWNLOAD = "downloadPDF"
    const val ACTION_NEWSPAPER_VIEWER = "showDownloadedPDFs"
    const val ACTION_PAYWALL_VIEW = "paywallView"
    const val ACTION_CHANGE_EDITION = "changeEdition"
    const val ACTION_SHOW_COMMENTS = "showComments"
    const val ACTION_CLOSE_COMMENTS = "closeComments"
    // Async
    const val ACTION_SHARE = "sharePost"
    /**
     * This is distinct from ACTION_FETCH_TOKEN in the Sync group: "requestToken" and "fetchToken"
     * are two separate values.
     */
    const val ACTION_REQUEST_TOKEN = "requestToken"
    const val ACTION_ANALYTIC = "analytic"
    const val ACTION_START_PERFORMANCE_TRACE = "startPerformanceTrace"
    const val ACTION_STOP_PERFORMANCE_TRACE = "stopPerformanceTrace"
    const val ACTION_FETCH_SAVED_PDFS = "fetchSavedPDFs"
}
