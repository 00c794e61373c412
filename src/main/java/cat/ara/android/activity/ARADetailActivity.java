/*
 * Shows a feed item, an info page or a given URL in a web view placed under the base navigation
 * bar. onCreate records a tracking event, inflates the web view and installs a client that turns
 * ara: links from the page into native actions; onPostCreate then loads the content chosen by the
 * screen type. For item screens an HTML asset template is filled by replacing ${rm_key}
 * placeholders with item fields, and each empty field adds a CSS rule hiding class rm_key, with
 * the collected rules inserted last. The text size is a float kept in shared preferences and
 * pushed to the page through its sizeTo script function.
 */
package cat.ara.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cat.ara.android.R;
import cat.ara.android.services.ARAFavouriteManager;
import cat.ara.android.utils.ARAConstants;

import java.io.Serializable;
import java.util.regex.Matcher;

import net.robotmedia.feed.FeedItem;
import net.robotmedia.services.ReachabilityManager;
import net.robotmedia.services.TrackingManager;
import net.robotmedia.utils.DateUtils;
import net.robotmedia.utils.FileUtils;

public class ARADetailActivity extends ARAActivity {
	private static final String TAG = "ARADetailActivity";

	/**
	 * Format strings whose %@ is filled by replaceFirst: for key title the mask becomes the regex
	 * \$\{rm_title\}, matching the literal ${rm_title}, and the hidden style for key zoom becomes
	 * .rm_zoom{display:none;} .
	 */
	private final static String TEMPLATE_MASK = "\\$\\{rm_%@\\}";
	private final static String STYLE_HIDDEN_CLASS = ".%@{display:none;} ";
	private final static String TEMPLATE_STYLE_MASK = "rm_%@";

	private WebView webView;
	private String htmlTemplate;
	private ViewGroup root;
	/**
	 * CSS rules gathered while the template is filled; it starts empty and reaches the page only
	 * through the style key.
	 */
	private String htmlTemplateStyles = "";
	private ImageView loadingIndicator;

	/**
	 * Item passed by the launching intent; when it is null, tracking, template filling, sharing
	 * and favourite toggling are skipped.
	 */
	private FeedItem feedItem;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate has already read the screen type from the intent, so getActivityType is
		// valid from here on.
		super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        feedItem = (FeedItem) intent.getSerializableExtra(ARAConstants.INTENT_FEED_ITEM);
        if (feedItem != null) {
            if (getActivityType() == ARAActivity.TYPE_DETALL_NOTICIA) {
                // The event name is the base event plus the lowercased category, so category
                // Esports gives the base name followed by esports; items without a category use
                // general.
                String category = "general";
                if (!TextUtils.isEmpty(feedItem.getCategory())) {
                    category = feedItem.getCategory().toLowerCase();
                }
                TrackingManager.track(ARAConstants.FLURRY_EVENT_VISIT_NEW_IN_CATEGORY + category , ARAConstants.FLURRY_PARAM_NAME, feedItem.getTitle());
            } else if (getActivityType() == ARAActivity.TYPE_DETALL_VIDEO) {
                TrackingManager.track(ARAConstants.FLURRY_EVENT_VISIT_VIDEO, ARAConstants.FLURRY_PARAM_NAME, feedItem.getTitle());
            }
        }

		root = (ViewGroup) getLayoutInflater().inflate(
				R.layout.ara_html_activity, null);

		loadingIndicator = (ImageView) root.findViewById(R.id.loading_indicator);

		webView = (WebView) root.findViewById(R.id.web_view);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		webView.getSettings().setJavaScriptEnabled(true); // for fontresize and
															// javascript
															// purposes
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// setFavOn is defined by the page, so it is called once the page has loaded.
				if (feedItem != null && ARAFavouriteManager.isFavourite(ARADetailActivity.this, feedItem)) {
					webView.loadUrl("javascript:setFavOn()");
				}
				// Shows the web view again and stops the spinner after every page load, including
				// loads that were started without startLoading.
				stopLoading();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.d(TAG, "onReceivedError :: errorCode: " + errorCode + ", desc: " + description + ", url: " + failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Links with the ara scheme are app commands selected by host, compared
				// case-insensitively, and each known host is consumed by returning true. An ara
				// link with an unknown host, and every other link, falls through to the handling
				// at the end.
				boolean urlHandled = false;
				Uri uri = Uri.parse(url);

				if ("ara".equalsIgnoreCase(uri
						.getScheme())) {
					if ("info"
							.equalsIgnoreCase(uri.getHost())) {
						// The info screen reuses this activity with TYPE_INFO, which onPostCreate
						// turns into the legal page load.
						Intent intent = new Intent();
						intent.setClass(ARADetailActivity.this,
								ARADetailActivity.class);
						intent.putExtra(ARAConstants.INTENT_TITLE,
								getString(R.string.info));
						intent.putExtra(ARAConstants.INTENT_TYPE,
								ARAActivity.TYPE_INFO);
						startActivity(intent);
						return true;
					}

					if ("share".equalsIgnoreCase(uri
							.getHost())) {
						// Without an item the command is still consumed, so nothing happens and
						// the web view does not navigate.
						if (feedItem != null) {
							Intent sharingIntent = new Intent(
									Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");

							String subject = "Newspaper :: " + feedItem.getTitle();
							sharingIntent.putExtra(
									Intent.EXTRA_SUBJECT,
									subject);
							sharingIntent.putExtra(
									Intent.EXTRA_TEXT,
									feedItem.getLink());

							startActivity(Intent.createChooser(sharingIntent,
									getString(R.string.share_using)));
						}
						return true;
					}

					if ("toggleFav"
							.equalsIgnoreCase(uri.getHost())) {
						if (feedItem != null) {
							// Only the stored favourite state changes here; onPageFinished reads
							// it on the next load to decide whether to call setFavOn.
							ARAFavouriteManager.toggleFavourite(ARADetailActivity.this, feedItem);
						}
						return true;
					}

					if ("video"
							.equalsIgnoreCase(uri.getHost())) {
						String source = uri.getQueryParameter("source");
						
						Intent intent = new Intent();
						intent.setClass(ARADetailActivity.this,
								ARAVideoActivity.class);
						intent.putExtra(ARAConstants.INTENT_SOURCE,
								source);
						startActivity(intent);
						return true;
					}

					if ("foto"
							.equalsIgnoreCase(uri.getHost())) {
						// The photo screen receives the same item and opens in grid mode.
						Intent intent = new Intent(ARADetailActivity.this,
								ARAFotoDetailActivity.class);
						intent.putExtra(ARAConstants.INTENT_TYPE,
								ARAActivity.TYPE_GRID_VIEW);
						intent.putExtra(ARAConstants.INTENT_FEED_ITEM,
								(Serializable) feedItem);
						startActivity(intent);
						return true;
					}

					if ("fontminus"
							.equalsIgnoreCase(uri.getHost())) {
						// Each tap lowers the saved size by 7.5 and returns the new value, which
						// is passed straight to the page's sizeTo function.
						webView.loadUrl("javascript:sizeTo("
								+ decreaseFontSize() + ");");
						return true;
					}

					if ("fontplus"
							.equalsIgnoreCase(uri.getHost())) {
						webView.loadUrl("javascript:sizeTo("
								+ increaseFontSize() + ");");
						return true;
					}
				}

				if (getActivityType() == ARAActivity.TYPE_HTML) {
					// html pages keep loading their links inside the web view
					urlHandled = false;
				} else {
					// On other screen types any non-command link is opened by an external viewer,
					// and the web view stays on the current page.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);
					urlHandled = true;
				}
				return urlHandled;
			}
		});

		// root is added below the navigation bar, so the web view exists before onPostCreate runs,
		// which setHtml and setUrl depend on.
		addChildView(root);
	}

    @Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Content loading waits until onPostCreate, after onCreate has built the web view and its
		// client.
		if (getActivityType() == TYPE_DETALL_NOTICIA
				|| getActivityType() == TYPE_DETALL_VIDEO) {

			if (getActivityType() == ARAActivity.TYPE_DETALL_VIDEO) {
				htmlTemplate = FileUtils.getFileTextFromAssets(this,
						"template-video.html");
			} else {
				htmlTemplate = FileUtils.getFileTextFromAssets(this,
						"template.html");
			}

			// hide the zoom when there are several images, the gallery otherwise
			if (feedItem != null) {
				if (feedItem.getMediaContents().size() > 1) {
					// More than one media item hides the rm_zoom element; zero or one hides
					// rm_gallery.
					htmlTemplateStyles += STYLE_HIDDEN_CLASS.replaceFirst(
							"%@", TEMPLATE_STYLE_MASK.replaceFirst("%@",
									"zoom"));
				} else {
					htmlTemplateStyles += STYLE_HIDDEN_CLASS.replaceFirst(
							"%@", TEMPLATE_STYLE_MASK.replaceFirst("%@",
									"gallery"));
				}

				// Plain-text fields go through replaceTextInTemplate, which HTML-encodes them;
				// description, lead, font size and style are inserted raw because they hold markup
				// or numbers.
				replaceTextInTemplate("category", feedItem.getCategory());
				replaceTextInTemplate("title", feedItem.getTitle());
				replaceInTemplate("description", feedItem.getDescription());
				replaceTextInTemplate("image", feedItem.getImage());
				replaceTextInTemplate("thumbnail", feedItem.getContentThumbnail());
				replaceTextInTemplate("image_thumbnail",
						feedItem.getImageThumbnail());
				replaceTextInTemplate("video_thumbnail",
						feedItem.getVideoThumbnail());
				replaceTextInTemplate("video", feedItem.getVideo());
				replaceTextInTemplate("creator", feedItem.getCreator());
				replaceTextInTemplate("coverage", feedItem.getCoverage());
				replaceTextInTemplate("pubdate", DateUtils.stringFromDate(
						DateUtils.parseRSSDate(feedItem.getPubdate()),
						ARAConstants.DATE_FORMAT));
		        // lead comes from the item's extra fields under the ara:lead key.
		        replaceInTemplate("lead", feedItem.getCommons().get("ara:lead"));
				replaceInTemplate("font_size", String.valueOf(getFontSize()));
				// style must be filled last: every earlier empty field appends a hiding rule to
				// htmlTemplateStyles, and rules added after this call would not reach the page.
				replaceInTemplate("style", htmlTemplateStyles);

				setHtml(htmlTemplate);
			}
		} else if (getActivityType() == ARAActivity.TYPE_INFO) {
			// Online, the remote page loads behind the spinner until onPageFinished; offline, the
			// bundled info.html is shown instead.
			if (ReachabilityManager.isNetworkAvailable()) { // load info from server
				startLoading();
				setUrl("http://s3.newspaper.example/android/avislegal.html");
			} else { // load info from template
				htmlTemplate = FileUtils.getFileTextFromAssets(this, "info.html");
				setHtml(htmlTemplate);	
			}
		} else if (getActivityType() == ARAActivity.TYPE_HTML) {
			// Without a source URL the web view stays empty.
			if (!TextUtils.isEmpty(getSource())) {
				setUrl(getSource());
			}

		}
	}

	/**
	 * Reads the saved text size from private preferences, falling back to the default constant
	 * when none has been saved.
	 */
	private float getFontSize() {
		SharedPreferences settings = getSharedPreferences(
				ARAConstants.PREFERENCES, Context.MODE_PRIVATE);
		return settings.getFloat(
				ARAConstants.PREF_FONT_SIZE, ARAConstants.DEFAULT_FONT_SIZE);
	}

	/**
	 * Adds 7.5 to the saved size and commits it synchronously, so the next read and the next
	 * template fill see it; a saved 100 becomes 107.5.
	 */
	private float increaseFontSize() {
		float fontsize = getFontSize();
		fontsize = (float) (fontsize + 7.5);

		SharedPreferences settings = getSharedPreferences(
				ARAConstants.PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = settings.edit();
		prefsEditor.putFloat(ARAConstants.PREF_FONT_SIZE, fontsize);
		prefsEditor.commit();

		return fontsize;
	}

	/**
	 * Mirror of increaseFontSize: subtracts 7.5 and commits, so a saved 100 becomes 92.5.
	 */
	private float decreaseFontSize() {
		float fontsize = getFontSize();
		fontsize = (float) (fontsize - 7.5);

		SharedPreferences settings = getSharedPreferences(
				ARAConstants.PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = settings.edit();
		prefsEditor.putFloat(ARAConstants.PREF_FONT_SIZE, fontsize);
		prefsEditor.commit();

		return fontsize;
	}
	
	/**
	 * HTML-encodes the value before substitution so characters such as < and & show as text; a
	 * null value stays null, so the field is hidden.
	 */
	private void replaceTextInTemplate(String key, String value) {
		replaceInTemplate(key, value == null ? null : TextUtils.htmlEncode(value));
	}

	/**
	 * An empty template or key does nothing. A null or blank value leaves the placeholder in place
	 * and appends a rule hiding class rm_key; otherwise every occurrence is replaced, with
	 * quoteReplacement keeping any $ or backslash in the value literal.
	 */
	private void replaceInTemplate(String key, String value) {
		if (!TextUtils.isEmpty(htmlTemplate) && !TextUtils.isEmpty(key)) {
			if (value == null || value.trim().length() <= 0) {
				htmlTemplateStyles += STYLE_HIDDEN_CLASS.replaceFirst("%@",
						TEMPLATE_STYLE_MASK.replaceFirst("%@", key));
			} else {
				htmlTemplate = htmlTemplate.replaceAll(
						TEMPLATE_MASK.replaceFirst("%@", key), Matcher.quoteReplacement(value));
			}
		}
	}
	
	/**
	 * Hides the web view and spins the indicator about its centre indefinitely, one
	 * 0-to-350-degree turn every 1300 ms, until stopLoading runs.
	 */
	private void startLoading() {
		webView.setVisibility(WebView.INVISIBLE);
        RotateAnimation anim = new RotateAnimation(0.0f, 350.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1300);
        loadingIndicator.startAnimation(anim);
        loadingIndicator.setVisibility(View.VISIBLE);
	}
	
	private void stopLoading() {
		webView.setVisibility(WebView.VISIBLE);
		// Clearing the animation stops the spin before the indicator is hidden.
		loadingIndicator.setAnimation(null);
		loadingIndicator.setVisibility(View.INVISIBLE);
	}
	
	protected void setHtml(String html) {
		if (webView != null && !TextUtils.isEmpty(html)) {
			// Assets serve as the base URL, so relative links in the templates resolve to bundled
			// files.
			webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
		}
	}

	/**
	 * Like setHtml, this ignores calls when there is no web view or the input is empty.
	 */
	protected void setUrl(String url) {
		if (webView != null && !TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

}
