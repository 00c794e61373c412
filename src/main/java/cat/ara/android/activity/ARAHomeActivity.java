/*
 * Builds the home screen: a tab host with three inner tabs, each running its own list activity
 * from an intent, plus an advertising web view. onCreate inflates the tab host, wires tracking for
 * tab changes and ad link taps, and prepares the runnable that hides the ad. onPostCreate then
 * adds the tabs and loads the ad page. Each onResume fades the ad in and schedules its hiding
 * after ARAConstants.AD_DELAY, and onPause cancels that schedule and hides the ad at once.
 */
package cat.ara.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cat.ara.android.R;
import cat.ara.android.services.ARAAnimationUtils;
import cat.ara.android.utils.ARAConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.robotmedia.services.TrackingManager;
import net.robotmedia.utils.UIUtils;

/**
 * ARAHomeActivity controls the layout for the views that are displayed on the
 * home, main menu: mes leidas, etc.
 */
public class ARAHomeActivity extends ARATabActivity
{
	/**
	 * Inflated tab host that addTab fills through getTabHost(); its tab-change listener reports
	 * the tag of each selected tab.
	 */
	private TabHost	rootView;
	/**
	 * Ad banner inside the tab host, shown again on every resume and hidden by mRunnable or
	 * onPause.
	 */
	private WebView	adWebView;
	/**
	 * Created in onCreate on the main thread, so the runnable it posts also runs on the main
	 * thread and may touch views.
	 */
	private Handler	mHandler;
	/**
	 * A single instance is built once so that onPause can cancel exactly the callback that
	 * onResume posted.
	 */
	private Runnable	mRunnable;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Creamos los elementos de UI
		rootView = (TabHost) LayoutInflater.from(this).inflate(R.layout.ara_home_activity, null);
		// The tab id is the title that addTab passes to newTabSpec, so the visible tab title is
		// what gets tracked.
		rootView.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{
			@Override
			public void onTabChanged(final String tabId)
			{
				TrackingManager.track(ARAConstants.FLURRY_EVENT_LIST, ARAConstants.FLURRY_PARAM_TYPE, tabId);
			}
		});

		// Iniciamos el webView de la publicidad
		adWebView = (WebView) rootView.findViewById(R.id.home_ad_webview);
		// Passing true also drops the cached files on disk, so the ad page is fetched again
		// instead of served from an earlier copy.
		adWebView.clearCache(true);
		adWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url)
			{
				// Any navigation started inside the ad is tracked as a banner tap and handed to an
				// external browser with ACTION_VIEW. Returning true stops the web view from
				// loading the link itself.
				TrackingManager.track(ARAConstants.FLURRY_EVENT_BANNER_TAP);
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				startActivity(intent);
				return true;
			}
		});

		addChildView(rootView);
		// Iniciamos el handler para tener la publi durante un tiempo
		mHandler = new Handler();
		// Fades the banner out and then sets it GONE, so after the animation the banner no longer
		// takes layout space.
		mRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				adWebView.startAnimation(ARAAnimationUtils.fadeOutAnimation());
				adWebView.setVisibility(View.GONE);
			}
		};
	}

	@Override
	public void onPostCreate(final Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Tabs are added here, after onCreate has attached the tab host, and the ad page load
		// starts only after that.
		prepareTabMenu();
		// Mostramos la publi
		adWebView.loadUrl("http://s3.newspaper.example/android/publi.html");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Mostramos la publi y la ocultamos pasados 10 segundos
		adWebView.startAnimation(ARAAnimationUtils.fadeInAnimation());
		adWebView.setVisibility(View.VISIBLE);
		// postDelayed takes milliseconds. Each resume schedules one hide that onPause removes, so
		// a quick pause and resume never leaves an older hide pending that would cut the new
		// showing short.
		mHandler.postDelayed(mRunnable, ARAConstants.AD_DELAY);

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Without this, a hide posted before the pause could still fire while the screen is away
		// or soon after it returns.
		mHandler.removeCallbacks(mRunnable);
		adWebView.setVisibility(View.GONE);
	}

	/**
	 * Adds the featured, newest and most-viewed tabs, all with the same page name; the featured
	 * tab gets no source URL. It then tries to hide the tab widget's bottom strip: first by
	 * writing a transparent drawable into its private strip fields, and if those fields do not
	 * exist, by calling setStripEnabled(false). Any other failure is swallowed and leaves the
	 * default strip.
	 */
	private void prepareTabMenu()
	{
		addTab(getString(R.string.mes_destacat), ARAConstants.NIELSEN_PORTADA, null, null, ARAMesDestacatActivity.class, ARAActivity.TYPE_MES_DESTACAT);
		addTab(getString(R.string.mes_nou), ARAConstants.NIELSEN_PORTADA, null, "http://www.newspaper.example/iphone/latest.xml", ARAMesNouActivity.class, ARAActivity.TYPE_MES_NOU);
		addTab(getString(R.string.mes_vist), ARAConstants.NIELSEN_PORTADA, null, "http://www.newspaper.example/iphone/mes_vist.xml", ARAMesVistActivity.class, ARAActivity.TYPE_MES_VIST);
		// Put transparent the strip color
		try
		{
			// Reflection on the concrete TabWidget class; getDeclaredField only finds fields
			// declared on that exact class, not on its parents.
			final Field mBottomLeftStrip = getTabWidget().getClass().getDeclaredField("mBottomLeftStrip");
			final Field mBottomRightStrip = getTabWidget().getClass().getDeclaredField("mBottomRightStrip");
			if (!mBottomLeftStrip.isAccessible())
			{
				mBottomLeftStrip.setAccessible(true);
			}
			if (!mBottomRightStrip.isAccessible())
			{
				mBottomRightStrip.setAccessible(true);
			}
			mBottomLeftStrip.set(getTabWidget(), getResources().getDrawable(R.drawable.transparent_bar));
			mBottomRightStrip.set(getTabWidget(), getResources().getDrawable(R.drawable.transparent_bar));
		}
		catch (final NoSuchFieldException e)
		{
			// Fallback when the strip fields don't exist
			try
			{
				// Reached only when a strip field is missing; a failure here is swallowed as well.
				final Method setStripEnabled = getTabWidget().getClass().getDeclaredMethod("setStripEnabled", boolean.class);
				setStripEnabled.invoke(getTabWidget(), false);
			}
			catch (final Exception ex)
			{
			}
		}
		catch (final Exception e)
		{
		}
	}

	/**
	 * Builds a text indicator with a fixed size in dip converted to pixels and bold 12dip centred
	 * text. It then attaches an intent whose title, page name, source and type extras the child
	 * activity reads. The title doubles as the tab tag.
	 */
	private void addTab(final String title,
	                    final String nielsenPageName,
	                    final Drawable drawable,
	                    final String url,
	                    final Class<?> c,
	                    final int type)
	{
		final TextView tv = new TextView(this);
		tv.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dipToPixel(this, ARAConstants.HOME_BUTTONS_WIDTH), UIUtils.dipToPixel(this, ARAConstants.HOME_BUTTONS_HEIGHT)));
		tv.setBackgroundResource(R.drawable.portada_boton);
		tv.setText(title);
		tv.setTextColor(getResources().getColorStateList(R.drawable.portada_text_color));
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setGravity(Gravity.CENTER);

		final Intent intent = new Intent();
		// ARAMainActivity hosts this activity as tab content, so getParent() returns that tab
		// activity, which serves as the context for the child's intent.
		intent.setClass(getParent(), c);
		intent.putExtra(ARAConstants.INTENT_TITLE, title);
		intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, nielsenPageName);
		intent.putExtra(ARAConstants.INTENT_SOURCE, url);
		intent.putExtra(ARAConstants.INTENT_TYPE, type);

		// The tab tag equals the title, and that tag is the value the tab-change listener passes
		// to tracking.
		getTabHost().addTab(getTabHost().newTabSpec(title).setIndicator(tv).setContent(intent));

	}

}
