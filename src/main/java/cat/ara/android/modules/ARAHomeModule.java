/*
 * Drives one block of the home screen: it fetches a feed capped at numberOfItems, then presents a
 * header row followed by up to numberOfRows - 1 item rows, and turns taps into activity launches.
 * Row 0 is always the header, so item rows map to feed index position - 1 in getView and
 * onItemClick. startLoading fills feedItems asynchronously through setFeedItems and then notifies
 * the optional dataListener; getCount stays 0 until items arrive. Cells are reused through a
 * ListCellView holder in the view tag, and subclasses such as the weather module reuse this holder
 * and override getView and onItemClick.
 */
package cat.ara.android.modules;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cat.ara.android.R;
import cat.ara.android.activity.ARAActivity;
import cat.ara.android.activity.ARADetailActivity;
import cat.ara.android.activity.ARAListActivity;
import cat.ara.android.provider.ARAFeedProvider;
import cat.ara.android.provider.IARADataProviderListener;
import cat.ara.android.ui.ARAImageView;
import cat.ara.android.utils.ARAConstants;

import java.util.List;

import net.robotmedia.feed.FeedItem;
import net.robotmedia.utils.FontUtils;
import net.robotmedia.utils.StringUtils;

public class ARAHomeModule {
	
	/**
	 * Holder shared by header and item cells; resource tells whether a recycled cell came from the
	 * header layout or the row layout, and scrollLayout is not set by this class.
	 */
	protected static class ListCellView {
		ARAImageView thumbnail;
		ImageView separator;
		TextView title;
		ImageView accessoryImage;
		LinearLayout scrollLayout;
		int resource;	
	}
	
	private Context context;
	// For header
	private String title;
	private String source;
	/**
	 * When false, the header's accessory image is hidden and tapping the header does nothing.
	 */
	private boolean headerLinkable;
	
	/**
	 * Cap on rows including the header, applied in getCount.
	 */
	private int numberOfRows;
	/**
	 * Sent in the feed URL as the item limit; separate from numberOfRows, which limits how many
	 * are shown.
	 */
	private int numberOfItems;
	
	/**
	 * Chooses the last row's separator: blue colour when true, none when false.
	 */
	private boolean showBlueFooter;
	
	private int resource;
	
	private List<FeedItem> feedItems;
	private LayoutInflater inflater;
	
	private IARADataProviderListener<List<FeedItem>> dataListener;	
	/**
	 * Set by startLoading and cleared in the data callback, so a second call made before data
	 * arrives starts no new request.
	 */
	private boolean isLoading = false;
	
	public ARAHomeModule(Context context, String titleHeader, int rowResId) {		
		this.context = context;
		this.title = titleHeader;
		this.resource = rowResId;
		this.inflater = LayoutInflater.from(context);		
	}
	
	public boolean startLoading() {
		// Returns false without loading when source is null or empty or a load is still running.
		if (!TextUtils.isEmpty(getSource()) && !isLoading) {
			isLoading = true;
			
			ARAFeedProvider feedProvider = new ARAFeedProvider(getContext());
			feedProvider.setCacheDisabled(true);
			// Builds the request URL by appending the limit parameter and numberOfItems to source;
			// with numberOfItems 5 the URL ends in the parameter followed by 5.
			feedProvider.setUrl(getSource() + ARAConstants.URL_LIMIT_PARAM + numberOfItems);
			
			feedProvider.setListener(new IARADataProviderListener<List<FeedItem>>() {
				// isLoading is cleared and the data stored before dataListener runs, so the
				// listener can read getFeedItems and may call startLoading again.
				public void dataReady(List<FeedItem> data, String url,	boolean fromCache) {
					isLoading = false;
					setFeedItems(data);
					
					if (dataListener != null) {
						dataListener.dataReady(data, url, fromCache);
					}
				}
			});

			feedProvider.execute();
			return true;
		
		}
		
		return false;
	}
	
	public int getCount() {
		int count = 0;
		if (feedItems != null && !feedItems.isEmpty()) {
			// Header plus items, capped by numberOfRows but never below 1: 5 items and 4 rows give
			// min(6, 4) = 4 (header and 3 items), while 0 rows still gives 1, the header alone. No
			// items gives 0, so the header is hidden too.
			count = Math.max(1, Math.min(feedItems.size() + 1, numberOfRows));
		}	
		return count;
	}

	public View getView(int position, View convertView) {
		ListCellView viewHolder = null; 
		
		if (position == 0) {

			// Header
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ListCellView) convertView.getTag();
			}
			
			// The header has its own fixed layout, so a recycled item cell fails this check and is
			// replaced.
			if (viewHolder == null || viewHolder.resource != R.layout.ara_home_module_header) {
				
				convertView = inflater.inflate(R.layout.ara_home_module_header, null);		
				viewHolder = new ListCellView();

				// Cache the list item resource type so that if we get a recycled view we can check to see if
				// the existing inflated resource is the correct type or whether we need to inflate a new one.		
				viewHolder.resource = R.layout.ara_home_module_header;

				// Get references to the header views.
				viewHolder.title = (TextView) convertView.findViewById(R.id.list_home_module_header_title);
				viewHolder.accessoryImage = (ImageView) convertView.findViewById(R.id.ara_home_module_accessory_image);
				
			    if (viewHolder.title != null) {
			    	viewHolder.title.setTypeface(Typeface.DEFAULT_BOLD);
			    }

				// Associate the list item view with its ListCellView so we don't have to perform findViewById() on every cell for every row
				convertView.setTag(viewHolder); 
			}

			
			if (viewHolder.title != null) {
				// title must not be null here, since it is upper-cased on every header bind.
				viewHolder.title.setText(title.toUpperCase());
			}

			if (viewHolder.accessoryImage != null) {
				if (isHeaderLinkable()) {
					viewHolder.accessoryImage.setVisibility(View.VISIBLE);
				} else {
					viewHolder.accessoryImage.setVisibility(View.GONE);
				}
			}

		} else {
			
			// Items
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ListCellView) convertView.getTag();
			}
			
			if (viewHolder == null || viewHolder.resource != resource) {
				
				convertView = inflater.inflate(resource, null);		
				viewHolder = new ListCellView();

				// Cache the list item resource type so that if we get a recycled view we can check to see if
				// the existing inflated resource is the correct type or whether we need to inflate a new one.		
				viewHolder.resource = resource;

				// Get references to the item views.
				viewHolder.thumbnail = (ARAImageView) convertView.findViewById(R.id.list_item_thumbnail);
				viewHolder.title = (TextView) convertView.findViewById(R.id.list_item_title);
				viewHolder.separator = (ImageView) convertView.findViewById(R.id.list_item_separator);
				viewHolder.accessoryImage = (ImageView) convertView.findViewById(R.id.list_item_accessory_image);
				
			    if (viewHolder.title != null) {
			    	viewHolder.title.setTypeface(FontUtils.get(context, ARAConstants.FONT_NAME));
			    }
			    if (viewHolder.thumbnail != null) {
			    	viewHolder.thumbnail.setDefaultImage(context.getResources().getDrawable(R.drawable.default_tn));
			    }
			    		    
			    // Associate the list item view with its ListCellView so we don't have to perform findViewById() on every cell for every row
				convertView.setTag(viewHolder); 
			}
			
			// Row 1 shows feed index 0 because row 0 is the header.
			int itemPos = position-1;
			
			if (viewHolder.thumbnail != null) {
				viewHolder.thumbnail.loadImageFromURL(getItem(itemPos).getThumbnail());
			}
			
			if (viewHolder.title != null) {
				viewHolder.title.setText(StringUtils.limitCharacters(getItem(itemPos).getTitle(), ARAConstants.TITLE_MAX_CHARACTERS));
			}	
			
			// Rows before the last get a dotted line; the last row gets the blue colour or, with
			// showBlueFooter off, no separator at all.
			if (position < getCount() - 1) {	
				viewHolder.separator.setImageResource(R.drawable.dotted_separator);	
			} else if (showBlueFooter) {
				viewHolder.separator.setImageResource(R.color.ara_main_blue);
			} else {
				viewHolder.separator.setImageDrawable(null);
			}
		}

		return convertView;
	}	
	
	public void onItemClick(View v, int position) {

		// Header taps do nothing unless the header is linkable. The extras are chosen by exact
		// match of source against fixed feed addresses, and any other source gets TYPE_SECCIO with no
		// page name.
		if (position == 0) {
			
			if (isHeaderLinkable()) {
				// Header touch
				Intent i = new Intent();
				i.setClass(context, ARAListActivity.class);
				i.putExtra(ARAConstants.INTENT_TITLE, title);
				i.putExtra(ARAConstants.INTENT_SOURCE, source);
				
				// The first two addresses set both a page name and a dedicated type; the six
				// addresses in the else branch set only a page name and share TYPE_SECCIO.
				if ("http://www.newsfeed.example/iphone/mon/contents.xml".equals(source)) {
					i.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_MON);
					i.putExtra(ARAConstants.INTENT_TYPE, ARAActivity.TYPE_SECCIO_MON);
				} else if ("http://www.newsfeed.example/iphone/esports/contents.xml".equals(source)) {
					i.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_ESPORTS);
					i.putExtra(ARAConstants.INTENT_TYPE, ARAActivity.TYPE_SECCIO_ESPORTS);
				} else {
					
					if ("http://www.newsfeed.example/iphone/politica/contents.xml".equals(source)) {
						i.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_POLITICA);
					} else if ("http://www.newsfeed.example/iphone/societat/contents.xml".equals(source)) {
						i.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_SOCIETAT);
					} else if ("http://www.newsfeed.example/iphone/cultura/contents.xml".equals(source)) {
						i.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_CULTURA);
					} else if ("http://www.newsfeed.example/iphone/economia/contents.xml".equals(source)) {
						i.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_ECONOMIA);
					} else if ("http://www.newsfeed.example/iphone/comunicacio/contents.xml".equals(source)) {
						i.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_COMUNICACIO);
					} else if ("http://www.newsfeed.example/iphone/xarxes/contents.xml".equals(source)) {
						i.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_XARXES);
					}

					i.putExtra(ARAConstants.INTENT_TYPE, ARAActivity.TYPE_SECCIO);
				}
				
				context.startActivity(i);
			}
			
		} else {

			// Article touch (One cell)
			Intent i = new Intent();
			i.setClass(context, ARADetailActivity.class);
			i.putExtra(ARAConstants.INTENT_TITLE, title);
			// Fills the first %@ in the article mask with the home page name; replaceFirst reads
			// %@ as a regular expression, where both characters match literally.
			i.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_ARTICLE_MASK.replaceFirst("%@", ARAConstants.NIELSEN_PORTADA));
			i.putExtra(ARAConstants.INTENT_TYPE, ARAActivity.TYPE_DETALL_NOTICIA);
			// Maps the tapped row back to feed index position - 1; the item must implement
			// Parcelable or this cast throws ClassCastException.
			i.putExtra(ARAConstants.INTENT_FEED_ITEM, (Parcelable) getItem(position - 1));
			context.startActivity(i);
		}	
	}

	public int getNumberOfRows() {
		return numberOfRows;
	}

	public void setNumberOfRows(int numberOfRows) {
		this.numberOfRows = numberOfRows;
	}

	public String getSource() {
		return source;
	}

	/**
	 * Must be set before startLoading, which refuses an empty source; onItemClick also compares it
	 * against fixed addresses.
	 */
	public void setSource(String source) {
		this.source = source;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public boolean isHeaderLinkable() {
		return headerLinkable;
	}
	
	public void setHeaderLinkable(boolean headerLinkable) {
		this.headerLinkable = headerLinkable;
	}

	public List<FeedItem> getFeedItems() {
		return feedItems;
	}

	/**
	 * Replaces the list only when the current one is null or not equal by List.equals, and reports
	 * whether it did; an equal list keeps the old reference and returns false. Synchronized on
	 * this module.
	 */
	public synchronized boolean setFeedItems(List<FeedItem> feedItems) {
		boolean changed = true;
		
		if (this.feedItems == null || !this.feedItems.equals(feedItems)) {
			this.feedItems = feedItems;
		} else {
			changed = false;
		}
		
		return changed;
	}

	public IARADataProviderListener<List<FeedItem>> getDataListener() {
		return dataListener;
	}

	public void setDataListener(IARADataProviderListener<List<FeedItem>> dataListener) {
		this.dataListener = dataListener;
	}

	public boolean isShowBlueFooter() {
		return showBlueFooter;
	}

	public void setShowBlueFooter(boolean showBlueFooter) {
		this.showBlueFooter = showBlueFooter;
	}
	
	public int getNumberOfItems() {
		return numberOfItems;
	}

	/**
	 * Read by startLoading when building the URL, so set it before loading.
	 */
	public void setNumberOfItems(int numberOfItems) {
		this.numberOfItems = numberOfItems;
	}

	// Reduced Getters & Setters ---------------------------------------------------------------
	
	protected Context getContext() {
		return context;
	}

	protected void setContext(Context context) {
		this.context = context;
	}

	protected String getTitle() {
		return title;
	}

	protected void setTitle(String title) {
		this.title = title;
	}

	protected int getResource() {
		return resource;
	}

	protected void setResource(int resource) {
		this.resource = resource;
	}
	
	protected FeedItem getItem(int position) {
		FeedItem item = null;
		// Returns null for positions at or past the end, or before any items are loaded.
		if (feedItems != null && position < feedItems.size()) {
			item = feedItems.get(position);
		}
		
		return item;
	}
	
	protected LayoutInflater getInflater() {
		return inflater;
	}

	protected void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}
	
}
