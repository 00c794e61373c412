package cat.ara.android.provider;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cat.ara.android.services.ARAURLFreshnessManager;
import cat.ara.android.utils.ARAConstants;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

import net.robotmedia.services.ReachabilityManager;
import net.robotmedia.utils.FileUtils;

/**
 * Background loader that gets data of type T from cache or network and hands it to the listener on
 * the main thread.
 */
public abstract class ARADataProvider<T> extends AsyncTask<Void, Void, T> {

	private Handler handler;
	private Runnable runnable;
	private String url;
	private int downloadAttempts;
	private boolean didGetFromCache = true;

	private IARADataProviderListener<T> listener;
	
	private boolean downloadIfDataExpired = false;
	
	private boolean cacheDisabled = false;
	
	private Context context;

	public ARADataProvider(Context context) {
		// Posts to the main looper because the timeout calls onPostExecute directly.
		this.handler = new Handler(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		downloadAttempts = 0;
		runnable = new Runnable() {
			public void run() {
				cancelAndGetFromCache();
			}
		};
		// If loading has not finished after 15 seconds, cached data is delivered instead and the
		// task is cancelled.
		handler.postDelayed(runnable, 15 * 1000);
	}

	@Override
	protected void onPostExecute(T data) {
		// Removes the pending timeout so it cannot also deliver data to the listener.
		handler.removeCallbacks(runnable);
		if (listener != null) {
			listener.dataReady(data, getUrl(), didGetFromCache);
		}
	}

	@Override
	protected T doInBackground(Void... params) {
		InputStream is;
		T data = null;
		boolean dataExpired = dataExpired();
		// With a null or empty URL nothing is read and the listener gets null.
		if (!TextUtils.isEmpty(getUrl())) {
			
			/*
			 * If cache is enabled, use cached data first
			 */
			if (! this.isCacheDisabled() ) {
				
				/*
				 * Get data from cache
				 */
				data = getFromCache();
				
				/*
				 * If not got from cache or expired, download data if there is connectivity
				 */
				if ((data == null || dataExpired) && ReachabilityManager.isNetworkAvailable()) {
					is = downloadData();
					
					if (is != null) {
						data = process(is);
						
						/*
						 * If data has been downloaded and it's expired, update the refresh date
						 */
						if (this.downloadIfDataExpired && data != null) {
							ARAURLFreshnessManager.updateRefreshDateForUrl(context, this.getUrl());
						}
						if (data != null) {
							storeOnCache(data);
						}
						// The stream is closed only after process and storeOnCache have run.
						FileUtils.close(is);
					}
					
					/*
					 * Download or processing go wrong so we get data from cache
					 */
					if (data == null) {
						data = getFromCache();
					}
				}
				
			} else {
				/*
				 * If we have no connectivity, get data from cache
				 */
				if (! ReachabilityManager.isNetworkAvailable()) {
					data = getFromCache();
				} else {
					/*
					 * We have connectivity
					 */
					
					/*
					 * If data is expired, download and store again
					 */
					if (dataExpired) {
						is = downloadData();
						
						if (is != null) {
							data = process(is);
							
							/*
							 * If data has been downloaded and it's expired, update the refresh date
							 */
							if (this.downloadIfDataExpired && data != null) {
								ARAURLFreshnessManager.updateRefreshDateForUrl(context, this.getUrl());
							}
							if (data != null) {
								storeOnCache(data);
							}
							FileUtils.close(is);
						}
						
						/*
						 * Download or processing go wrong so we get data from cache
						 */
						if (data == null) {
							data = getFromCache();
						}
					/*
					 * Data is not expired so we get from cache		
					 */
					} else {
						data = getFromCache();
					}
				}
			}
		}
		return data;
	}

	/**
	 * Runs on the main thread from the timeout, so the cache is read there and the result is
	 * delivered directly.
	 */
	private void cancelAndGetFromCache() {
		T data = getFromCache();
		onPostExecute(data);
		cancel(true);
	}

	private InputStream downloadData() {
		// Reset to 0 in onPreExecute; allows 3 attempts in all, and after the third failure null
		// is returned.
		downloadAttempts++;
		InputStream is = null;
		try {
			is = new BufferedInputStream(new URL(url).openStream(), ARAConstants.IO_BUFFER_SIZE);
		} catch (Exception e) {
			e.printStackTrace();

			// Retry download if attempts < 3
			if (downloadAttempts < ARAConstants.MAX_DOWNLOAD_ATTEMPTS) {
				Log.d("ARADataProvider", "New download attempt: " + downloadAttempts);
				is = downloadData();
			}
		}
		// Set whenever a download was tried, even if it failed and the cache was used afterwards.
		didGetFromCache = false;
		return is;
	}
	
	/**
	 * Always false unless downloadIfDataExpired is set; a URL never refreshed counts as expired.
	 * Stored dates keep only minutes, so a refresh at 10:00:50 is read as 10:00, and at 10:05:01
	 * the gap counts as 301000 ms > 300000, expired after 4 min 11 s.
	 */
	private boolean dataExpired(){
		
		boolean result;
		
		if (!this.downloadIfDataExpired) {
			result = false;
		} else {
			Date actualDate = new Date();
			Date lastDate = ARAURLFreshnessManager.getLastRefreshDateForUrl(context, this.getUrl());
			
			if (lastDate == null) {
				result = true;
			} else {
				// Expired if date diff > 5 mins
				result = actualDate.getTime() - lastDate.getTime() > ARAConstants.EXPIRATION_LAPSE;
			}
		}
		
		return result;
		
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public IARADataProviderListener<?> getListener() {
		return listener;
	}

	public void setListener(IARADataProviderListener<T> listener) {
		this.listener = listener;
	}

	public boolean isCacheDisabled() {
		return cacheDisabled;
	}

	public void setCacheDisabled(boolean cacheDisabled) {
		this.cacheDisabled = cacheDisabled;
	}

	public boolean isDownloadIfDataExpired() {
		return downloadIfDataExpired;
	}

	public void setDownloadIfDataExpired(boolean downloadIfDataExpired) {
		this.downloadIfDataExpired = downloadIfDataExpired;
	}

	public Context getContext() {
		return context;
	}

	protected abstract T getFromCache();

	protected abstract T process(InputStream inputStream);

	protected abstract void storeOnCache(T data);

}
