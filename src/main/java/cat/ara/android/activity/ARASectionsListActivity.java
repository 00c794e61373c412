/*
 * Shows a fixed list of eight sections built in code rather than loaded from a feed. onPostCreate
 * makes one FeedItem per section, holding its title, an icon resource and the section's feed
 * address as link, and passes the list to the parent's fillAdapter. Rows are drawn with the
 * sections layout from getAdapterLayout.
 */
package cat.ara.android.activity;

import android.os.Bundle;

import cat.ara.android.R;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.feed.FeedItem;

/**
 * 	
 * Activity to show items in list mode with image and text
 *
 */
public class ARASectionsListActivity extends ARAListActivity {

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);		
		// The order of these adds is the order shown on screen.
		List<FeedItem> feedItems = new ArrayList<FeedItem>();
		feedItems.add(getItem(getString(R.string.politica), R.drawable.ic_politica, "http://www.newsfeed.example/iphone/politica/contents.xml"));
		feedItems.add(getItem(getString(R.string.mon), R.drawable.ic_mon, "http://www.newsfeed.example/iphone/mon/contents.xml"));
		feedItems.add(getItem(getString(R.string.societat), R.drawable.ic_societat, "http://www.newsfeed.example/iphone/societat/contents.xml"));
		feedItems.add(getItem(getString(R.string.cultura), R.drawable.ic_cultura, "http://www.newsfeed.example/iphone/cultura/contents.xml"));
		feedItems.add(getItem(getString(R.string.economia), R.drawable.ic_economia, "http://www.newsfeed.example/iphone/economia/contents.xml"));
		feedItems.add(getItem(getString(R.string.esports), R.drawable.ic_esports, "http://www.newsfeed.example/iphone/esports/contents.xml"));
		feedItems.add(getItem(getString(R.string.comunicacio), R.drawable.ic_comunicacio, "http://www.newsfeed.example/iphone/comunicacio/contents.xml"));
		feedItems.add(getItem(getString(R.string.xarxes), R.drawable.ic_xarxes, "http://www.newsfeed.example/iphone/xarxes/contents.xml"));
		fillAdapter(feedItems);
	}

	/**
	 * Only title, bundled thumbnail and link are set; every other FeedItem field keeps its
	 * default.
	 */
	private FeedItem getItem(String title, int thumbnailResource, String link) {
		FeedItem item = new FeedItem();
		item.setTitle(title);
		item.setThumbnailResource(thumbnailResource);
		item.setLink(link);
		return item;
	}
	
	@Override
	protected int getAdapterLayout() {
		return R.layout.ara_list_sections_item;
	}
}
