package net.robotmedia.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	private static final String TAG = "DateUtils";
	
	private static final String RSS_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z";
	/**
	 * Locale.US keeps English day and month names such as "Mon" and "Jan" parseable whatever the
	 * device locale.
	 */
	private static final DateFormat RSS_DATE_FORMAT = new SimpleDateFormat(RSS_DATE_PATTERN, Locale.US);
	
	/**
	 * Parses an RSS date into a Date object
	 * @param rssDate The date in RSS format
	 * @return The date parsed or null if an error occurred
	 */
	public static Date parseRSSDate(String rssDate) {
		Date dateOut = null;
		// A null input returns null without logging anything.
		if (rssDate != null) {
			try {
				dateOut = RSS_DATE_FORMAT.parse(rssDate);
			} catch (ParseException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		return dateOut;
	}
	
	/**
	 * Parses a date into a Date object
	 * 
	 * @param date
	 * @param pattern
	 *            The SimpleDateFormat pattern to use
	 * @return The date parsed or null if an error occurred
	 * @see SimpleDateFormat
	 */
	public static Date parseDate(String date,  String pattern)  {
		Date dateOut = null;
		if (date != null) {
			try {
				// This uses the device's default locale, unlike RSS_DATE_FORMAT, so day and month
				// names must match that locale.
				DateFormat df = new SimpleDateFormat(pattern);
				dateOut = df.parse(date);
			} catch (ParseException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		return dateOut;
	}

	/**
	 * Formats a Date object using a pattern
	 * 
	 * @param d
	 * @param format
	 * @return The string representation of the date or null if the date is null
	 * @see SimpleDateFormat
	 */
	public static String stringFromDate(Date d, String format) {
		String stringOut = null;
		if (d != null) {
			// A new formatter is built on every call, so any SimpleDateFormat pattern may be
			// passed.
			stringOut = new SimpleDateFormat(format).format(d);
		}
		return stringOut;
	}

	/**
	 * Formats a Date object into an RSS date
	 * 
	 * @param date
	 * @return The date in RSS format or null if the date is null
	 */
	public static String rssDateFormat(Date date) {
		// Writes RSS_DATE_PATTERN, the same pattern that parseRSSDate reads.
		return stringFromDate(date, RSS_DATE_PATTERN);
	}

}
