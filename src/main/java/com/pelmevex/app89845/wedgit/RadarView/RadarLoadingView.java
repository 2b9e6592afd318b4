/*
 * Draws three concentric rings sized to the smaller half-dimension and, while loading, a beam from
 * the center that turns 6 degrees per frame. startLoading and stopLoading change the flag, redraw
 * and notify the listener only when the state actually changes, so repeated calls are ignored.
 */
package com.pelmevex.app89845.wedgit.RadarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The radar sweep: rings and a turning beam while loading; tells its listener when it starts and stops. */
public class RadarLoadingView extends View {

    public interface LoadingStateListener {
        void onLoadingStart();

        void onLoadingStop();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LoadingStateListener listener;
    private boolean loading;
    private float angle;

    public RadarLoadingView(Context context) {
        this(context, null);
    }

    public RadarLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    public void setLoadingStateListener(LoadingStateListener l) {
        listener = l;
    }

    public void startLoading() {
        if (!loading) {
            loading = true;
            invalidate();
            if (listener != null) {
                listener.onLoadingStart();
            }
        }
    }

    public void stopLoading() {
        if (loading) {
            loading = false;
            invalidate();
            if (listener != null) {
                listener.onLoadingStop();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is the shorter half-side, so the outer ring touches the nearer pair of edges.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(0x664A9BFF);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3f, paint);
        }
        if (loading) {
            paint.setColor(0xFF4A9BFF);
            double a = Math.toRadians(angle);
            canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), paint);
            // Screen y grows downward, so the beam turns clockwise; at one 16 ms frame per step a
            // full turn takes 60 frames, about a second at best.
            angle = (angle + 6) % 360;
            // After stopLoading the next draw skips this block, which ends the redraw loop.
            postInvalidateDelayed(16);
        }
    }
}
