package net.robotmedia.services;

import android.content.Context;
import android.util.Log;

/**
 * Analytics events. A session is opened with onStart and closed with onStop; events go to the
 * log.
 */
public class TrackingManager {

	private static final String TAG = "TrackingManager";

	public static void onStart(Context context) {
		Log.d(TAG, "session start: " + context.getClass().getSimpleName());
	}

	public static void onStop(Context context) {
		Log.d(TAG, "session end: " + context.getClass().getSimpleName());
	}

	public static void track(String event) {
		Log.d(TAG, "event: " + event);
	}

	/**
	 * An event with one parameter, e.g. track("visita_video", "nom", title).
	 */
	public static void track(String event, String paramName, String paramValue) {
		Log.d(TAG, "event: " + event + " " + paramName + "=" + paramValue);
	}
}
