/*
 * Lazily loads Typefaces from app assets and keeps them in a static map keyed by StringUtils.hash
 * of the asset path, so a repeated path is served from the map instead of being loaded again.
 */
package net.robotmedia.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontUtils {

	private static HashMap<String, Typeface> cache = null;

	private static void ensureCache() {
		if (cache == null) {
			cache = new HashMap<String, Typeface>();
		}
	}
	
	/**
	 * Keeps the first typeface stored for a key and ignores later ones.
	 */
	private static void store(String path, Typeface typeface) {
		ensureCache();
		if (!cache.containsKey(StringUtils.hash(path))) {
			cache.put(StringUtils.hash(path), typeface);
		}
	}
	
	public static Typeface get(Context context, String assetPath) {
		ensureCache();
		Typeface typeface = cache.get(StringUtils.hash(assetPath));
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
			store(assetPath, typeface);
		}
		return typeface;
	}
}
