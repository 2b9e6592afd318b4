package com.pelmevex.app89845.activity.Forum.explosion;

import android.content.Context;
import android.view.View;

/**
 * The "explosion" of a photo cell that is being deleted: the view shrinks and fades out over
 * 450 ms (callers remove the cell 490 ms after the tap), then is set back to full size and opacity
 * so that a recycled cell shows again.
 */
public class ExplosionField {

    private static final long DURATION = 450, RESET_DELAY = 150;

    public ExplosionField(Context context) {
    }

    public void explode(final View view) {
        view.animate().cancel();
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        view.setAlpha(1f);
                    }
                }, RESET_DELAY);
            }
        });
    }
}
