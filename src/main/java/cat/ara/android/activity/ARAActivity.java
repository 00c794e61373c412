/*
 * Base screen for the app's activities: onCreate reads the screen type, title and source from the
 * launching intent and styles or hides the navigation bar by type, and subclasses then insert
 * their content under that bar with addChildView. The type constants are the values carried in the
 * intent's type extra, and a missing extra yields TYPE_DEFAULT. On each resume a page name from
 * the intent is reported by loading a one-pixel image into a dedicated web view. The
 * ARAResourceManager cache is cleared on destroy and on low memory.
 */
package cat.ara.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cat.ara.android.R;
import cat.ara.android.services.ARAResourceManager;
import cat.ara.android.utils.ARAConstants;

public class ARAActivity extends Activity {

	/**
	 * Screen types carried in the intent's type extra; subclasses such as the detail screen branch
	 * on them to choose templates, tracking events and link handling.
	 */
	public static final int TYPE_DEFAULT = 100;
	public static final int TYPE_PORTADA = 101;
	public static final int TYPE_MES_DESTACAT = 102;
	public static final int TYPE_MES_NOU = 103;
	public static final int TYPE_MES_VIST = 104;
	public static final int TYPE_VIDEOS = 105;
	public static final int TYPE_FOTOS = 106;
	public static final int TYPE_FAVORITS = 107;
	public static final int TYPE_SECCIONS = 108;
	public static final int TYPE_SECCIO = 109;
	public static final int TYPE_SECCIO_MON = 110;
	public static final int TYPE_SECCIO_CULTURA = 111;
	public static final int TYPE_SECCIO_ESPORTS = 112;
	public static final int TYPE_SUBSECCIO = 113;
	public static final int TYPE_DETALL_NOTICIA = 114;
	public static final int TYPE_DETALL_VIDEO = 115;
	public static final int TYPE_INFO = 116;
	public static final int TYPE_HTML = 117;
	public static final int TYPE_GRID_VIEW = 118;
	public static final int TYPE_SLIDE_SHOW = 119;

	private RelativeLayout navigationBarView;
	private ImageView navigationBarImageView;
	private ViewGroup parentView;
	private int activityType;
	private String source;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ara_activity);

		Intent intent = getIntent();

		activityType = intent.getIntExtra(ARAConstants.INTENT_TYPE,
				TYPE_DEFAULT);

		String title = intent.getStringExtra(ARAConstants.INTENT_TITLE);
		// A missing or empty title leaves the activity's current title unchanged.
		if (!TextUtils.isEmpty(title)) {
			this.setTitle(title);
		}

		setSource(intent.getStringExtra(ARAConstants.INTENT_SOURCE));

		navigationBarView = (RelativeLayout) findViewById(R.id.navigation_bar);
		navigationBarImageView = (ImageView) findViewById(R.id.navigation_bar_title_image);
		parentView = (ViewGroup) findViewById(R.id.ara_activity_layout);

		// Video screens get the TV-styled bar and logo, the MES_DESTACAT, MES_NOU and MES_VIST
		// types remove the bar with GONE so it takes no space, and every other type gets the
		// standard bar and logo.
		if (activityType == TYPE_VIDEOS || activityType == TYPE_DETALL_VIDEO) {
			// video bar looks different
			navigationBarView.setBackgroundResource(R.drawable.tv_nav_bar_bg);
			navigationBarImageView.setImageResource(R.drawable.tv_nav_bar_logo);
		} else if (activityType == TYPE_MES_DESTACAT
				|| activityType == TYPE_MES_NOU
				|| activityType == TYPE_MES_VIST) {
			navigationBarView.setVisibility(View.GONE);
		} else {
			navigationBarView.setBackgroundResource(R.drawable.nav_bar_bg);
			navigationBarImageView.setImageResource(R.drawable.nav_bar_logo);
		}

	}

    /**
     * Adds a subclass's content view so that it fills the layout, anchored below the navigation
     * bar and painted white, then calls onContentChanged so the activity is notified of the new
     * content; does nothing if either the layout or the view is missing.
     */
    protected void addChildView(View view) {
        if (parentView != null && view != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.navigation_bar);
            view.setLayoutParams(params);
            view.setBackgroundColor(Color.WHITE);
            parentView.addView(view);
            onContentChanged();
        }
    }

	public int getActivityType() {
		return activityType;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	
	@Override
	protected void onDestroy() {
		// The cache is cleared through a static call, so the clearing is not tied to this
		// instance.
		ARAResourceManager.clearCache();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ARAResourceManager.clearCache();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Runs on every resume, so coming back to a screen reports its page again; without the
        // page-name extra nothing is sent.
        String nielsenPageName = getIntent().getStringExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME);
        trackNielsenPage(nielsenPageName);
	}
	
	protected void trackNielsenPage(String page) {
	    // Nielsen tracking: a tracking pixel loaded in a web view makes the GET request
	    WebView nielsenWebView = (WebView) findViewById(R.id.nielsen_tracking_view);
	    // Skips tracking when the layout has no tracking web view or the page name is empty.
	    if (nielsenWebView == null || TextUtils.isEmpty(page)) {
	        return;
	    }
	    Log.d("ARAActivity", "track page: " + page);
	    String html = "<img src=\"http://secure-uk.imrworldwide.com/cgi-bin/m?ci=YOUR_NIELSEN_CLIENT_ID&cg=0&si=http://www.newspaper.example/app/android/?contenido=${rm_page}=&cc=1&ts=noscript\" width=\"1\" height=\"1\" alt=\"\" />";
	    // The page name replaces the ${rm_page} placeholder; loading this markup makes the web
	    // view request the image, and that request is what records the view.
	    html = html.replaceAll("\\$\\{rm_page\\}", page);
	    nielsenWebView.loadData(html, "text/html", "UTF-8");
	}
}
