/*
 * Shows an image downloaded from a URL. The default drawable is shown first and again whenever a
 * load fails or is superseded, and an optional placeholder spins while the download runs. Each
 * call to the main loadImageFromURL overload cancels any earlier provider and records the new URL
 * in _loadingURL. The listener then accepts a result only if it carries that same URL. Before the
 * placeholder appears, the scale type is saved, and the callback restores it. Images that did not
 * come from the cache fade in.
 */
package cat.ara.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cat.ara.android.provider.ARAImageProvider;
import cat.ara.android.provider.IARADataProviderListener;
import cat.ara.android.services.ARAAnimationUtils;

public class ARAImageView extends ImageView {

	/**
	 * URL of the most recent request; a callback reporting any other URL is treated as stale.
	 */
	private String _loadingURL;
	/**
	 * Saved only while null, so a second load before the first callback does not overwrite the
	 * original scale type with CENTER_INSIDE.
	 */
	private ImageView.ScaleType _prevScaleType = null;
	
	private Drawable _defaultImage;
	private ARAImageProvider _provider = null;

	public ARAImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ARAImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ARAImageView(Context context) {
		super(context);
	}

	public void loadImageFromURL(String url) {
		loadImageFromURL(url, null);
	}

	public void loadImageFromURL(String url, int animatableResource) {
		// The resource id is resolved to a Drawable here, so an id that does not exist fails
		// before any loading starts.
		loadImageFromURL(url, getContext().getResources().getDrawable(animatableResource));
	}

	public void loadImageFromURL(final String url, Drawable animatableDrawable) {
		// The default image is set even when the URL is empty or null; in that case nothing else
		// happens.
		this.setImageDrawable(_defaultImage);

		_loadingURL = url;
		if (!TextUtils.isEmpty(_loadingURL)) {
			if (_prevScaleType == null)
				_prevScaleType = this.getScaleType();
			if (animatableDrawable != null) {
				this.setScaleType(ScaleType.CENTER_INSIDE);
				this.setImageDrawable(animatableDrawable);
				
				// Spin the placeholder while the image loads
				RotateAnimation rotateAnimation = new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setInterpolator(new LinearInterpolator());
			    rotateAnimation.setRepeatCount(Animation.INFINITE);
			    rotateAnimation.setDuration(1300);
			    this.startAnimation(rotateAnimation);
			}
			
			// Cancels the older provider before it is replaced, so only one provider is referenced
			// at a time.
			if (_provider != null)
				_provider.cancel(true);
			
			_provider = new ARAImageProvider(getContext());
			_provider.setUrl(url);
			_provider.setListener(new IARADataProviderListener<Drawable>() {

				@Override
				public void dataReady(Drawable result, String forURL, boolean fromCache) {
					
					// Clears the rotation whether or not this result is used.
					ARAImageView.this.setAnimation(null);
					
					if (_prevScaleType != null) {
						ARAImageView.this.setScaleType(_prevScaleType);
						_prevScaleType = null;
					}
					
					// A stale URL, a null URL or a null drawable all fall back to the default
					// image.
					if (forURL != null && forURL.equals(_loadingURL) && result != null) {
						
						ARAImageView.this.setImageDrawable(result);
						// Only images that did not come from the cache fade in; cached images
						// appear at once.
						if (!fromCache)
							ARAImageView.this.startAnimation(ARAAnimationUtils.fadeInAnimation());
					} else {
						ARAImageView.this.setImageDrawable(_defaultImage);
					}
				}
			});
			_provider.execute();
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// After a resize, a running rotation is replaced by a new one centred on the new size,
		// spinning faster at 700 ms per turn.
		if (this.getAnimation() != null && this.getAnimation() instanceof RotateAnimation) {
			this.setAnimation(null);
			
			RotateAnimation rotateAnimation = new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setInterpolator(new LinearInterpolator());
		    rotateAnimation.setRepeatCount(Animation.INFINITE);
		    rotateAnimation.setDuration(700);
		    this.startAnimation(rotateAnimation);
		}
		
	}
	
	public Drawable getDefaultImage() {
		return _defaultImage;
	}

	public void setDefaultImage(Drawable defaultImage) {
		this._defaultImage = defaultImage;
		this.setImageDrawable(_defaultImage);
	}
}
