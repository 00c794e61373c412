/*
 * Stores and fetches images and feed lists by name. A static in-memory map sits in front of file
 * storage handled by FileUtils. get checks the map first and, on a miss, reads from the chosen
 * location and puts any result into the map. store always puts the object into the map and also
 * writes it to files unless the type is MEMORY. Images default to EXTERNAL_CACHE and feeds to
 * INTERNAL_CACHE.
 */
package cat.ara.android.services;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.List;

import net.robotmedia.feed.FeedItem;
import net.robotmedia.utils.FileUtils;

public class ARAResourceManager {

	/**
	 * MEMORY is kept only in the map; the switches below have no file branch for it.
	 */
	public enum CacheType { MEMORY, INTERNAL, EXTERNAL, INTERNAL_CACHE, EXTERNAL_CACHE };

	private static HashMap<String, Object> cache;

	private static void ensureCache() {
		if (cache == null) {
			cache = new HashMap<String, Object>();
		}
	}

	/**
	 * With MEMORY no files are touched, so the null context is never used.
	 */
	public static void clearCache() {
		clearCache(null, CacheType.MEMORY);
	}

	public static void clearCache(Context context, CacheType cacheType) {
		// Every call drops the whole map, whatever the type; INTERNAL and EXTERNAL files are left
		// untouched.
		cache = null;
		switch (cacheType) {
		case INTERNAL_CACHE:
			FileUtils.deleteInternalCache(context);
			break;
		case EXTERNAL_CACHE:
			FileUtils.deleteExternalCache(context);
			break;
		}
	}

	private static Object get(Context context, String name, CacheType cacheType, FileType fileType) {
		ensureCache();
		Object object = cache.get(name);
		// A missing entry and a stored null look the same here, so both lead to a file lookup.
		if (object == null) {
			switch (cacheType) {
			case INTERNAL:
				object = FileUtils.getFromInternal(context, name, false, fileType != FileType.FEED);
				break;
			case EXTERNAL:
				object = FileUtils.getFromExternal(context, name, false, fileType != FileType.FEED);
				break;
			case INTERNAL_CACHE:
				object = FileUtils.getFromInternal(context, name, true, fileType != FileType.FEED);
				break;
			case EXTERNAL_CACHE:
				object = FileUtils.getFromExternal(context, name, true, fileType != FileType.FEED);
				break;
			}
			if (object != null) {
				// Storing with MEMORY only fills the map, so a file hit is not written to disk
				// again.
				store(context, name, object, CacheType.MEMORY, fileType);
			}
		}
		return object;
	}

	private static void store(Context context, String name, Object object, CacheType cacheType, FileType fileType) {
		ensureCache();
		// Every type keeps the object in the map too, so a later get sees what was stored last.
		cache.put(name, object);
		switch (cacheType) {
		case INTERNAL:
			FileUtils.saveOnInternal(context, name, object, false, fileType != FileType.FEED);
			break;
		case EXTERNAL:
			FileUtils.saveOnExternal(context, name, object, false, fileType != FileType.FEED);
			break;
		case INTERNAL_CACHE:
			FileUtils.saveOnInternal(context, name, object, true, fileType != FileType.FEED);
			break;
		case EXTERNAL_CACHE:
			FileUtils.saveOnExternal(context, name, object, true, fileType != FileType.FEED);
			break;
		}
	}

	public static Drawable getImage(Context context, String name) {
		// Images use EXTERNAL_CACHE unless a type is given.
		return (Drawable) get(context, name, CacheType.EXTERNAL_CACHE, FileType.IMAGE);
	}

	public static Drawable getImage(Context context, String name, CacheType cacheType) {
		return (Drawable) get(context, name, cacheType, FileType.IMAGE);
	}

	public static void storeImage(Context context, String name, Drawable drawable) {
		store(context, name, drawable, CacheType.EXTERNAL_CACHE, FileType.IMAGE);
	}

	public static void storeImage(Context context, String name, Drawable drawable, CacheType cacheType) {
		store(context, name, drawable, cacheType, FileType.IMAGE);
	}

	@SuppressWarnings("unchecked")
	public static List<FeedItem> getFeed(Context context, String name) {
		// Feeds use INTERNAL_CACHE unless a type is given. Images and feeds share one map, so
		// reusing an image's name here makes the cast to List throw.
		return (List<FeedItem>) get(context, name, CacheType.INTERNAL_CACHE, FileType.FEED);
	}

	@SuppressWarnings("unchecked")
	public static List<FeedItem> getFeed(Context context, String name, CacheType cacheType) {
		return (List<FeedItem>) get(context, name, cacheType, FileType.FEED);
	}

	public static void storeFeed(Context context, String name, List<FeedItem> feed) {
		store(context, name, feed, CacheType.INTERNAL_CACHE, FileType.FEED);
	}

	public static void storeFeed(Context context, String name, List<FeedItem> feed, CacheType cacheType) {
		store(context, name, feed, cacheType, FileType.FEED);
	}

	/**
	 * FileType decides only the last flag passed to FileUtils: true for IMAGE, false for FEED.
	 */
	private enum FileType { IMAGE, FEED };

}
