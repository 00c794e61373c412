/*
 * Top-level tab screen of the app. onCreate starts the tracking session, checks network
 * reachability, sets the layout, then adds five tabs; each tab runs an activity from an intent
 * carrying title, page name, source URL and type extras. The tab indicators are then restyled, and
 * the bottom strip is hidden through reflection. onDestroy stops tracking and clears the external
 * cache only when the activity is finishing; otherwise it calls the no-argument cache clear.
 */
package cat.ara.android.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cat.ara.android.R;
import cat.ara.android.services.ARAResourceManager;
import cat.ara.android.utils.ARAConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.robotmedia.services.ReachabilityManager;
import net.robotmedia.services.TrackingManager;

public class ARAMainActivity extends TabActivity
{

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Paired with TrackingManager.onStop in onDestroy, which runs only when the activity is
		// finishing.
		TrackingManager.onStart(this);

		ReachabilityManager.checkAvailability(this);

		setContentView(R.layout.main);

		prepareTabMenu();
	}

	private void prepareTabMenu()
	{

		// ARAHomeActivity builds its own inner tabs from this intent's host; it receives an empty
		// page name.
		addTab(getString(R.string.portada),
		        "",
		        getResources().getDrawable(R.drawable.ic_portada),
		        "http://www.newspaper.example/iphone/contents.xml",
		        ARAHomeActivity.class,
		        ARAActivity.TYPE_PORTADA);

		addTab(getString(R.string.ara_tv),
		        ARAConstants.NIELSEN_ARATV,
		        getResources().getDrawable(R.drawable.ic_ara_tv),
		        "http://www.newspaper.example/iphone/videos.xml",
		        ARAVideoListActivity.class,
		        ARAActivity.TYPE_VIDEOS);

		addTab(getString(R.string.fotos),
		        ARAConstants.NIELSEN_FOTOS,
		        getResources().getDrawable(R.drawable.ic_fotos), "http://www.newspaper.example/iphone/fotogaleries.xml",
		        ARAFotoActivity.class,
		        ARAActivity.TYPE_FOTOS);

		// The favourites and sections tabs get a null source URL.
		addTab(getString(R.string.favorits),
		        "",
		        getResources().getDrawable(R.drawable.ic_favorits),
		        null,
		        ARAFavouriteActivity.class,
		        ARAActivity.TYPE_FAVORITS);

		addTab(getString(R.string.seccions),
		        "",
		        getResources().getDrawable(R.drawable.ic_seccions),
		        null,
		        ARASectionsListActivity.class,
		        ARAActivity.TYPE_SECCIONS);

		// Child index 1 of each indicator is cast to its title TextView; the cast relies on the
		// indicator layout produced by setIndicator with a label and icon.
		for (int i = 0; i < getTabWidget().getChildCount(); i++) {
			getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_background);
			final TextView tv = (TextView) ((ViewGroup) getTabWidget().getChildAt(i)).getChildAt(1);
			tv.setTextColor(getResources().getColorStateList(R.drawable.tab_text_color));
		}

		// Put transparent the strip color
		try
		{
			// Same strip removal as on the home screen: private fields first, then
			// setStripEnabled(false), and any other failure swallowed.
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
	 * The tag is "tab " plus the title. The indicator has an empty label and only the icon, and
	 * the intent uses this activity as its context.
	 */
	private void addTab(final String title,
	                    final String nielsenPageName,
	                    final Drawable drawable,
	                    final String url,
	                    final Class< ? > c,
	                    final int type)
	{
		final Intent intent = new Intent();
		intent.setClass(this, c);

		intent.putExtra(ARAConstants.INTENT_TITLE, title);
		intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, nielsenPageName);
		intent.putExtra(ARAConstants.INTENT_SOURCE, url);
		intent.putExtra(ARAConstants.INTENT_TYPE, type);

		getTabHost().addTab(getTabHost().newTabSpec("tab " + title).setIndicator("", drawable).setContent(intent));

	}

	@Override
	protected void onDestroy()
	{
		// isFinishing separates a real exit from a destruction the system will follow by
		// recreating the activity.
		if (isFinishing())
		{
			// Exit finishing.
			TrackingManager.onStop(this);
			ARAResourceManager.clearCache(this, ARAResourceManager.CacheType.EXTERNAL_CACHE);
		} else
		{
			// Clears the cache with no cache type, unlike the finishing path.
			ARAResourceManager.clearCache();
		}
		super.onDestroy();
	}

}
