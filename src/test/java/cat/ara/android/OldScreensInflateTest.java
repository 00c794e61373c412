/*
 * Parses a built-in RSS feed into feed items and starts each older screen directly, without the
 * feed server, checking that the screens build their views. One test round-trips a parsed item
 * through a Parcel and the whole list through Java serialization. The other starts each activity
 * with the intent extras it reads and gives tab screens their host as parent.
 */
package cat.ara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cat.ara.android.activity.*;
import net.robotmedia.feed.FeedItem;
import net.robotmedia.feed.FeedParser;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldScreensInflateTest {

	/**
	 * Two items: the first fills many elements, among them media thumbnails at item and content
	 * level, a video inside a media group and two custom-namespace elements; the second has only a
	 * title, which covers the empty case.
	 */
	static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
		+ "<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns:ara=\"http://x.example/ara\">"
		+ "<channel><title>c</title><item><title>Títol u</title><link>http://x.example/1</link>"
		+ "<description><![CDATA[<p>Hola <b>món</b></p>]]></description><category>Política</category><category>Altres</category>"
		+ "<pubDate>Mon, 06 Sep 2010 16:45:00 +0200</pubDate><dc:creator>Anna</dc:creator><dc:coverage>Barcelona</dc:coverage>"
		+ "<media:thumbnail url=\"http://x.example/t.jpg\"/>"
		+ "<media:content url=\"http://x.example/a.jpg\" type=\"image/jpeg\"><media:description>Foto a</media:description><media:thumbnail url=\"http://x.example/at.jpg\"/></media:content>"
		+ "<media:group><media:content url=\"http://x.example/v.mp4\" medium=\"video\"><media:thumbnail url=\"http://x.example/vt.jpg\"/></media:content></media:group>"
		+ "<ara:lead>Entradeta &amp; més</ara:lead><ara:temperature>21</ara:temperature></item>"
		+ "<item><title>Dos</title></item></channel></rss>";

	static List<FeedItem> parse() throws Exception {
		return FeedParser.parseFeed(new ByteArrayInputStream(FEED.getBytes("UTF-8")));
	}

	@Test
	public void feedItemsCarryEveryFieldThroughParcelsAndSerialization() throws Exception {
		List<FeedItem> items = parse();
		assertEquals(2, items.size());
		FeedItem i = items.get(0);
		assertEquals("<p>Hola <b>món</b></p>", i.getDescription());
		// With two category elements, the first one is kept.
		assertEquals("Política", i.getCategory());
		assertEquals("Anna", i.getCreator());
		// The image thumbnail comes from the thumbnail nested in media:content, not from the
		// item-level one.
		assertEquals("http://x.example/at.jpg", i.getImageThumbnail());
		assertEquals("http://x.example/v.mp4", i.getVideo());
		assertEquals("http://x.example/vt.jpg", i.getVideoThumbnail());
		assertEquals("Foto a", i.getMediaContents().get(0).getDescription());
		// Custom-namespace elements land in the commons map under their prefixed names, with
		// entities decoded.
		assertEquals("Entradeta & més", i.getCommons().get("ara:lead"));
		assertEquals("21", i.getCommons().get("ara:temperature"));
		// An item without media yields an empty list, not null.
		assertTrue(items.get(1).getMediaContents().isEmpty());
		Parcel p = Parcel.obtain();
		p.writeParcelable(i, 0);
		// Rewinds the parcel so the read starts at the written item.
		p.setDataPosition(0);
		assertEquals(i, p.readParcelable(FeedItem.class.getClassLoader()));
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// The items are copied into an ArrayList, a Serializable type, before writing, and the
		// list read back must equal the parsed one item by item.
		new ObjectOutputStream(bo).writeObject(new ArrayList<FeedItem>(items));
		assertEquals(items, new ObjectInputStream(new ByteArrayInputStream(bo.toByteArray())).readObject());
	}

	/**
	 * Same steps as the base class's start, but it takes the class directly because this class
	 * does not extend it; the parent is set before setup so it is already in place during
	 * onCreate.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent, Activity parent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		if (parent != null) Shadows.shadowOf(c.get()).setParent(parent);
		T a = c.setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	@Test
	public void mainAndEveryActivityItReachesInflate() throws Exception {
		ARAMainActivity main = start(ARAMainActivity.class, new Intent(), null);
		ARAHomeActivity home = start(ARAHomeActivity.class, new Intent().putExtra(".activity.type", 101), main);
		assertNotNull(home.findViewById(android.R.id.tabhost));
		start(ARAMesDestacatActivity.class, new Intent().putExtra(".activity.type", 102), home);
		assertEquals(View.VISIBLE, home.findViewById(R.id.navigation_bar_config_button).getVisibility());
		Class<?>[] tabs = {ARAMesNouActivity.class, ARAMesVistActivity.class, ARAVideoListActivity.class,
				ARAFotoActivity.class, ARAFavouriteActivity.class, ARASectionsListActivity.class};
		for (int t = 0; t < tabs.length; t++) {
			@SuppressWarnings("unchecked")
			Activity a = start((Class<Activity>) tabs[t], new Intent().putExtra(".activity.type", 103 + t),
					t < 2 ? home : main);
			if (a instanceof ARASectionsListActivity) {
				// The sections list already has at least eight rows right after start, with no
				// waiting.
				assertTrue(((ListView) a.findViewById(android.R.id.list)).getAdapter().getCount() >= 8);
			}
		}
		start(ARAListActivity.class, new Intent().putExtra(".activity.type", 110), null);
		FeedItem item = parse().get(0);
		// FeedItem goes in as Serializable here and as Parcelable below; the casts pick the
		// putExtra overload each detail screen reads.
		start(ARADetailActivity.class, new Intent().putExtra(".activity.type", 114).putExtra(".activity.feedItem", (Serializable) item), null);
		ARAFotoDetailActivity foto = start(ARAFotoDetailActivity.class,
				new Intent().putExtra(".activity.type", 118).putExtra(".activity.feedItem", (android.os.Parcelable) item), null);
		// An item with one image gives the photo screen a one-of-one counter.
		assertEquals("1 de 1", ((TextView) foto.findViewById(R.id.foto_navigation_bar_title_text)).getText().toString());
		ARAHomeConfigActivity config = start(ARAHomeConfigActivity.class, new Intent(), null);
		// Eleven rows, one per home module.
		assertEquals(11, config.getListView().getAdapter().getCount());
		start(ARAVideoActivity.class, new Intent().putExtra(".activity.source", "http://x.example/v.mp4"), null);
	}
}
