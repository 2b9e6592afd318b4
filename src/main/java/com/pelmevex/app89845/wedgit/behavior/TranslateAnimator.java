/*
 * Moves a view vertically between y 0 and minus its height by animating its Y position with a
 * ValueAnimator. Each call starts a new animator from the view's current Y, so a call made
 * mid-animation continues from where the view is.
 */
package com.pelmevex.app89845.wedgit.behavior;

import android.animation.ValueAnimator;
import android.view.View;

public class TranslateAnimator extends ScrollAnimator {
    private View view;

    public TranslateAnimator(View view) {
        this.view = view;
    }

    @Override
    public void show() {
        // Animates from the current Y back to 0, the parent's top. The duration and interpolator
        // are read at the moment show is called.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(view.getY(), 0);
        valueAnimator.setDuration(getDuration());
        valueAnimator.setInterpolator(getInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setY(value);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void hide() {
        // The target is minus the view's height, read when hide is called, which puts its bottom
        // edge at the parent's top. For example, a 120px bar at y 0 ends at y -120.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(view.getY(), -view.getHeight());
        valueAnimator.setDuration(getDuration());
        valueAnimator.setInterpolator(getInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setY(value);
            }
        });
        valueAnimator.start();
    }
}
