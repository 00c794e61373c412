/*
 * Loads a feed and pages through its items one at a time in a two-child view switcher, with an
 * image and an HTML text block per item. Each resume starts one provider request unless one is
 * already pending, and shows a spinning indicator while nothing is on screen yet. The callback
 * stores a changed list and fills the switcher's hidden child through setIndex before flipping to
 * it. Touches on the switcher and on each web view feed a shared gesture detector, which calls
 * onFling to page or onSingleTapUp to open the detail screen. setIndex rebuilds the item's HTML
 * each time from an asset template through replaceInTemplate.
 */
package cat.ara.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import cat.ara.android.R;
import cat.ara.android.provider.ARAFeedProvider;
import cat.ara.android.provider.IARADataProviderListener;
import cat.ara.android.services.ARAAnimationUtils;
import cat.ara.android.ui.ARAImageView;
import cat.ara.android.ui.ARAPageControl;
import cat.ara.android.utils.ARAConstants;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;

import net.robotmedia.feed.FeedItem;
import net.robotmedia.utils.FileUtils;

public class ARAFotoActivity extends ARAActivity implements GestureDetector.OnGestureListener {

	/**
	 * A fling turns the page only if horizontal travel exceeds 120, vertical drift stays within
	 * 250, and horizontal speed exceeds 200, in MotionEvent pixels and the detector's pixels per
	 * second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private GestureDetector mGestureDetector;

    private List<FeedItem> mFeedItems;
    private ViewSwitcher mSwitcher;
    private ARAPageControl mPageControl;
    private ImageView mLoadingIndicator;
    private View mHeader;

    /**
     * Set by startLoading and cleared by stopLoading or setNoItemsInList, so onResume does not
     * start a second request while one is pending.
     */
    private boolean isLoading;
    /**
     * Kept across reloads, so dataReady calls setIndex(mIndex) to show the same position in the
     * new list.
     */
    private int mIndex = 0;

    /**
     * In each mask, "%@" is replaced by the key, so "title" gives the regex \$\{rm_title\}, which
     * matches the literal ${rm_title} in the template, and the hidden rule
     * ".rm_title{display:none;} ".
     */
    private static final String TEMPLATE_MASK = "\\$\\{rm_%@\\}";
    private static final String TEMPLATE_STYLE_MASK = "rm_%@";
    private static final String STYLE_HIDDEN_CLASS = ".%@{display:none;} ";
    /**
     * Both are rebuilt by setIndex for every item, because replaceInTemplate overwrites the
     * template and appends to the styles.
     */
    private String htmlTemplate;
    private String htmlTemplateStyles;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGestureDetector = new GestureDetector(this);

		ViewGroup view =
			(ViewGroup) getLayoutInflater().inflate(R.layout.ara_foto_activity, null);

		mHeader = view.findViewById(R.id.category_header);
		mSwitcher = (ViewSwitcher) view.findViewById(R.id.foto_list_switcher);
		mPageControl = (ARAPageControl) view.findViewById(R.id.foto_page_control);
        mLoadingIndicator = (ImageView) view.findViewById(R.id.loading_indicator);

		// The switcher holds two children made here, so setIndex can fill the one off screen while
		// the other stays visible.
		mSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

			public View makeView() {
				return getLayoutInflater().inflate(R.layout.ara_foto_activity_item, null);
			}
		});

		// Returning true consumes every touch, so the detector sees the whole gesture from down
		// through fling or tap.
		mSwitcher.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event);
				return true;
			}
		});

		addChildView(view);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}
	
	@Override
	protected void onResume() {
		super.onResume();

		if (!isLoading) {
            final ARAFeedProvider provider = new ARAFeedProvider(this);
            provider.setCacheDisabled(true);
			provider.setUrl(getSource());
			provider.setListener(new IARADataProviderListener<List<FeedItem>>() {

				@Override
				public void dataReady(List<FeedItem> data, String url, boolean fromCache) {
                    if (data != null) {
                        stopLoading();
                        // If the provider returns an equal list, the page on screen is kept and
                        // only the loading state is cleared, so there is no extra fade.
                        if (!data.equals(mFeedItems)) {
                            mFeedItems = data;
                            setIndex(mIndex);
                            mSwitcher.setInAnimation(ARAAnimationUtils.fadeInAnimation());
                            mSwitcher.setOutAnimation(ARAAnimationUtils.fadeOutAnimation());
                            mSwitcher.showNext();
                            // The indicator count is capped at 18 by getFeedItemsCount, even when
                            // the feed has more items.
                            mPageControl.setIndicatorCount(getFeedItemsCount());
                            mPageControl.startAnimation(ARAAnimationUtils.fadeInAnimation());
                        }
                    } else {
                        setNoItemsInList();
                    }
				}
			});

			// startLoading runs before execute, so the spinner and the isLoading guard are in
			// place before the callback can arrive.
			startLoading();
			provider.execute();
		}
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        try {
            // Example: a fling from (300,100) to (100,130) drifts 30 vertically and travels 200
            // leftwards, so at a speed above 200 it calls next.
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                return false;
            }
            // right to left swipe
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
  
            	next();
            	
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            	
            	previous();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns false.
        return false;
    }

    protected void setNoItemsInList() {
        mHeader.setVisibility(View.VISIBLE);
        mSwitcher.setVisibility(View.VISIBLE);
        mPageControl.setVisibility(View.VISIBLE);

        mLoadingIndicator.setAnimation(null);
        mLoadingIndicator.setVisibility(View.INVISIBLE);
        isLoading = false;
    }

    protected void startLoading() {
        // The spinner and hidden views appear only on the first load; with items already shown, a
        // reload runs behind the current page.
        if (mFeedItems == null || mFeedItems.isEmpty()) {
            mHeader.setVisibility(View.INVISIBLE);
            mSwitcher.setVisibility(View.INVISIBLE);
            mPageControl.setVisibility(View.INVISIBLE);

            // Spins 0 to 350 degrees about the view's centre, repeating forever, one turn every
            // 1.3 seconds.
            RotateAnimation animation = new RotateAnimation(0, 350,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(1300);
            mLoadingIndicator.startAnimation(animation);
            mLoadingIndicator.setVisibility(View.VISIBLE);
        }
        isLoading = true;
    }

    protected void stopLoading() {
        mHeader.setVisibility(View.VISIBLE);
        mSwitcher.setVisibility(View.VISIBLE);
        mPageControl.setVisibility(View.VISIBLE);

        mLoadingIndicator.setAnimation(null);
        mLoadingIndicator.setVisibility(View.INVISIBLE);
        isLoading = false;
    }

	private void next() {
        // Bounded by the capped count, so with 25 items paging stops at index 17.
        if (mIndex < getFeedItemsCount() - 1) {
            mSwitcher.setInAnimation(AnimationUtils.makeInAnimation(this, false));
            mSwitcher.setOutAnimation(AnimationUtils.makeOutAnimation(this, false));
            setIndex(mIndex + 1);
            mSwitcher.showNext();
            // Each page turn reports the page name passed to this activity in its intent.
            trackNielsenPage(getIntent().getStringExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME));
        }
	}

	private void previous() {
        if (mIndex > 0) {
            mSwitcher.setInAnimation(AnimationUtils.makeInAnimation(this, true));
            mSwitcher.setOutAnimation(AnimationUtils.makeOutAnimation(this, true));
            setIndex(mIndex - 1);
            mSwitcher.showPrevious();
            trackNielsenPage(getIntent().getStringExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME));
        }
	}
	
	private void setIndex(int index) {
		// An out-of-range index or a missing list leaves the index and every view unchanged.
		if (mFeedItems != null && index >= 0 && index < mFeedItems.size()) {
            mIndex = index;
            mPageControl.setSelectedIndex(mIndex);
        
			// The hidden child is filled before the caller's showNext or showPrevious; with two
			// children, both calls bring the same view forward.
			View view = mSwitcher.getNextView();

			ARAImageView araImageView = (ARAImageView) view.findViewById(R.id.list_slide_image);
            araImageView.loadImageFromURL(mFeedItems.get(mIndex).getThumbnail(),
                                          getResources().getDrawable(R.drawable.spinner_black_16));
			WebView webView = (WebView) view.findViewById(R.id.list_slide_text);
			
			// Without this, swipes over the text would be taken by the web view and never reach
			// onFling.
			webView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					return true;
				}
			});
			
			// The template is read again for each item because the previous fill replaced its
			// placeholders.
			htmlTemplate = FileUtils.getFileTextFromAssets(this, "photo-description-template.html");
			htmlTemplateStyles = "";
			
			String title = mFeedItems.get(mIndex).getTitle();
			// Only the title is HTML-encoded; the description goes into the page as it is.
			replaceInTemplate("title", title != null ? TextUtils.htmlEncode(title) : null);
			replaceInTemplate("description", mFeedItems.get(mIndex).getDescription());
			// "style" is filled last, so it receives the hidden rules gathered from the empty
			// fields before it.
			replaceInTemplate("style", htmlTemplateStyles);
			
			// With the asset folder as the base URL, relative links in the template resolve to
			// bundled assets.
			webView.loadDataWithBaseURL("file:///android_asset/", htmlTemplate, "text/html", "utf-8", "");
		}
	}

    // Only the first 18 items are paged
    private int getFeedItemsCount() {
        return mFeedItems != null ? Math.min(18, mFeedItems.size()) : 0;
    }

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		// Tapping opens the current item in the detail activity, passed as a Serializable extra.
		if (mFeedItems == null || mIndex >= mFeedItems.size()) {
			return false;
		}
		FeedItem feedItem = mFeedItems.get(mIndex);

		Intent intent = new Intent(this, ARAFotoDetailActivity.class);
		intent.putExtra(ARAConstants.INTENT_TYPE, TYPE_GRID_VIEW);
		intent.putExtra(ARAConstants.INTENT_FEED_ITEM, (Serializable) feedItem);
		startActivity(intent);

		return false;
	}
	
	// Fills a template placeholder, or hides its element when there is no value
	private void replaceInTemplate(String key, String value) {

		// Example: a null description appends ".rm_description{display:none;} " to the styles,
		// while a present one replaces ${rm_description}; quoteReplacement keeps any $ or \ in the
		// value from being read as group references.
		if (!TextUtils.isEmpty(htmlTemplate) && !TextUtils.isEmpty(key)) {
			if (!TextUtils.isEmpty(value)) {
				htmlTemplate = htmlTemplate.replaceAll(TEMPLATE_MASK.replaceFirst("%@", key), Matcher.quoteReplacement(value));
			} else {
				if (htmlTemplateStyles == null) {
					htmlTemplateStyles = "";
				}
				htmlTemplateStyles += (STYLE_HIDDEN_CLASS.replaceFirst("%@", TEMPLATE_STYLE_MASK.replaceFirst("%@", key))) ;
			}
		}
	}

}
