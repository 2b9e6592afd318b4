/*
 * Static factories that each wrap a single 300 ms alpha or scale animation in a new AnimationSet
 * and return it, ready for a view's startAnimation. Each call builds new objects, so no returned
 * animation is shared between calls.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 动画effect
 */
public class AnimationHelper {

    public static Animation fadeIn(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // setFillAfter keeps the end state once the animation finishes, so a faded-out view stays
        // invisible and a scaled-out view stays at zero size instead of snapping back.
        animationSet.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    public static Animation fadeOut(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }


    public static Animation scaleIn(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        // Scales both axes from 0 to 1 around the view's centre; pivots of 0.5 relative to self
        // put the origin at half its width and half its height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    public static Animation scaleOut(Context context, Animation.AnimationListener listener) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        // The listener is set on the outer set, so its end callback fires once the whole set, here
        // just the 300 ms shrink, has finished.
        animationSet.setAnimationListener(listener);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }
}
