package net.robotmedia.utils;

import android.content.Context;

public class UIUtils {

	/**
	 * Converts dip to pixels for the context's display density, rounded to the nearest pixel.
	 */
	public static int dipToPixel(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
