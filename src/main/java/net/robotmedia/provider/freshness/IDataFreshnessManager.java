/*
 * Tracks per-URL refresh times; DataProvider treats data as expired once elapsed milliseconds
 * exceed getExpirationLapse.
 */
package net.robotmedia.provider.freshness;

import android.content.Context;

import java.util.Date;

public interface IDataFreshnessManager {

	public Date getLastRefreshDateForUrl(Context context, String url);
	
	public void updateRefreshDateForUrl(Context context, String url);
	
	public int getExpirationLapse();
	
}
