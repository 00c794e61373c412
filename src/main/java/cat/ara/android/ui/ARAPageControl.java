/*
 * Draws a horizontal row of page indicator dots. The dot at the selected index uses the "on"
 * drawable and every other dot uses the "off" one; the count defaults to 18. Horizontal placement
 * depends on the display width, so the context must be an Activity. The setters only store their
 * values, and because onDraw calls invalidate at its end, the view keeps redrawing and picks up
 * changes on the next frame.
 */
package cat.ara.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cat.ara.android.R;

import net.robotmedia.utils.UIUtils;

public class ARAPageControl extends View {

	private Paint mPaint;
	private int mIndicatorOff;
	private int mIndicatorOn;
	private int mSelectedIndex;
	private int mIndicatorCount;
	
	/**
	 * Shared by all three constructors so that every instance starts with the same drawables and
	 * count.
	 */
	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mIndicatorOff = R.drawable.punto_gris;
		mIndicatorOn = R.drawable.punto_azul;
		mIndicatorCount = 18;
	}
	
	public ARAPageControl(Context context) {
		super(context);
		init();
	}

	public ARAPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ARAPageControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public int getIndicatorOff() {
		return mIndicatorOff;
	}

	public void setIndicatorOff(int indicatorOff) {
		this.mIndicatorOff = indicatorOff;
	}

	public int getIndicatorOn() {
		return mIndicatorOn;
	}

	public void setIndicatorOn(int indicatorOn) {
		this.mIndicatorOn = indicatorOn;
	}

	public int getSelectedIndex() {
		return mSelectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.mSelectedIndex = selectedIndex;
	}
	
	public int getIndicatorCount() {
		return mIndicatorCount;
	}

	public void setIndicatorCount(int indicatorCount) {
		this.mIndicatorCount = indicatorCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable off = getResources().getDrawable(mIndicatorOff);
		Drawable on = getResources().getDrawable(mIndicatorOn);
		// If either drawable cannot be resolved, nothing is drawn.
		if (off != null && on != null) {
			// Every dot is sized square from the off drawable's intrinsic width, and both
			// drawables use that size.
			int size = off.getIntrinsicWidth();
			// Center the row of indicators on screen, leaving room for the unused slots out of 18
			int left = (((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth() - this.getMeasuredWidth() + this.getPaddingLeft() + this.getPaddingRight() + (18 - mIndicatorCount) * (size + UIUtils.dipToPixel(this.getContext(), 9))) / 2;
			for (int i=0; i<mIndicatorCount; i++) {
				// A selected index outside 0 to count minus 1 leaves every dot off.
				Drawable icon = i == mSelectedIndex ? on : off;
				int off_x = left + (size + UIUtils.dipToPixel(this.getContext(), 9)) * i;
				int off_y = this.getPaddingTop();
				icon.setBounds(off_x, off_y, off_x + size, off_y + size);
				icon.draw(canvas);
			}
		}
		
		// Schedules another draw straight away, so the view redraws continuously.
		invalidate();
    }
	
}
