/*
 * Draws and drives a video trim bar. left and right hold the handle positions as fractions of the
 * width, and the full width stands for totalDuration seconds. Touches move whichever handle is
 * nearer, keeping them at least one second apart, and report the offsets in pixels to the
 * listener. restartProgress starts a repeating runnable that moves the playhead from left to right
 * over the cropped time, and stopProgress, called by release, removes it and hides the playhead.
 */
package com.pelmevex.app89845.video.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The trim bar of the video editor over a row of thumbnails: two handles mark the part kept (at
 * most the default total duration), and a playhead runs between them while the part plays.
 */
public class TwoSideSeekBar extends View {

    public interface OnVideoStateChangeListener {
        void onOffsetChanged(float leftOffset, float rightOffset);

        void onDragStart();

        void onDragEnd();
    }

    /** Seconds a video may keep at most; the bar's width stands for this span. */
    private static final int DEFAULT_TOTAL_DURATION = 10;
    /**
     * The number of thumbnail cells across the width.
     */
    private static final int GRIDS = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnVideoStateChangeListener listener;
    private int totalDuration = DEFAULT_TOTAL_DURATION;
    /**
     * left and right are fractions from 0 to 1. A playhead of −1 means it is hidden.
     */
    private float left = 0f, right = 1f, playhead = -1f;
    private boolean draggingLeft;
    private long playStart;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long span = getCropTime();
            // The share of the cropped span played so far. A span of 0 or less counts as finished
            // at once.
            float done = span <= 0 ? 1 : (System.currentTimeMillis() - playStart) / (float) span;
            // With left 0.2, right 0.7 and 10 s, the span is 5000 ms, so after 2500 ms done is 0.5
            // and the playhead sits at 0.45. Once done reaches 1, the playhead is hidden.
            playhead = done >= 1 ? -1 : left + (right - left) * done;
            invalidate();
            if (done < 1) {
                // Reposts every 30 ms until the span has played.
                postDelayed(this, 30);
            }
        }
    };

    public TwoSideSeekBar(Context context) {
        this(context, null);
    }

    public TwoSideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoStateChangeListener(OnVideoStateChangeListener l) {
        listener = l;
    }

    /** The video's length in seconds. */
    public void setTotalDuration(int seconds) {
        // Clamped to 1..10, so 25 gives 10 and 0 gives 1, which also keeps the 1/totalDuration gap
        // in onTouchEvent finite.
        totalDuration = Math.max(1, Math.min(seconds, DEFAULT_TOTAL_DURATION));
        invalidate();
    }

    public int getmDefaultTotalDuration() {
        return DEFAULT_TOTAL_DURATION;
    }

    /** Milliseconds each thumbnail stands for. */
    public int getDurationPerGrid() {
        // 10 × 1000 / 10 = 1000 ms per cell.
        return DEFAULT_TOTAL_DURATION * 1000 / GRIDS;
    }

    public int getSingleWidth() {
        // The cell width is at least 1, even before layout.
        return Math.max(1, getWidth() / GRIDS);
    }

    public int getSingleHeight() {
        return Math.max(1, getHeight());
    }

    /** Milliseconds between the handles. */
    public long getCropTime() {
        // With handles at 0.2 and 0.7 over 10 s: 0.5 × 10 × 1000 = 5000 ms.
        return (long) ((right - left) * totalDuration * 1000);
    }

    public void restartProgress() {
        // Stopping first ensures only one tick chain runs.
        stopProgress();
        playStart = System.currentTimeMillis();
        post(tick);
    }

    public void stopProgress() {
        removeCallbacks(tick);
        playhead = -1;
        invalidate();
    }

    public void release() {
        stopProgress();
        listener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The touch position as a fraction of the width, taken as 0 when the view has no width.
        float x = getWidth() == 0 ? 0 : e.getX() / getWidth();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer handle is dragged. On a tie the right handle moves, because the
                // comparison is strict.
                draggingLeft = Math.abs(x - left) < Math.abs(x - right);
                if (listener != null) {
                    listener.onDragStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The smallest gap is one second of the bar. With totalDuration 5 that is 0.2 of
                // the width, and each handle is clamped against the other and the ends.
                float min = 1f / totalDuration;
                if (draggingLeft) {
                    left = Math.max(0, Math.min(x, right - min));
                } else {
                    right = Math.min(1, Math.max(x, left + min));
                }
                invalidate();
                if (listener != null) {
                    // Offsets are given in pixels, not fractions.
                    listener.onOffsetChanged(left * getWidth(), right * getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onDragEnd();
                }
                return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The dropped parts outside the handles are dimmed, white 8-px handles are drawn inside
        // the kept part, and the playhead is a yellow 4-px bar.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, left * w, h, paint);
        canvas.drawRect(right * w, 0, w, h, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(left * w, 0, left * w + 8, h, paint);
        canvas.drawRect(right * w - 8, 0, right * w, h, paint);
        if (playhead >= 0) {
            paint.setColor(0xFFFFD200);
            canvas.drawRect(playhead * w - 2, 0, playhead * w + 2, h, paint);
        }
    }
}
