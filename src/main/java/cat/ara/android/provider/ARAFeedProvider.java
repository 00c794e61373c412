/*
 * Supplies the feed items for a URL through the base data provider. It parses downloaded streams
 * with the feed parser and reads and writes the feed cache, keyed by the URL. The constructor
 * switches on expiry checks, so a cached feed older than the expiration lapse is downloaded again
 * when the network is available.
 */
package cat.ara.android.provider;

import android.content.Context;

import cat.ara.android.services.ARAResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.robotmedia.feed.FeedItem;
import net.robotmedia.feed.FeedParser;

import org.xmlpull.v1.XmlPullParserException;

public class ARAFeedProvider extends ARADataProvider<List<FeedItem>> {

	public ARAFeedProvider(Context context) {
		super(context);
		this.setDownloadIfDataExpired(true);
	}

	@Override
	protected List<FeedItem> process(InputStream inputStream) {
		// Stays null when parsing or reading fails; the base provider then treats the download as
		// failed and reads the cache instead.
		List<FeedItem> feedItems = null;
		try {
			feedItems = FeedParser.parseFeed(inputStream);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return feedItems;
	}

	@Override
	protected List<FeedItem> getFromCache() {
		return ARAResourceManager.getFeed(getContext(), getUrl());
	}

	@Override
	protected void storeOnCache(List<FeedItem> data) {
		ARAResourceManager.storeFeed(getContext(), getUrl(), data);		
	}
	
}
