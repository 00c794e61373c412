package cat.ara.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cat.ara.android.activity.*;

public class SectionsTest extends FeedServerTest {

	@Test
	public void sectionsOpenTheirListsAndMonAndEsportsTheirSubsections() throws Exception {
		ARAMainActivity main = main();
		ListView sections = list(openTab(main, "tab Seccions"));

		click(sections, 1);
		Intent politica = next();
		assertEquals(Arrays.asList(109, "politica", "http://www.newsfeed.example/iphone/politica/contents.xml"), extras(politica));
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
		assertEquals(Arrays.asList("MÉS NOTÍCIES", "Barça", "Futbol", "Bàsquet", "Motor", "Tennis", "Més esports"), rows.subList(4, 11));
		click(list(list), row(rows, "Bàsquet"));
		Intent basquet = next();
		assertEquals(Arrays.asList(113, "esports", "http://www.newsapp.example/iphone/esports/basquet/contents.xml"), extras(basquet));
		ListView sub = list(load(basquet));
		assertEquals(Arrays.asList("BÀSQUET", "Bàsquet|Bàsquet: notícia 1", "Bàsquet|Bàsquet: notícia 2", "Informació"), rows(sub));
		click(sub, 2);
		Intent article = next();
		assertEquals(ARADetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(Arrays.asList(114, "esports-article", null), extras(article));
	}

	static List<Object> extras(Intent i) {
		return Arrays.asList(i.getIntExtra(".activity.type", 0), i.getStringExtra(".activity.nielsen_page_name"),
				i.getStringExtra(".activity.source"));
	}

	static Activity load(Intent list) throws Exception {
		Activity a = start(list, null);
		waitForList(a);
		return a;
	}
}
