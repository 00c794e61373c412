/*
 * Opens the last Seccions row and checks the info screen. Online, its web view loads the remote
 * legal page behind a visible loading indicator; offline, it shows the bundled info.html asset as
 * loaded data.
 */
package cat.ara.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.Shadows;

import cat.ara.android.activity.*;
import net.robotmedia.utils.FileUtils;

public class InfoTest extends FeedServerTest {

	@Test
	public void infoShowsTheLegalPageOnlineAndTheBundledPageOffline() throws Exception {
		Activity sections = openTab(main(), "tab Seccions");
		click(list(sections), list(sections).getAdapter().getCount() - 1);
		Activity info = start(next(), null);
		assertEquals("http://s3.newspaper.example/android/avislegal.html", Shadows.shadowOf(web(info, R.id.web_view)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, info.findViewById(R.id.loading_indicator).getVisibility());

		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marking both the Wi-Fi and the mobile network infos disconnected takes the device
		// offline, and a fresh main screen and tab then open the info screen again in that state.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			Shadows.shadowOf(cm.getNetworkInfo(type)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		sections = openTab(main(), "tab Seccions");
		click(list(sections), list(sections).getAdapter().getCount() - 1);
		info = start(next(), null);
		assertEquals(FileUtils.getFileTextFromAssets(info, "info.html"), page(info));
	}
}
