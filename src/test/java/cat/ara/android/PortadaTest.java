/*
 * Walks the Portada tab against the feed server. It covers the ad web view and its link taps, Més
 * destacat's modules and their clicks, and the Més nou and Més vist lists. Last, it checks that
 * the ad hides once ten seconds of looper time pass.
 */
package cat.ara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import cat.ara.android.activity.*;

public class PortadaTest extends FeedServerTest {

	@Test
	public void mesDestacatModulesMesNouMesVistAndTheAd() throws Exception {
		ARAMainActivity main = main();
		ARAHomeActivity home = openTab(main, "tab Portada");
		WebView ad = (WebView) home.findViewById(R.id.home_ad_webview);
		assertEquals("http://s3.newspaper.example/android/publi.html", Shadows.shadowOf(ad).getLastLoadedUrl());
		assertEquals(View.VISIBLE, ad.getVisibility());
		// True means the app handles the link itself, opening it through a browser intent instead
		// of in the ad view.
		assertTrue(tapLink(home, R.id.home_ad_webview, "http://www.newspaper.example/subscripcions/"));
		Intent browser = next();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://www.newspaper.example/subscripcions/"), browser.getData());
		ARAMesDestacatActivity destacat = openTab(home, "Més destacat");
		waitForList(destacat);
		ListView list = list(destacat);
		List<String> rows = rows(list);
		// Row 0 is a timestamp, and its digits keep it out of headers.
		assertTrue(rows.get(0), rows.get(0).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
		assertEquals(Arrays.asList("PORTADA DEL WEB", "FOTOS", "METEO", "POLÍTICA", "MÓN", "SOCIETAT", "CULTURA", "ECONOMIA",
				"ESPORTS", "COMUNICACIÓ", "XARXES"), headers(rows));
		// Row 1 is the Portada module's header, so rows 2 to 6 are its headlines 1 to 5.
		assertEquals("Portada: titular 5", rows.get(6));
		// The meteo module is a single row listing each city with its temperature.
		assertEquals("Barcelona|14º|Girona|11º|Lleida|9º|Tarragona|15º|Tremp|6º", rows.get(row(rows, "METEO") + 1));
		assertEquals("Política: notícia 3", rows.get(row(rows, "POLÍTICA") + 3));

		// The row after FOTOS holds a strip of three gallery cells, and clicking the second opens
		// the photo screen on gallery 2's item.
		ViewGroup strip = (ViewGroup) list.getAdapter().getView(row(rows, "FOTOS") + 1, null, list).findViewById(R.id.home_module_photo_scroll_layout);
		assertEquals(3, strip.getChildCount());
		((ViewGroup) strip.getChildAt(1)).getChildAt(0).performClick();
		Intent gallery = next();
		assertEquals(ARAFotoDetailActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("Galeria 2: el dia en imatges", ((net.robotmedia.feed.FeedItem) gallery.getParcelableExtra(".activity.feedItem")).getTitle());

		click(list, row(rows, "MÓN"));
		Intent mon = next();
		assertEquals(110, mon.getIntExtra(".activity.type", 0));
		assertEquals("mon", mon.getStringExtra(".activity.nielsen_page_name"));
		click(list, row(rows, "Portada: titular 1"));
		assertEquals("portada-article", next().getStringExtra(".activity.nielsen_page_name"));
		// The last row is the list's footer.
		click(list, rows.size() - 1);
		assertEquals(116, next().getIntExtra(".activity.type", 0));

		ARAMesNouActivity nou = openTab(home, "Més nou");
		waitForList(nou);
		// Rows join their texts with |, so field 1 is the headline.
		assertEquals("Últim: notícia 6", rows(list(nou)).get(6).split("\\|")[1]);
		ARAMesVistActivity vist = openTab(home, "Més vist");
		waitForList(vist);
		assertTrue(rows(list(vist)).get(1).endsWith("Llegit: notícia 1"));

		ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(View.GONE, ad.getVisibility());
	}
}
