/*
 * Checks that main's five tabs and home's three tabs are set up, and that each main tab opens its
 * screen with its content. A second test checks that a device with no mobile network info reports
 * no network once the main screen has started.
 */
package cat.ara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Shadows;

import cat.ara.android.activity.*;
import net.robotmedia.services.ReachabilityManager;

public class TabsTest extends FeedServerTest {

	@Test
	public void theFiveTabsOpenTheirScreens() throws Exception {
		ARAMainActivity main = main();
		for (String tab : new String[] {"Portada", "TV", "Fotos", "Favorits", "Seccions"}) {
			// Each main tab's indicator has an icon, while home's tabs below use a text view that
			// shows the tag.
			assertNotNull(tab, Shadows.shadowOf(Shadows.shadowOf(main.getTabHost()).getSpecByTag("tab " + tab)).getIndicatorIcon());
		}

		ARAHomeActivity home = openTab(main, "tab Portada");
		for (String tab : new String[] {"Més destacat", "Més nou", "Més vist"}) {
			assertEquals(tab, text(Shadows.shadowOf(Shadows.shadowOf(home.getTabHost()).getSpecByTag(tab)).getIndicatorAsView()));
		}

		Activity tv = openTab(main, "tab TV");
		assertTrue(tv instanceof ARAVideoListActivity);
		assertEquals(R.drawable.tv_nav_bar_logo, Shadows.shadowOf(((android.widget.ImageView) tv.findViewById(R.id.navigation_bar_title_image)).getDrawable()).getCreatedFromResId());
		waitForList(tv);
		// The list has four rows plus one more.
		assertEquals(4, list(tv).getAdapter().getCount() - 1);

		ARAFotoActivity fotos = openTab(main, "tab Fotos");
		waitFor("galleries", () -> fotos.findViewById(R.id.category_header).getVisibility() == View.VISIBLE);

		Activity favourites = openTab(main, "tab Favorits");
		assertTrue(favourites instanceof ARAFavouriteActivity);
		// freshDevice clears the favourites static, so the tab shows its empty-list text.
		assertEquals(app().getString(R.string.empty_fav_list), text(favourites.findViewById(android.R.id.empty)));

		Activity sections = openTab(main, "tab Seccions");
		assertEquals(java.util.Arrays.asList("SECCIONS", "Política", "Món", "Societat", "Cultura", "Economia", "Esports",
				"Comunicació", "Xarxes", "Informació"), rows(list(sections)));
	}

	@Test
	public void aDeviceWithoutMobileRadioStartsOfflineWhileItsWifiIsOff() throws Exception {
		// Removing the mobile network info leaves the device without that radio.
		Shadows.shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		main();
		assertFalse(ReachabilityManager.isNetworkAvailable());
	}
}
