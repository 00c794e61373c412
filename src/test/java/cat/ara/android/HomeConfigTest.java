/*
 * Reorders and switches off home modules on the config screen, then checks that the edits survive
 * a reload and reshape Més destacat. The config list and Més destacat's module headers are read
 * back through the base class's row helpers. The static module list is cleared between the edit
 * and the check, so the second config screen must build its rows again rather than reuse the
 * edited list.
 */
package cat.ara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;
import org.junit.Test;

import cat.ara.android.activity.*;
import cat.ara.android.services.ARAHomeConfigManager;

public class HomeConfigTest extends FeedServerTest {

	@Test
	public void modulesMoveAndSwitchOffAndMesDestacatFollowsTheKeptOrder() throws Exception {
		ARAMainActivity main = main();
		ARAHomeActivity home = openTab(main, "tab Portada");
		ARAMesDestacatActivity destacat = openTab(home, "Més destacat");
		waitForList(destacat);
		home.findViewById(R.id.navigation_bar_config_button).performClick();
		ARAHomeConfigActivity config = start(next(), null);
		ListView list = config.getListView();
		// The first row, Portada, shows no check box, so it cannot be switched off.
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.home_config_item_check).getVisibility());

		// From the default order Portada, Fotos, Meteo, …, Comunicació, Xarxes: up on row 0 leaves
		// Portada first, down on row 1 moves Fotos below Meteo, up on row 10 lifts Xarxes above
		// Comunicació, and down on the new last row changes nothing.
		list.getAdapter().getView(0, null, list).findViewById(R.id.home_config_item_up_button).performClick();
		list.getAdapter().getView(1, null, list).findViewById(R.id.home_config_item_down_button).performClick();
		list.getAdapter().getView(10, null, list).findViewById(R.id.home_config_item_up_button).performClick();
		list.getAdapter().getView(10, null, list).findViewById(R.id.home_config_item_down_button).performClick();
		// Row 1 is now Meteo, which is on by default.
		CheckBox meteo = (CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.home_config_item_check);
		assertTrue(meteo.isChecked());
		meteo.setChecked(false);

		ReflectionHelpers.setStaticField(ARAHomeConfigManager.class, "modules", null);
		list = ((ARAHomeConfigActivity) start(next(destacat), null)).getListView();
		List<String> expected = Arrays.asList("Portada", "Meteo", "Fotos", "Política", "Món", "Societat", "Cultura", "Economia",
				"Esports", "Xarxes", "Comunicació");
		for (int i = 0; i < expected.size(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(expected.get(i), text(row.findViewById(R.id.home_config_item_title)));
			assertEquals(i != 1, ((CheckBox) row.findViewById(R.id.home_config_item_check)).isChecked());
		}

		destacat = openTab(home, "Més destacat");
		waitForList(destacat);
		assertEquals(Arrays.asList("PORTADA DEL WEB", "FOTOS", "POLÍTICA", "MÓN", "SOCIETAT", "CULTURA", "ECONOMIA", "ESPORTS",
				"XARXES", "COMUNICACIÓ"), headers(rows(list(destacat))));
	}

	/** Opens the home config again from Més destacat's button. */
	static android.content.Intent next(ARAMesDestacatActivity destacat) {
		destacat.getParent().findViewById(R.id.navigation_bar_config_button).performClick();
		return next();
	}
}
