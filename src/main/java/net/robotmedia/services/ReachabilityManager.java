/*
 * Keeps one process-wide flag for network reachability. checkAvailability recomputes it from the
 * wifi and mobile network states. isNetworkAvailable returns the last computed value, which is
 * false until the first check.
 */
package net.robotmedia.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ReachabilityManager {

	private static boolean available = false;

	public static synchronized void checkAvailability(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without wifi or without a mobile radio has no info for that type.
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		available = (wifi != null && wifi.isConnectedOrConnecting())
				|| (mobile != null && mobile.isConnectedOrConnecting());
	}

	/**
	 * Does not query the system, so call checkAvailability first to refresh the flag.
	 */
	public static synchronized boolean isNetworkAvailable() {
		return available;
	}

	
}
