/*
 * Decodes the downloaded stream into a Drawable and keeps no cache, so every cache lookup returns
 * null.
 */
package net.robotmedia.provider;

import android.graphics.drawable.Drawable;

import java.io.InputStream;

public abstract class ImageProvider extends DataProvider<Drawable> {

    @Override
    protected Drawable getFromCache() {
        return null; // No caching supported
    }

    @Override
    protected void storeOnCache(Drawable data) {
    } // Nothing to be stored

    @Override
    protected Drawable process(InputStream is) {
        Drawable bd = null;
        try {
            // An OutOfMemoryError while decoding is caught, so the listener gets null instead of
            // the task failing.
            bd = Drawable.createFromStream(is, getUrl());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bd;
    }

}
