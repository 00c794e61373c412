/*
 * Creates linear 250 ms alpha animations for fading a view in or out.
 */
package net.robotmedia.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class AnimationUtils {
	
	/**
	 * A new instance is returned on each call because an Animation object holds its own start time
	 * and progress.
	 */
	public static Animation fadeInAnimation() {
		Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f); 
		fadeInAnimation.setInterpolator(new LinearInterpolator()); 
		fadeInAnimation.setDuration(250);
		return fadeInAnimation;
	}

	public static Animation fadeOutAnimation() {
		Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f); 
		fadeOutAnimation.setInterpolator(new LinearInterpolator()); 
		fadeOutAnimation.setDuration(250);
		return fadeOutAnimation;
	}
}
