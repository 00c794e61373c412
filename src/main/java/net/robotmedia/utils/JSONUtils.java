/*
 * Lenient getters over org.json. Each one wraps a single typed lookup. When that lookup throws
 * JSONException, as for a missing key or a value that cannot be converted to the requested type,
 * it returns the caller's default instead, or null for objects and arrays.
 */
package net.robotmedia.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	/**
	 * Only JSONException is caught, so json must be non-null; failures are not logged.
	 */
	public static String getString(JSONObject json, String key, String defaultValue) {
		String value = defaultValue;
		try {
			value = json.getString(key);
		} catch (JSONException e) {
		}
		return value;
	}

	public static int getInt(JSONObject json, String key, int defaultValue) {
		int value = defaultValue;
		try {
			value = json.getInt(key);
		} catch (JSONException e) {
		}
		return value;
	}

	public static long getLong(JSONObject json, String key, long defaultValue) {
		long value = defaultValue;
		try {
			value = json.getLong(key);
		} catch (JSONException e) {
		}
		return value;
	}

	public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
		boolean value = defaultValue;
		try {
			value = json.getBoolean(key);
		} catch (JSONException e) {
		}
		return value;
	}

	public static double getDouble(JSONObject json, String key, double defaultValue) {
		double value = defaultValue;
		try {
			value = json.getDouble(key);
		} catch (JSONException e) {
		}
		return value;
	}

	public static JSONArray getJSONArray(JSONObject json, String key) {
		JSONArray value = null;
		try {
			value = json.getJSONArray(key);
		} catch (JSONException e) {
		}
		return value;
	}
	
	public static JSONObject getJSONObject(JSONObject json, String key) {
		JSONObject value = null;
		try {
			value = json.getJSONObject(key);
		} catch (JSONException e) {
		}
		return value;
	}
	
	/**
	 * An out-of-range index or an element that is not an object also yields null here.
	 */
	public static JSONObject getJSONObject(JSONArray json, int index) {
		JSONObject value = null;
		try {
			value = json.getJSONObject(index);
		} catch (JSONException e) {
		}
		return value;
	}
}
