/*
 * setProgress clamps its input and asks for a redraw. onDraw paints a faint full ring as the
 * track, then an opaque arc over it starting at the top.
 */
package com.pelmevex.app89845.wedgit.listVideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the progress (a fraction, 0-1), for a video download. */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped: 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = paint.getStrokeWidth();
        // The oval is inset by the stroke width so the stroke, which is centred on the oval's
        // edge, is not clipped at the view's sides.
        RectF box = new RectF(s, s, getWidth() - s, getHeight() - s);
        paint.setColor(0x55FFFFFF);
        canvas.drawArc(box, 0, 360, false, paint);
        paint.setColor(0xFFFFFFFF);
        // -90 degrees is the top; progress 0.25 sweeps 90 degrees, to the three o'clock point.
        canvas.drawArc(box, -90, 360 * progress, false, paint);
    }
}
