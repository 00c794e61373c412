package net.robotmedia.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each getter swallows the JSONException from a missing key or an unconvertible value. It then
 * returns the given default, or null for arrays and objects.
 */
public class JSONUtils {

	public static String getString(JSONObject j, String k, String d) {
		String string = d;
		try {
			string = j.getString(k);
		} catch (JSONException e) {
		}
		return string;
	}

	public static int getInt(JSONObject j, String k, int d) {
		int i = d;
		try {
			// org.json coerces the value, so a numeric string is accepted and a double is
			// truncated, e.g. 3.9 becomes 3.
			i = j.getInt(k);
		} catch (JSONException e) {
		}
		return i;
	}

	public static long getLong(JSONObject j, String k, long d) {
		long l = d;
		try {
			l = j.getLong(k);
		} catch (JSONException e) {
		}
		return l;
	}

	public static boolean getBoolean(JSONObject j, String k, boolean d) {
		boolean b = d;
		try {
			b = j.getBoolean(k);
		} catch (JSONException e) {
		}
		return b;
	}

	public static double getDouble(JSONObject j, String k, double d) {
		double db = d;
		try {
			db = j.getDouble(k);
		} catch (JSONException e) {
		}
		return db;
	}

	public static JSONArray getJSONArray(JSONObject j, String k) {
		JSONArray o = null;
		try {
			o = j.getJSONArray(k);
		} catch (JSONException e) {
		}
		return o;
	}
	
	public static JSONObject getJSONObject(JSONObject j, String k) {
		JSONObject o = null;
		try {
			o = j.getJSONObject(k);
		} catch (JSONException e) {
		}
		return o;
	}
	
	/**
	 * An index out of range, or an element that is not an object, yields null.
	 */
	public static JSONObject getJSONObject(JSONArray j, int k) {
		JSONObject o = null;
		try {
			o = j.getJSONObject(k);
		} catch (JSONException e) {
		}
		return o;
	}
}
