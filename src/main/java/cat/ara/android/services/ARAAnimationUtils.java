/*
 * Builds linear alpha animations of 250 ms that fade a view fully in or fully out. Each call
 * returns a new instance.
 */
package cat.ara.android.services;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class ARAAnimationUtils {
    
    public static Animation fadeInAnimation() {
        Animation a = new AlphaAnimation (0.0f, 1.0f);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(250);
        return a;
    }
    
    public static Animation fadeOutAnimation() {
        Animation a = new AlphaAnimation (1.0f, 0.0f);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(250);
        return a;
    }

}
