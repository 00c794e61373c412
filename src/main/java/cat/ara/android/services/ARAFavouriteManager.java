/*
 * Keeps the user's favourite feed items in a static list that is loaded from internal storage on
 * first use and written back after each change. Every public method goes through ensureFavourites
 * first, so the list is never null when it is used. Toggling combines the membership check with
 * add or remove. Adding also records a tracking event carrying the item's title.
 */
package cat.ara.android.services;

import android.content.Context;

import cat.ara.android.utils.ARAConstants;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.feed.FeedItem;
import net.robotmedia.services.TrackingManager;

public class ARAFavouriteManager {
	
	private static final String FAVOURITES_NAME = "cat.ara.android.services.ARAFavouriteManager";
	
	private static List<FeedItem> favouriteItems;
	
	/**
	 * When nothing is stored yet, an empty list is used, so the first add creates the stored list.
	 */
	private static void ensureFavourites( Context context ){
		if( favouriteItems == null ){
			favouriteItems = ARAResourceManager.getFeed( context, FAVOURITES_NAME, ARAResourceManager.CacheType.INTERNAL );
			if( favouriteItems == null ){
				favouriteItems = new ArrayList<FeedItem>();
			}
		}
	}
	
	private static void storeFavourites( Context context ){
		if( favouriteItems != null ){
			ARAResourceManager.storeFeed( context, FAVOURITES_NAME, favouriteItems, ARAResourceManager.CacheType.INTERNAL );
		}
	}
	
	/**
	 * Returns the shared live list; changes a caller makes to it alter the manager's state but are
	 * not saved.
	 */
	public static List<FeedItem> getFavourites( Context context ){
		ensureFavourites( context );
		return favouriteItems;
	}
	
	public static void addFavourite( Context context, FeedItem feedItem ){
		ensureFavourites( context );
		// Membership uses the item's equals, so adding an equal item a second time neither changes
		// nor stores anything.
		if( !favouriteItems.contains( feedItem ) ){
			favouriteItems.add( feedItem );
			storeFavourites( context );
			
			if( feedItem != null ){
				TrackingManager.track(ARAConstants.FLURRY_EVENT_FAVOURITE, ARAConstants.FLURRY_PARAM_NAME, feedItem.getTitle());
			}
		}
	}
	
	public static void removeFavourite( Context context, FeedItem feedItem ){
		ensureFavourites( context );
		if( favouriteItems.contains( feedItem ) ){
			favouriteItems.remove( feedItem );
			storeFavourites( context );
		}
	}
	
	public static boolean isFavourite( Context context, FeedItem feedItem ){
		ensureFavourites( context );
		return favouriteItems.contains( feedItem );
	}
	
	public static void toggleFavourite( Context context, FeedItem feedItem ){
		if( isFavourite( context, feedItem ) ){
			removeFavourite( context, feedItem );
		}else{
			addFavourite( context, feedItem );
		}
	}
}
