/*
 * Draws a soft white band over the children that sweeps left to right every 1.5 seconds, driven by
 * a repeating ValueAnimator whose value sets the band's position. setAutoRun(true) restarts the
 * sweep, setAutoRun(false) or release stops it, and the band is drawn only while an animator
 * exists.
 */
package com.pelmevex.app89845.wedgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/** A layout with a light streak sweeping across it (a shine on a button) while auto-run is on. */
public class LightningConstraintLayout extends ConstraintLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float offset = -1;

    public LightningConstraintLayout(Context context) {
        this(context, null);
    }

    public LightningConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the flag that lets a layout skip drawing itself.
        setWillNotDraw(false);
    }

    public void setAutoRun(boolean run) {
        if (run) {
            // Cancels any running sweep first, so repeated calls never leave two animators
            // running.
            reset();
            // Running from -0.3 to 1.3 puts the band outside the view at both ends: on a 500-pixel
            // view it moves from x = -150 to 650.
            animator = ValueAnimator.ofFloat(-0.3f, 1.3f);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    offset = (float) a.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            release();
        }
    }

    public void reset() {
        release();
        offset = -1;
        invalidate();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator != null && getWidth() > 0) {
            float x = offset * getWidth();
            // An 80-pixel band that is clear at both edges and clamped clear beyond them, so the
            // full-size rect tints only the area near x.
            paint.setShader(new LinearGradient(x - 40, 0, x + 40, 0, new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF},
                    null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
