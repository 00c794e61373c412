package cat.ara.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cat.ara.android.activity.ARAMainActivity;
import cat.ara.android.services.ARAFavouriteManager;
import cat.ara.android.services.ARAHomeConfigManager;
import cat.ara.android.services.ARAResourceManager;

/**
 * The older screens' jobs run from ARAMainActivity against stubs/FeedServer.java, started on a loopback port for
 * each test class and reached as the JVM's HTTP proxy, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class FeedServerTest {
	static Process server;

	@BeforeClass
	public static void startFeedServer() throws Exception {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FeedServer.java", "0")
				.redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		Matcher port = Pattern.compile("listening on http://127.0.0.1:(\\d+)/").matcher(String.valueOf(out.readLine()));
		assertTrue("feed server did not start", port.find());
		Thread drain = new Thread(() -> { try { while (out.readLine() != null) { } } catch (Exception e) { } });
		drain.setDaemon(true);
		drain.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port.group(1));
	}

	@AfterClass
	public static void stopFeedServer() {
		server.destroy();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * A device with its external storage mounted (images are cached there). The app keeps the home config,
	 * favourites and loaded data in statics, which outlive a test's application.
	 */
	@Before
	public void freshDevice() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ReflectionHelpers.setStaticField(ARAHomeConfigManager.class, "modules", null);
		ReflectionHelpers.setStaticField(ARAFavouriteManager.class, "favouriteItems", null);
		ARAResourceManager.clearCache();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Creates and resumes the activity the intent names, as a tab of parent when there is one. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent, Activity parent) throws Exception {
		ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		if (parent != null) Shadows.shadowOf(c.get()).setParent(parent);
		T a = c.setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	static ARAMainActivity main() throws Exception {
		return start(new Intent(app(), ARAMainActivity.class), null);
	}

	/** The TabHost does not start tab activities under Robolectric: start the one its spec names, as the tab would. */
	static <T extends Activity> T openTab(TabActivity host, String tag) throws Exception {
		return start(Shadows.shadowOf(Shadows.shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent(), host);
	}

	static Intent next() {
		Intent i = Shadows.shadowOf(app()).getNextStartedActivity();
		assertNotNull("no activity started", i);
		return i;
	}

	static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		for (ShadowLooper.idleMainLooper(); !done.getAsBoolean(); ShadowLooper.idleMainLooper()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(android.R.id.list);
	}

	static void waitForList(Activity a) throws InterruptedException {
		waitFor("list of " + a.getClass().getSimpleName(), () -> list(a).getVisibility() == View.VISIBLE);
	}

	/** The texts of each row the list's adapter builds (headers and footer included), joined by "|". */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(text(list.getAdapter().getView(i, null, list)));
		return rows;
	}

	static String text(View v) {
		if (v instanceof TextView) return ((TextView) v).getText().toString();
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String t = text(((ViewGroup) v).getChildAt(i));
			if (!t.isEmpty()) s.append(s.length() > 0 ? "|" : "").append(t);
		}
		return s.toString();
	}

	static int row(List<String> rows, String text) {
		for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
		throw new AssertionError("no row " + text + " in " + rows);
	}

	/** The module headers of Més destacat, in their order. */
	static List<String> headers(List<String> rows) {
		List<String> headers = new ArrayList<String>();
		for (String r : rows) if (r.equals(r.toUpperCase()) && r.matches("\\D+")) headers.add(r);
		return headers;
	}

	static View click(ListView list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		list.performItemClick(v, position, list.getAdapter().getItemId(position));
		return v;
	}

	static WebView web(Activity a, int id) {
		return (WebView) a.findViewById(id);
	}

	static String page(Activity a) {
		return Shadows.shadowOf(web(a, R.id.web_view)).getLastLoadDataWithBaseURL().data;
	}

	/** A tap on a link of the activity's web view, as the WebView hands it to the app. */
	static boolean tapLink(Activity a, int id, String url) {
		return Shadows.shadowOf(web(a, id)).getWebViewClient().shouldOverrideUrlLoading(web(a, id), url);
	}
}
