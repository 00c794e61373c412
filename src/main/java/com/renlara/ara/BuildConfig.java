package com.renlara.ara;

/**
 * Feature switches of the current app.
 */
public final class BuildConfig {
    /** Links opened from a web page send the open-content analytic their url info carries, as the Home tabs do. */
    public static final boolean FEATURE_SEND_URL_INFO_ANALITYCS = true;
    /** The bottom bar stays shown: scrolling the web content does not hide it. */
    public static final boolean FEATURE_BOTTOM_BAR_LOCKED = true;
}
