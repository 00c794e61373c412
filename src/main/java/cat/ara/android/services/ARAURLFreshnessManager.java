/*
 * Records for each URL the time of its last refresh in a private shared-preferences file, as text
 * in the app's date format. The base data provider reads it to decide whether data has expired,
 * and writes it after downloaded data has been parsed.
 */
package cat.ara.android.services;

import android.content.Context;
import android.content.SharedPreferences;

import cat.ara.android.utils.ARAConstants;

import java.util.Date;

import net.robotmedia.utils.DateUtils;

public class ARAURLFreshnessManager {

	private static final String FRESHNESS_NAME = "cat.ara.android.services.ARAURLFRESHNESSManager";
	
	public static Date getLastRefreshDateForUrl(Context context, String url) {
		Date date = null;
		SharedPreferences settings = context.getSharedPreferences(FRESHNESS_NAME, Context.MODE_PRIVATE);
		if (settings != null) {
			// The URL itself is the key; an unset key gives a null date, which the data provider
			// treats as expired.
			String dateStr = settings.getString(url, "");
			if (! "".equals(dateStr)) {
				date = DateUtils.parseDate(dateStr, ARAConstants.DATE_FORMAT);
			}			
		}
		
		return date;
	}
	
	public static void updateRefreshDateForUrl(Context context, String url) {
		
		SharedPreferences settings = context.getSharedPreferences(FRESHNESS_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = settings.edit();
		
		// Stores the current time, replacing any previous value for this URL.
		editor.putString(url, DateUtils.stringFromDate(new Date(), ARAConstants.DATE_FORMAT));
		
		editor.commit();
	}
	
}
