/*
 * Image view that loads a picture from a URL through an ImageProvider. It shows the default image,
 * and optionally a spinning placeholder, while loading, and it can draw a drop shadow behind its
 * bitmap. Every loadImageFromURL overload ends in the three-argument Drawable version. That
 * version records the latest URL, so a result for any other URL falls back to the default image.
 * The shadow depends on state built up across the view lifecycle: onMeasure captures the bitmap
 * and widens the padding, onSizeChanged allocates the shadow bitmap and canvas, and onDraw paints
 * the shadow before the image.
 */
package net.robotmedia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import net.robotmedia.provider.IDataProviderListener;
import net.robotmedia.provider.ImageProvider;
import net.robotmedia.utils.AnimationUtils;
import net.robotmedia.utils.StringUtils;
import net.robotmedia.utils.UIUtils;

public class ImageView extends android.widget.ImageView {

	private static final float SHADOW_WIDTH = 2f;

	/**
	 * Bitmap taken from the drawable on the first shadowed measure. Once set, it drives onMeasure
	 * and is not replaced.
	 */
	private Bitmap _bitmap;
	/**
	 * Most recently requested URL; results delivered for any other URL are treated as stale.
	 */
	private String _loadingURL;
	/**
	 * Scale type to restore when loading finishes, or null when none is saved.
	 */
	private android.widget.ImageView.ScaleType _prevScaleType = null;
	private ImageProvider _provider = null;
	private Paint _shadow;
	private Canvas _canvas;
	private int _shadowWidthPixels;
	private Bitmap _shadowBitmap;
	private Drawable _defaultImage;
	private boolean _shadowEnabled;

	public ImageView(Context context) {
		super(context);
		init(context);
	}

	public ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		_shadow = new Paint();
		// The shadow layer's radius and both offsets use the same pixel size, so the black shadow
		// falls below and to the right of the content.
		_shadowWidthPixels = UIUtils.dipToPixel(context, SHADOW_WIDTH);
		_shadow.setShadowLayer(UIUtils.dipToPixel(context, SHADOW_WIDTH),
				_shadowWidthPixels, _shadowWidthPixels, Color.BLACK);
	}

	private ImageProvider createProvider(final Context context) {
		return new ImageProvider() {
			@Override
			public Context getContext() {
				return context;
			}
		};
	}

	/**
	 * Uses no placeholder, and a provider that looks up its context from this view when asked.
	 */
	public void loadImageFromURL(String url) {
		loadImageFromURL(url, null, new ImageProvider() {
			@Override
			protected Context getContext() {
				return ImageView.this.getContext();
			}
		});
	}

	public void loadImageFromURL(String url, ImageProvider provider) {		
		loadImageFromURL(url, null, provider);		
	}
	
	public void loadImageFromURL(String url, int animatableDrawableResourceId) {
		loadImageFromURL(url, animatableDrawableResourceId, createProvider(getContext()));
	}
	
	public void loadImageFromURL(String url,
			int animatableDrawableResourceId, ImageProvider provider) {
		Drawable animatableDrawable = getContext().getResources().getDrawable(animatableDrawableResourceId);
		loadImageFromURL(url, animatableDrawable, provider);
	}

	public void loadImageFromURL(String url, Drawable animatableDrawable) {
		loadImageFromURL(url, animatableDrawable, createProvider(getContext()));
	}
	
	public void loadImageFromURL(String url, Drawable animatableDrawable,
			ImageProvider provider) {
		// The default image is shown first, so an empty URL leaves the view on it and does nothing
		// else.
		setImageDrawable(_defaultImage);
		this._loadingURL = url;
		if (!StringUtils.isEmpty(_loadingURL)) {
			// Saved only when nothing is saved yet, so a second load started before the first one
			// finishes does not record the placeholder's CENTER_INSIDE as the scale to restore.
			if (this._prevScaleType == null) {
				this._prevScaleType = getScaleType();
			}
			if (animatableDrawable != null) {
				setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
				setImageDrawable(animatableDrawable);
				RotateAnimation rotate = new RotateAnimation(0, 350,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotate.setInterpolator(new LinearInterpolator());
				rotate.setRepeatCount(Animation.INFINITE);
				rotate.setDuration(1300);
				startAnimation(rotate);
			}
			// The previous provider is cancelled before it is replaced. provider must be non-null,
			// since it is used right away.
			if (_provider != null) {
				_provider.cancel(true);
			}
			this._provider = provider;
			_provider.setUrl(url);
			_provider
					.setListener(new IDataProviderListener<Drawable>() {
						@Override
						public void dataReady(Drawable d, String url, boolean cached) {
							// Stops the spinner and restores the saved scale type on every result,
							// including stale or failed ones.
							setAnimation(null);
							if (_prevScaleType != null) {
								setScaleType(_prevScaleType);
								_prevScaleType = null;
							}
							if (url != null && url.equals(_loadingURL)
									&& d != null) {
								setImageDrawable(d);
								// Only freshly fetched images fade in; cached ones appear at once.
								if (!cached) {
									startAnimation(AnimationUtils.fadeInAnimation());
								}
							} else {
								setImageDrawable(_defaultImage);
							}
						}
					});
			_provider.execute();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A running spinner is restarted after a size change, now at 700 ms per turn instead of
		// 1300.
		if (getAnimation() != null) {
			if (getAnimation() instanceof RotateAnimation) {
				setAnimation(null);
				RotateAnimation rotate = new RotateAnimation(0, 350,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotate.setInterpolator(new LinearInterpolator());
				rotate.setRepeatCount(Animation.INFINITE);
				rotate.setDuration(700);
				startAnimation(rotate);
			}
		}
		// The shadow bitmap is rebuilt for the new size, and the old one is recycled.
		if (_shadowBitmap != null) {
			_shadowBitmap.recycle();
		}

		_canvas = new Canvas();

		// Left and top padding are subtracted once, but right and bottom padding twice. For
		// example, width 100 with left 4 and right 5 gives 100 - 4 - 10 = 86. A view smaller than
		// its padding still gets a 1 px bitmap.
		_shadowBitmap = Bitmap.createBitmap(Math.max(1, getMeasuredWidth()
				- getPaddingLeft() - getPaddingRight() * 2), Math.max(1, getMeasuredHeight()
				- getPaddingTop() - getPaddingBottom() * 2), Bitmap.Config.ARGB_8888);

		_canvas.setBitmap(_shadowBitmap);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Fills the shadow bitmap with the shadow paint and draws it at the left and top padding
		// plus half the gap between the clip bounds' right and bottom edges and the bitmap size.
		// The image is then drawn over it.
		if (isShadowEnabled()) {
			_canvas.drawPaint(_shadow);		
			canvas.drawBitmap(_shadowBitmap, getPaddingLeft()
					+ (canvas.getClipBounds().right - _shadowBitmap.getWidth())
					/ 2, getPaddingTop()
					+ (canvas.getClipBounds().bottom - _shadowBitmap
							.getHeight()) / 2, _shadow);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isShadowEnabled()) {
			if (_bitmap == null) {
				if (getDrawable() != null) {
					if (getDrawable() instanceof BitmapDrawable) {
						_bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
						// Runs only when the bitmap is first captured. Right and bottom padding
						// grow by 1.5 shadow widths to make room for the offset shadow; for
						// example, a 4 px shadow adds 6 px.
						setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) Math.round(_shadowWidthPixels * 1.5), getPaddingBottom() + (int) Math.round(_shadowWidthPixels * 1.5));
					}
				}
			}
		}
		if (_bitmap != null && isShadowEnabled()) {
			// Height is capped by both the spec size (unless the spec is unspecified) and the
			// bitmap height, and width keeps the bitmap's aspect ratio. For example, a 200x100
			// bitmap in a 60 px spec measures 120x60.
			int height = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
					? _bitmap.getHeight() : Math.min(View.MeasureSpec.getSize(heightMeasureSpec),
					_bitmap.getHeight());
			int width = height * _bitmap.getWidth() / _bitmap.getHeight();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public Drawable getDefaultImage() {
		return _defaultImage;
	}

	/**
	 * Also shows the image at once, replacing whatever is displayed.
	 */
	public void setDefaultImage(Drawable defaultImage) {
		this._defaultImage = defaultImage;
		setImageDrawable(_defaultImage);
	}

	public boolean isShadowEnabled() {
		return _shadowEnabled;
	}

	public void setShadowEnabled(boolean shadowEnabled) {
		this._shadowEnabled = shadowEnabled;
	}

}
