package net.robotmedia.provider;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import net.robotmedia.provider.freshness.IDataFreshnessManager;
import net.robotmedia.services.ReachabilityManager;
import net.robotmedia.utils.FileUtils;

/**
 * Base data provider class.
 * 
 * @param <T>
 *            the generic type
 */
public abstract class DataProvider<T> extends AsyncTask<Void, Integer, T> {

    /** The listener. */
    private IDataProviderListener<T> listener;

    /** The url. */
    private String url;

    /** The cache disabled. */
    private boolean cacheDisabled;

    /** The freshness manager. */
    private IDataFreshnessManager freshnessManager;

    /** The handler. */
    private Handler handler = new Handler(Looper.getMainLooper());

    /** The runnable. */
    private Runnable runnable;

    /** The did get from cache. */
    private boolean didGetFromCache = true;

    /** The Constant IO_BUFFER_SIZE. */
    protected static final int IO_BUFFER_SIZE = 4 * 1024;

    /** The timeout. */
    private int timeout = 15000;

    /**
     * The default of 1 means a failed connection is not retried.
     */
    private int maxDownloadAttempts = 1;
    private int downloadAttempts;

    private URLConnection connection;

    private int contentLength;

    private boolean executing;

    @Override
    protected void onPreExecute() {
        downloadAttempts = 0;
        executing = true;

        // This runs on the main looper. It delivers cached data through onPostExecute and then
        // cancels the task. Because AsyncTask calls onCancelled instead of onPostExecute for a
        // cancelled task, the listener is called only once.
        runnable = new Runnable() {
            @Override
            public void run() {
                cancelAndGetFromCache();
            }
        };

        if (getTimeout() > 0) {
            handler.postDelayed(runnable, getTimeout());
        }
    }

    @Override
    protected void onPostExecute(T data) {
        // This stops the timeout from firing and delivering a second result after completion.
        handler.removeCallbacks(runnable);
        executing = false;
        if (this.listener != null) {
            this.listener.dataReady(data, getUrl(), didGetFromCache);
        }
    }

    @Override
    protected T doInBackground(Void... params) {
        T data = null;

        boolean expired = dataExpired();

        // A null or empty URL gives null data without touching cache or network, and
        // didGetFromCache stays true.
        if (!TextUtils.isEmpty(getUrl())) {
            // When the cache is enabled, a cache hit always wins and freshness is not consulted. A
            // download happens only on a miss with network available.
            if (!isCacheDisabled()) {
                data = getFromCache();
                if (data == null && ReachabilityManager.isNetworkAvailable()) {
                    InputStream is = downloadData();

                    if (is != null) {
                        data = process(is);

                        if (freshnessManager != null) {
                            freshnessManager.updateRefreshDateForUrl(getContext(), getUrl());
                        }

                        // The stream is closed only after process and storeOnCache return. On a
                        // failed download it is never opened.
                        storeOnCache(data);
                        FileUtils.close(is);
                    }
                }
            } else {

                // Even with the cache disabled, cached data is used when offline, when not
                // expired, or when every download attempt fails.
                if (!ReachabilityManager.isNetworkAvailable()) {
                    data = getFromCache();
                } else {

                    if (expired) {
                        InputStream is = downloadData();
                        if (is != null) {
                            data = process(is);

                            if (freshnessManager != null) {
                                freshnessManager.updateRefreshDateForUrl(getContext(), getUrl());
                            }

                            storeOnCache(data);
                            FileUtils.close(is);
                        } else {
                            data = getFromCache();
                        }
                    } else {
                        data = getFromCache();
                    }

                }
            }
        }

        return data;
    }

    /**
     * Cancel and get from cache.
     */
    private void cancelAndGetFromCache() {
        // This runs on the main thread, so getFromCache must be cheap enough for it.
        T data = getFromCache();
        onPostExecute(data);
        this.cancel(true);
    }

    /**
     * Download data.
     * 
     * @return the input stream
     */
    private InputStream downloadData() {
        // The count covers recursive retries and is reset in onPreExecute. With a maximum of 3, at
        // most three connections are tried.
        downloadAttempts++;

        InputStream is = null;
        try {
            URL url = new URL(this.url);
            connection = url.openConnection();
            connection.connect();

            contentLength = connection.getContentLength();

            is = new BufferedInputStream(connection.getInputStream(), IO_BUFFER_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
            if (downloadAttempts < getMaxDownloadAttempts()) {
                Log.d("DataProvider", "New download attempt: " + downloadAttempts);
                is = downloadData();
            }
        }
        // This is set even when every attempt failed, so fromCache can be false while the data
        // comes from cache.
        didGetFromCache = false;

        return is;
    }

    /**
     * Data expired.
     * 
     * @return true, if the data has expired
     */
    private boolean dataExpired() {
        boolean expired = false;

        // Without a manager, data always counts as expired, so online cache-disabled providers
        // download on every run.
        if (freshnessManager == null) {
            expired = true;
        } else {
            Date actualDate = new Date();
            Date lastDate = freshnessManager.getLastRefreshDateForUrl(getContext(), getUrl());
            if (lastDate == null) {
                expired = true;
            } else {
                long deltaTime = actualDate.getTime() - lastDate.getTime();
                // Both values are in milliseconds. A refresh 6 minutes ago against a 300000 ms
                // lapse gives 360000 > 300000, which is expired.
                expired = deltaTime > freshnessManager.getExpirationLapse();
            }
        }

        return expired;
    }

    /**
     * Gets the url.
     * 
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the url.
     * 
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Gets the listener.
     * 
     * @return the listener
     */
    public IDataProviderListener<?> getListener() {
        return listener;
    }

    /**
     * Sets the listener.
     * 
     * @param listener
     *            the listener to set
     */
    public void setListener(IDataProviderListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Process.
     * 
     * @param is
     *            the is
     * @return the t
     */
    protected abstract T process(InputStream is);

    /**
     * Gets the context.
     * 
     * @return the context
     */
    protected abstract Context getContext();

    /**
     * Store on cache.
     * 
     * @param data
     *            the data
     */
    protected abstract void storeOnCache(T data);

    /**
     * Gets the from cache.
     * 
     * @return the from cache
     */
    protected abstract T getFromCache();

    /**
     * Checks if is cache disabled.
     * 
     * @return true, if this cache is disabled
     */
    public boolean isCacheDisabled() {
        return cacheDisabled;
    }

    /**
     * Sets the cache disabled.
     * 
     * @param cacheDisabled
     *            the cacheDisabled to set
     */
    public void setCacheDisabled(boolean cacheDisabled) {
        this.cacheDisabled = cacheDisabled;
    }

    /**
     * Gets the freshness manager.
     * 
     * @return the freshness manager
     */
    public IDataFreshnessManager getFreshnessManager() {
        return freshnessManager;
    }

    /**
     * Sets the freshness manager.
     * 
     * @param freshnessManager
     *            the freshness manager
     */
    public void setFreshnessManager(IDataFreshnessManager freshnessManager) {
        this.freshnessManager = freshnessManager;
    }

    /**
     * Gets the timeout.
     * 
     * @return the timeout
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Sets the timeout for download react.
     * 
     * @param timeout
     *            the timeout to set
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Gets the max download attempts.
     * 
     * @return the max download attempts
     */
    public int getMaxDownloadAttempts() {
        return maxDownloadAttempts;
    }

    /**
     * Sets the max download attempts.
     * 
     * @param maxDownloadAttempts
     *            the new max download attempts
     */
    public void setMaxDownloadAttempts(int maxDownloadAttempts) {
        this.maxDownloadAttempts = maxDownloadAttempts;
    }

    /**
     * Checks if it's executing.
     * 
     * @return true, if this data provider is executing
     */
    public boolean isExecuting() {
        return executing;
    }

    /**
     * Gets the content length.
     * 
     * @return the content length
     */
    public int getContentLength() {
        return contentLength;
    }

    /**
     * Gets the connection.
     * 
     * @return the connection
     */
    protected URLConnection getConnection() {
        return connection;
    }

    /**
     * Gets the handler.
     * 
     * @return the handler
     */
    protected Handler getHandler() {
        return handler;
    }
}
