package net.robotmedia.services;

import android.content.Context;
import android.net.ConnectivityManager;

public class ReachabilityManager {

	/**
	 * Stays false until checkAvailability runs; isNetworkAvailable returns only what the most
	 * recent check saw.
	 */
	private static boolean available = false;

	public static void checkAvailability(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		available = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()
				|| cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
						.isConnectedOrConnecting();
	}

	public static synchronized boolean isNetworkAvailable() {
		return available;
	}

	
}
