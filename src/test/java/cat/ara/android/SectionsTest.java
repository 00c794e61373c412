/*
 * Opens section lists from the Seccions tab against the feed server and checks their intents and
 * rows. This includes the subsection rows that Món and Esports add, and one subsection and article
 * below them. A second test drives the feed cache: it stores feeds, makes them stale through the
 * freshness preferences, and checks what a provider and a list show after download.
 */
package cat.ara.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cat.ara.android.activity.*;
import cat.ara.android.provider.ARAFeedProvider;
import cat.ara.android.services.ARAResourceManager;
import net.robotmedia.feed.FeedItem;

public class SectionsTest extends FeedServerTest {

	@Test
	public void sectionsOpenTheirListsAndMonAndEsportsTheirSubsections() throws Exception {
		ARAMainActivity main = main();
		ListView sections = list(openTab(main, "tab Seccions"));

		// Sections rows are SECCIONS, then Política at 1 and Món at 2, up to Esports at 6.
		click(sections, 1);
		Intent politica = next();
		assertEquals(Arrays.asList(109, "politica", "http://www.newsfeed.example/iphone/politica/contents.xml"), extras(politica));
		// A list is its upper-case header, then one category|title row per item, then the
		// Informació footer.
		assertEquals(Arrays.asList("POLÍTICA", "Política|Política: notícia 1", "Política|Política: notícia 2",
				"Política|Política: notícia 3", "Informació"), rows(list(load(politica))));

		click(sections, 2);
		List<String> mon = rows(list(load(next())));
		assertEquals(Arrays.asList("MÓN", "Món|Món: notícia 1", "Món|Món: notícia 2", "Món|Món: notícia 3", "MÉS NOTÍCIES",
				"Europa", "Amèrica Llatina", "Estats Units", "Pròxim Orient", "Àsia", "Àfrica", "Informació"), mon);

		click(sections, 6);
		Intent esports = next();
		assertEquals(Arrays.asList(112, "esports", "http://www.newsfeed.example/iphone/esports/contents.xml"), extras(esports));
		Activity list = load(esports);
		List<String> rows = rows(list(list));
		// Rows 0 to 3 are the header and three items, so the subsections follow from row 4.
		assertEquals(Arrays.asList("MÉS NOTÍCIES", "Barça", "Futbol", "Bàsquet", "Motor", "Tennis", "Més esports"), rows.subList(4, 11));
		click(list(list), row(rows, "Bàsquet"));
		Intent basquet = next();
		assertEquals(Arrays.asList(113, "esports", "http://www.newsapp.example/iphone/esports/basquet/contents.xml"), extras(basquet));
		ListView sub = list(load(basquet));
		assertEquals(Arrays.asList("BÀSQUET", "Bàsquet|Bàsquet: notícia 1", "Bàsquet|Bàsquet: notícia 2", "Informació"), rows(sub));
		click(sub, 2);
		Intent article = next();
		assertEquals(ARADetailActivity.class.getName(), article.getComponent().getClassName());
		// An article intent carries no source.
		assertEquals(Arrays.asList(114, "esports-article", null), extras(article));
	}

	/**
	 * A cached feed refreshed more than five minutes ago is downloaded again, also by a provider that reads its cache
	 * first, and kept in memory; a download that is no feed leaves the list its cached rows.
	 */
	@Test
	public void anExpiredFeedIsDownloadedAgainAndOneThatIsNoFeedKeepsTheCachedRows() throws Exception {
		main();
		String url = "http://www.newsfeed.example/iphone/politica/contents.xml";
		// An empty cached feed, once stale, must be replaced by the three downloaded items.
		ARAResourceManager.storeFeed(app(), url, new ArrayList<FeedItem>());
		expire(url);
		ARAFeedProvider provider = new ARAFeedProvider(app());
		List<List<FeedItem>> got = new ArrayList<List<FeedItem>>();
		provider.setUrl(url);
		provider.setListener((data, from, cached) -> got.add(data));
		provider.execute();
		waitFor("feed", () -> !got.isEmpty());
		assertEquals(3, got.get(0).size());
		assertEquals(got.get(0), ARAResourceManager.getFeed(app(), url, ARAResourceManager.CacheType.MEMORY));

		// Caching the items under an image URL gives a source whose download parses as no feed, so
		// the list must fall back to the cached rows.
		String image = "http://s3.newsfeed.example/img/politica.jpg";
		ARAResourceManager.storeFeed(app(), image, got.get(0));
		expire(image);
		Activity list = load(new Intent(app(), ARAListActivity.class).putExtra(".activity.type", 109)
				.putExtra(".activity.title", "Política").putExtra(".activity.source", image));
		assertEquals(Arrays.asList("POLÍTICA", "Política|Política: notícia 1", "Política|Política: notícia 2",
				"Política|Política: notícia 3", "Informació"), rows(list(list)));
	}

	static void expire(String url) {
		// Writes a last-refresh stamp, in the format these preferences keep, that is far older
		// than five minutes, so the cache counts the URL as stale.
		app().getSharedPreferences("cat.ara.android.services.ARAURLFRESHNESSManager", Context.MODE_PRIVATE).edit()
				.putString(url, "01/01/2020 10:00").commit();
	}

	static List<Object> extras(Intent i) {
		// A missing type reads as 0 and a missing string as null.
		return Arrays.asList(i.getIntExtra(".activity.type", 0), i.getStringExtra(".activity.nielsen_page_name"),
				i.getStringExtra(".activity.source"));
	}

	static Activity load(Intent list) throws Exception {
		Activity a = start(list, null);
		waitForList(a);
		return a;
	}
}
