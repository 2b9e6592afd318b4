/*
 * Builds horizontal slide-in TranslateAnimations that move a view from one full parent width
 * off-screen to its own place. Each holds its end state and lasts shortDuration milliseconds, and
 * each call also stores its result in lastAnimation.
 */
package com.pelmevex.app89845.wedgit.animation;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * 幻灯片跳转效果
 */
public class SlideAnimations {

    /**
     * 短时长
     */
    public static long shortDuration = 600;
    /**
     * 长时长
     */
    public static long longDuration = 1000;

    private static TranslateAnimation lastAnimation;

    /**
     * 从左到右滑入
     *
     * @param interpolator 可传null
     * @return Animation
     */
    public static Animation slideFromLeft(Interpolator interpolator) {
        // RELATIVE_TO_PARENT with -1.0 starts the view one parent width to the left. Y stays 0, so
        // the motion is purely horizontal.
        lastAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, //fromXDelta
                Animation.RELATIVE_TO_PARENT, 0.0f,//toXDelta
                Animation.RELATIVE_TO_PARENT, 0.0f, //fromYDelta
                Animation.RELATIVE_TO_PARENT, 0.0f);//toYDelta
        // Keeps the view at its end position after the animation finishes.
        lastAnimation.setFillAfter(true);
        lastAnimation.setDuration(shortDuration);
        // A null interpolator leaves the animation's default in place.
        if (interpolator != null) {
            lastAnimation.setInterpolator(interpolator);
        }
        return lastAnimation;
    }

    /**
     * 从右到左滑入
     *
     * @param interpolator 可传null
     * @return Animation
     */
    public static Animation slideFromRight(Interpolator interpolator) {
        // Mirror of slideFromLeft: 1.0 starts the view one parent width to the right.
        lastAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, //fromXDelta
                Animation.RELATIVE_TO_PARENT, 0.0f,//toXDelta
                Animation.RELATIVE_TO_PARENT, 0.0f, //fromYDelta
                Animation.RELATIVE_TO_PARENT, 0.0f);//toYDelta
        lastAnimation.setFillAfter(true);
        lastAnimation.setDuration(shortDuration);
        if (interpolator != null) {
            lastAnimation.setInterpolator(interpolator);
        }
        return lastAnimation;
    }

}
