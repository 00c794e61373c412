/*
 * Shows the image media of one feed item, received in the intent, as a slideshow in a two-child
 * view switcher or as a grid, with the title button switching between them. onCreate drops every
 * media entry that is not an image, so the grid, switcher, title counter and share all index one
 * filtered list. onPostCreate then calls loadSlideShow, whose refresh fills the switcher's hidden
 * child and flips to it without animation. Buttons and flings move the index through next and
 * previous. Play posts a runnable that advances and reposts itself until the last image, and share
 * inserts the current image file into the media store and sends it.
 */
package cat.ara.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cat.ara.android.R;
import cat.ara.android.listadapter.ARAGridAdapter;
import cat.ara.android.services.ARAAnimationUtils;
import cat.ara.android.ui.ARAImageView;
import cat.ara.android.utils.ARAConstants;

import java.io.FileNotFoundException;

import net.robotmedia.feed.FeedItem;
import net.robotmedia.services.TrackingManager;
import net.robotmedia.utils.FileUtils;

public class ARAFotoDetailActivity extends ARAActivity implements GestureDetector.OnGestureListener {

    /**
     * A fling turns the image only if horizontal travel exceeds 120, vertical drift stays within
     * 250, and horizontal speed exceeds 200.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private GestureDetector mGestureDetector;

    private FeedItem mFeedItem;

    private GridView mGridView;
    private ViewSwitcher mSwitcher;

    private ImageView mButton;
    private TextView mTitle;
    private TextView mDescription;
    private ViewGroup mNavigationBar;
    private ViewGroup mControlBar;
    private ImageView mShareButton;
    private ImageView mLeftButton;
    private ImageView mRightButton;
    private ImageView mPlayButton;

    /**
     * The autoplay step, posted to a Handler made in onCreate and so run on that thread's looper.
     */
    private Runnable mRunnable;
	private Handler  mHandler;

    /**
     * isSlide picks the mode for changeView, isBarShown drives tap toggling, and isPlaying drives
     * the play button and pausing on other actions.
     */
    private int  mIndex    = 0;
    private boolean isSlide  = true;
    private boolean isBarShown = true;
    private boolean isPlaying  = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ara_foto_slide);
		
		// Setup gesture detector
		mGestureDetector = new GestureDetector(this);
		
		// Load intent extra data
		mFeedItem = (FeedItem) getIntent().getParcelableExtra(ARAConstants.INTENT_FEED_ITEM);

        // Must run before the grid adapter and any index use, because it removes entries from the
        // feed item's own list.
        cleanMediaContents();

		mTitle = (TextView) findViewById(R.id.foto_navigation_bar_title_text);
		mGridView = (GridView) findViewById(R.id.ara_foto_gridview);
		mSwitcher = (ViewSwitcher) findViewById(R.id.ara_foto_switcher);
		mButton = (ImageView) findViewById(R.id.foto_navigation_bar_title_button);
		mNavigationBar = (ViewGroup) findViewById(R.id.foto_navigation_bar);
		mControlBar = (ViewGroup) findViewById(R.id.foto_control_bar);
		mDescription = (TextView) findViewById(R.id.foto_description_text);
		mShareButton = (ImageView) findViewById(R.id.foto_control_bar_share_button);
		mLeftButton = (ImageView) findViewById(R.id.foto_control_bar_left_button);
		mRightButton = (ImageView) findViewById(R.id.foto_control_bar_right_button);
		mPlayButton = (ImageView) findViewById(R.id.foto_control_bar_playpause_button);
		
		// Toggle between slideshow and grid
		mButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeView();
			}
		});
		
		// The adapter is given the same filtered list, so a grid position equals a slideshow
		// index.
		mGridView.setAdapter(new ARAGridAdapter(this, mFeedItem.getMediaContents()));
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// A grid tap jumps the slideshow to the tapped image and leaves grid mode.
				mIndex = position;
				loadSlideShow();
			}
		});
		
		mSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

			public View makeView() {
				return getLayoutInflater().inflate(R.layout.ara_foto_slide_item, null);
			}
		});
		
		mSwitcher.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event);
				return true;
			}
		});
		
		mShareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shares the locally stored file for the current image's URL; an empty or null
				// path shares nothing.
				String path = FileUtils.getFileNameFromExternal(ARAFotoDetailActivity.this,
												mFeedItem.getMediaContents().get(mIndex).getUrl(),
												true);
				
				if (path != null && !"".equals(path)) {
				    final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				    sharingIntent.setType("image/*");
				    try {
				        // insertImage gives null when the media store could not take the photo: nothing to share then.
				        final String image = MediaStore.Images.Media.insertImage(getContentResolver(), path, null, null);
				        if (image == null) return;
				        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
				
				        // Subject is "ARA :: " plus the gallery title, and the text is the current
				        // image's description.
				        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "ARA :: " + mFeedItem.getTitle());
				        
				        sharingIntent.putExtra(Intent.EXTRA_TEXT, mFeedItem.getMediaContents().get(mIndex).getDescription());
				
				        startActivity(Intent.createChooser(sharingIntent,
				                ARAFotoDetailActivity.this.getString(R.string.share_using)));
				    } catch (final FileNotFoundException e) {
				    	e.printStackTrace();
				    }
				}
			}
		});
		
		mLeftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				previous();
			}
		});
		
		mRightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				next();
			}
		});
		
		mPlayButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isPlaying) {
					pause();
				} else {
					play();
				}
			}
		});
		
		mHandler = new Handler();
        // Example with three images starting at 0: ticks move to 1 and then 2, each reposting
        // through play; the third tick's next returns false, so pause stops and resets the icon.
        mRunnable = new Runnable() {
	         public void run() {
	            if (next()){
	               play();
	            } else {
	               pause();
	            }
	         }
		 };
		 
		 if (mFeedItem != null) {
			 TrackingManager.track(ARAConstants.FLURRY_EVENT_VISIT_GALLERY, ARAConstants.FLURRY_PARAM_NAME, mFeedItem.getTitle());
		 }
	}

	private void cleanMediaContents() {
		// Remove all non-image media contents
		for (int i = 0; i < mFeedItem.getMediaContents().size(); i++) {
			// Keeps any type containing "image", such as "image/jpeg". Stepping i back after a
			// removal checks the entry shifted into that slot, so [image, video, audio, image]
			// ends as two images.
			if (mFeedItem.getMediaContents().get(i).getType().indexOf("image") == -1) {
				mFeedItem.getMediaContents().remove(i);
				i--;
			}
		}
	}

	private void loadGridView() {
		isSlide = false;
		// showBars(false) makes the navigation bar visible with the title; the lines below then
		// hide the control bar and description, which grid mode does not use.
		showBars(false);
		if (isPlaying) pause();
		mSwitcher.setAnimation(ARAAnimationUtils.fadeOutAnimation());
		mGridView.setAnimation(ARAAnimationUtils.fadeInAnimation());
		
		mSwitcher.setVisibility(View.GONE);
		mControlBar.setVisibility(View.GONE);
		mDescription.setVisibility(View.GONE);
		mGridView.setVisibility(View.VISIBLE);
		
		mTitle.setText(mFeedItem.getTitle());
		mButton.setImageResource(R.drawable.btn_fotogrid);
		((ARAGridAdapter) mGridView.getAdapter()).setSelectedIndex(mIndex);
		((ARAGridAdapter) mGridView.getAdapter()).notifyDataSetChanged();

		trackNielsenPage(ARAConstants.NIELSEN_FOTOS_GALERIA);
	}
	
	private void loadSlideShow() {
		isSlide = true;
		// refresh fills and flips to the current image at once, so a grid choice appears without a
		// slide animation.
		refresh();
		if (isPlaying) pause();
		mSwitcher.setAnimation(ARAAnimationUtils.fadeInAnimation());
		mGridView.setAnimation(ARAAnimationUtils.fadeOutAnimation());
		
		mGridView.setVisibility(View.GONE);
		mSwitcher.setVisibility(View.VISIBLE);
		mButton.setImageResource(R.drawable.btn_slideshow);
		
		// With a single image the bars stay hidden, because there is nothing to page through.
		if (mFeedItem.getMediaContents().size() > 1) {
			mControlBar.setVisibility(View.VISIBLE);
			mDescription.setVisibility(mFeedItem.getMediaContents().get(mIndex).getDescription() == null ? View.GONE : View.VISIBLE);
			mNavigationBar.setVisibility(View.VISIBLE);
		} else {
			mControlBar.setVisibility(View.GONE);
			mDescription.setVisibility(View.GONE);
			mNavigationBar.setVisibility(View.GONE);
		}

		trackNielsenPage(ARAConstants.NIELSEN_FOTOS_GALERIA_FOTO);
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs the first slideshow load after the views are set up.
		loadSlideShow();
	}
	
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        try {
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                return false;
            }
            // right to left swipe
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            	// A manual swipe stops autoplay, so a pending step does not move the image a
            	// second time.
            	if (isPlaying) pause();
            	next();
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            	if (isPlaying) pause();
            	previous();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

	private boolean next() {
		boolean result = false;
		// Returns whether it advanced; the autoplay runnable uses this to stop at the last image.
		if (mIndex < mFeedItem.getMediaContents().size() - 1) {
			mSwitcher.setInAnimation(AnimationUtils.makeInAnimation(this, false));
			mSwitcher.setOutAnimation(AnimationUtils.makeOutAnimation(this, false));
			setIndex(mIndex + 1);
			mSwitcher.showNext();
			result = true;
			trackNielsenPage(ARAConstants.NIELSEN_FOTOS_GALERIA_FOTO);
		}
		return result;
	}

	private void previous() {
		if (mIndex > 0) {
			mSwitcher.setInAnimation(AnimationUtils.makeInAnimation(this, true));
			mSwitcher.setOutAnimation(AnimationUtils.makeOutAnimation(this, true));
			setIndex(mIndex - 1);
			mSwitcher.showPrevious();

			trackNielsenPage(ARAConstants.NIELSEN_FOTOS_GALERIA_FOTO);
		}
	}
	
	private void setIndex(int index) {
		// Only the upper bound is checked; callers keep the index at zero or above.
		if (mFeedItem.getMediaContents() != null && index < mFeedItem.getMediaContents().size()) {
			mIndex = index;
			// Example: index 0 of five images shows "1 de 5".
			mTitle.setText((mIndex + 1) + " de " + mFeedItem.getMediaContents().size());
			mDescription.setText(mFeedItem.getMediaContents().get(mIndex).getDescription());
			// The hidden child gets the image before next, previous or refresh flips to it.
			ARAImageView view = (ARAImageView) mSwitcher.getNextView().findViewById(R.id.foto_slide_image);
			view.loadImageFromURL(mFeedItem.getMediaContents().get(mIndex).getUrl(),
								  getResources().getDrawable(R.drawable.spinner_black_48));
		}
	}

	private void changeView() {
		if (isSlide) {
			loadGridView();
		} else {
			loadSlideShow();
		}
	}
	
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		if (isBarShown) {
			hideBars(true);
		} else {
			// Bars come back only when there is more than one image, as in loadSlideShow.
			if (mFeedItem.getMediaContents().size() > 1) {
				showBars(true);
			}
		}
		return true;
	}
	
	private void hideBars(boolean animate) {
		isBarShown = false;
		if (animate) {
			mNavigationBar.startAnimation(ARAAnimationUtils.fadeOutAnimation());
			mControlBar.startAnimation(ARAAnimationUtils.fadeOutAnimation());
			mDescription.startAnimation(ARAAnimationUtils.fadeOutAnimation());
		}
		mNavigationBar.setVisibility(View.GONE);
		mControlBar.setVisibility(View.GONE);
		mDescription.setVisibility(View.GONE);
	}
	
	private void showBars(boolean animate) {
		isBarShown = true;
		if (animate) {
			mNavigationBar.startAnimation(ARAAnimationUtils.fadeInAnimation());
			mControlBar.startAnimation(ARAAnimationUtils.fadeInAnimation());
			mDescription.startAnimation(ARAAnimationUtils.fadeInAnimation());
		}
		mNavigationBar.setVisibility(View.VISIBLE);
		mControlBar.setVisibility(View.VISIBLE);
		// A null description keeps its text view hidden.
		mDescription.setVisibility(mFeedItem.getMediaContents().get(mIndex).getDescription() == null ? View.GONE : View.VISIBLE);
	}

	private void play(){
        isPlaying = true;
		// Each call schedules one step; the runnable calls play again, which keeps the show going.
		if (isBarShown) hideBars(true);
		mPlayButton.setImageResource(R.drawable.pause);
		mHandler.postDelayed(mRunnable, ARAConstants.SLIDE_DELAY);
	}
	
	private void pause(){
		isPlaying = false;
		mPlayButton.setImageResource(R.drawable.play);
	    // Drops a pending step, so a paused show does not advance.
	    mHandler.removeCallbacks(mRunnable);
	}
	
	@Override
	protected void onDestroy() {
		// A slideshow still playing would go on posting its runnable.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	private void refresh() {
        setIndex(mIndex);
        // Clearing the animations makes the flip immediate.
        mSwitcher.setInAnimation(null);
        mSwitcher.setOutAnimation(null);
        mSwitcher.showNext();
	}
}
