/*
 * Records when each URL was last refreshed, keeping a date string under the URL as key in one
 * private SharedPreferences file. DataProvider reads it to decide whether to download again, and
 * writes it after each processed download.
 */
package net.robotmedia.provider.freshness;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import net.robotmedia.utils.DateUtils;

public class DataFreshnessManagerImpl implements IDataFreshnessManager {

	private final static String FRESHNESS_NAME = "net.robotmedia.provider.freshness.DataFreshnessManagerImpl";

	private static DataFreshnessManagerImpl instance;

	/**
	 * The pattern stops at minutes, so stored refresh times carry no seconds.
	 */
	private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";

	/**
	 * 5 * 60 * 1000 = 300000 milliseconds; a gap longer than this counts as expired.
	 */
	private static final int EXPIRATION_LAPSE = 5 * 60 * 1000;

	private DataFreshnessManagerImpl() {
	}

	public static DataFreshnessManagerImpl getInstance() {
		if (instance == null)
			instance = new DataFreshnessManagerImpl();

		return instance;
	}

	@Override
	public Date getLastRefreshDateForUrl(Context context, String url) {
		SharedPreferences settings = context.getSharedPreferences(
				FRESHNESS_NAME, Context.MODE_PRIVATE);

		if (settings != null) {
			String dateStr = settings.getString(url, "");

			// A missing key gives the empty default, so null is returned and the caller treats the
			// URL as expired.
			if ("".equals(dateStr) == false)
				return DateUtils.parseDate(dateStr, DATE_FORMAT);
			else
				return null;
		} else
			return null;
	}

	@Override
	public void updateRefreshDateForUrl(Context context, String url) {
		SharedPreferences settings = context.getSharedPreferences(
				FRESHNESS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(url,
				DateUtils.stringFromDate(new Date(), DATE_FORMAT));
		editor.commit();
	}

	@Override
	public int getExpirationLapse() {
		return EXPIRATION_LAPSE;
	}

}
