package cat.ara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Shadows;

import cat.ara.android.activity.*;
import cat.ara.android.services.ARAFavouriteManager;
import net.robotmedia.feed.FeedItem;

public class DetailTest extends FeedServerTest {

	@Test
	public void anArticleFillsTheTemplateAndAnswersItsAraLinks() throws Exception {
		ARAMainActivity main = main();
		// Row 1 of Seccions opens the politics list; row 2 of that list is the article under test.
		click(list(openTab(main, "tab Seccions")), 1);
		Activity politica = start(next(), null);
		waitForList(politica);
		click(list(politica), 2);
		Intent open = next();
		assertEquals("politica-article", open.getStringExtra(".activity.nielsen_page_name"));
		ARADetailActivity detail = start(open, null);
		FeedItem item = (FeedItem) open.getSerializableExtra(".activity.feedItem");
		String page = page(detail);
		// Section, title, lead, body, creator, coverage, part of the date and the image must all
		// appear. So must the default 62.5% font size and the CSS that hides the gallery and video
		// blocks.
		for (String filled : new String[] {">Política<", ">Política: notícia 2<", ">Entradeta de política 2.<",
				"<p>Text de la notícia 2 de política.</p>", ">Marta Soler<", ">Lleida<", "/12/2025 ",
				"src=\"http://s3.newsfeed.example/img/politica-2.jpg\"", "font-size: 62.5%", ".rm_gallery{display:none;}",
				".rm_video{display:none;}"}) {
			assertTrue(filled, page.contains(filled));
		}
		// No placeholder may stay unfilled, and the zoom block must not be hidden.
		assertFalse(page.contains("${rm_title}") || page.contains(".rm_zoom{display:none;}"));

		assertTrue(tapLink(detail, R.id.web_view, "ara://share"));
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.newspaper.example/politica/noticia-2.html", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Newspaper :: Política: notícia 2", share.getStringExtra(Intent.EXTRA_SUBJECT));

		assertTrue(tapLink(detail, R.id.web_view, "ara://toggleFav"));
		assertTrue(ARAFavouriteManager.isFavourite(detail, item));
		// Once its page finishes loading, a new activity for the same intent must call setFavOn,
		// because the item is now stored as a favourite.
		WebView saved = web(start(open, null), R.id.web_view);
		Shadows.shadowOf(saved).getWebViewClient().onPageFinished(saved, "file:///android_asset/");
		assertEquals("javascript:setFavOn()", Shadows.shadowOf(saved).getLastLoadedUrl());
		assertTrue(tapLink(detail, R.id.web_view, "ara://toggleFav"));
		assertFalse(ARAFavouriteManager.isFavourite(detail, item));

		tapLink(detail, R.id.web_view, "ara://fontplus");
		// From 62.5, one step up gives 70.0 and two steps down give 55.0, so each step is 7.5.
		assertEquals("javascript:sizeTo(70.0);", Shadows.shadowOf(web(detail, R.id.web_view)).getLastLoadedUrl());
		tapLink(detail, R.id.web_view, "ara://fontminus");
		tapLink(detail, R.id.web_view, "ara://fontminus");
		assertEquals("javascript:sizeTo(55.0);", Shadows.shadowOf(web(detail, R.id.web_view)).getLastLoadedUrl());
		// The new size is stored in preferences, and the next page built for the same intent uses
		// it.
		assertEquals(55f, detail.getSharedPreferences("ara_preferences", Context.MODE_PRIVATE).getFloat("ara_pref_font_size", 0), 0);
		assertTrue(page(start(open, null)).contains("font-size: 55.0%"));

		tapLink(detail, R.id.web_view, "ara://foto");
		Intent foto = next();
		assertEquals(ARAFotoDetailActivity.class.getName(), foto.getComponent().getClassName());
		// The photo screen gets the same item, compared with FeedItem.equals across every field.
		assertEquals(item, foto.getSerializableExtra(".activity.feedItem"));
		tapLink(detail, R.id.web_view, "ara://video?source=http://s3.newspaper.example/video/video-1.mp4");
		assertEquals("http://s3.newspaper.example/video/video-1.mp4", next().getStringExtra(".activity.source"));
		tapLink(detail, R.id.web_view, "ara://info");
		assertEquals(116, next().getIntExtra(".activity.type", 0));
		// An ordinary http link is reported handled and leaves as an ACTION_VIEW intent.
		assertTrue(tapLink(detail, R.id.web_view, "http://www.newspaper.example/"));
		assertEquals(Intent.ACTION_VIEW, next().getAction());
	}
}
