/*
 * Checks the favourites tab from its empty state, through marking a Societat article as a
 * favourite in its detail page, to clearing its check box. After that the list is hidden and the
 * empty text shows again.
 */
package cat.ara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import cat.ara.android.activity.*;
import cat.ara.android.services.ARAFavouriteManager;

public class FavouritesTest extends FeedServerTest {

	@Test
	public void anArticleMarkedInItsDetailIsListedUntilItsBoxIsCleared() throws Exception {
		ARAMainActivity main = main();
		String empty = app().getString(R.string.empty_fav_list);
		assertEquals(empty, text(openTab(main, "tab Favorits").findViewById(android.R.id.empty)));

		click(list(openTab(main, "tab Seccions")), 3);
		Activity societat = start(next(), null);
		waitForList(societat);
		click(list(societat), 3);
		tapLink(start(next(), null), R.id.web_view, "ara://toggleFav");

		// Nulls the manager's static favouriteItems before the tab is reopened.
		ReflectionHelpers.setStaticField(ARAFavouriteManager.class, "favouriteItems", null);
		ListView list = list(openTab(main, "tab Favorits"));
		assertEquals(View.VISIBLE, list.getVisibility());
		// A FAVORITS header, the one marked article, and the Informació row.
		assertEquals(Arrays.asList("FAVORITS", "Societat|Societat: notícia 3", "Informació"), rows(list));
		CheckBox box = (CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.list_item_fav_check);
		assertTrue(box.isChecked());
		// Unchecking the box alone must remove the favourite.
		box.setChecked(false);
		assertTrue(ARAFavouriteManager.getFavourites(app()).isEmpty());
		Activity favourites = openTab(main, "tab Favorits");
		// With no favourites left, the list is gone and the empty text is back.
		assertEquals(View.GONE, list(favourites).getVisibility());
		assertEquals(empty, text(favourites.findViewById(android.R.id.empty)));
	}
}
