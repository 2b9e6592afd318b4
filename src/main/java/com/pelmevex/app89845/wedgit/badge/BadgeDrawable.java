/*
 * Draws a short text label on a rounded rectangle, either filled or outlined, sized to fit the
 * text plus padding. The constructors set up a background paint and a centred text paint, then
 * compute one shared rectangle through updateBounds. setTextAndColor recomputes that rectangle,
 * and draw and both intrinsic size getters read it. In outline mode a 1dp stroke is taken off both
 * paddings, and the rectangle is offset by half a stroke so the outline is not cut at the top-left
 * edge.
 */
package com.pelmevex.app89845.wedgit.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.pelmevex.app89845.util.ScreenUtil;

public class BadgeDrawable extends Drawable {

    private Context context;
    private String text;
    private Paint textPaint;

    private Paint.FontMetricsInt fontMetrics;

    private RectF bounds;
    private Paint backgroundPaint;

    private int radius;
    private int paddingX;
    private int paddingY;

    private int strokeWidth;

    /**
     * Fills in pixel sizes: 12dp text, 2dp corner radius and 3dp vertical padding. Horizontal
     * padding is 5dp for text longer than one character and 3dp otherwise. The text's length is
     * read here, so text must not be null.
     */
    public BadgeDrawable(Context context, String text, int textColor, int backgroundColor,
            boolean filled) {
        this(context,
                text,
                textColor,
                ScreenUtil.dp2px(context, 12.0F),
                backgroundColor,
                ScreenUtil.dp2px(context, 2.0F),
                text.length() > 1 ? ScreenUtil.dp2px(context, 5.0F) : ScreenUtil.dp2px(context, 3.0F),
                ScreenUtil.dp2px(context, 3.0F),
                filled);
    }

    /**
     * All sizes are in pixels. When filled is false the paddings stored here are smaller than the
     * values passed in, because the stroke width is subtracted from each.
     */
    public BadgeDrawable(Context context, String text, int textColor, int textSize,
            int backgroundColor, int radius, int paddingX, int paddingY, boolean filled) {
        this.context = context;
        this.text = text;
        this.radius = radius;
        this.paddingX = paddingX;
        this.paddingY = paddingY;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        if (filled) {
            backgroundPaint.setStyle(Paint.Style.FILL);
            strokeWidth = 0;
        } else {
            backgroundPaint.setStyle(Paint.Style.STROKE);
            strokeWidth = ScreenUtil.dp2px(context, 1.0F);
            backgroundPaint.setStrokeWidth(strokeWidth);
            this.paddingX -= strokeWidth;
            this.paddingY -= strokeWidth;
        }

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);

        // Metrics are read once for the fixed text size and are only used to place the baseline in
        // draw.
        fontMetrics = textPaint.getFontMetricsInt();

        updateBounds();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(
                bounds,
                radius,
                radius,
                backgroundPaint
        );
        // Centres the text vertically. The baseline is centerY minus half of (bottom + top), minus
        // one more pixel. For example, with top = -30 and bottom = 8, half the sum is -11, so the
        // baseline sits at centerY + 10.
        canvas.drawText(
                text,
                bounds.centerX(),
                bounds.centerY() - (fontMetrics.bottom / 2f) - (fontMetrics.top / 2f) - 1,
                textPaint
        );
    }

    /**
     * Sizes the badge from the tight glyph bounds of the current text, not its advance width. For
     * example, with a 2px stroke, 20x10 text bounds, paddingX 3 and paddingY 1, the result is (1,
     * 1, 27, 13).
     */
    private void updateBounds() {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);

        bounds = new RectF(strokeWidth / 2f, strokeWidth / 2f,
                rect.width() + (paddingX * 2) + (strokeWidth / 2f),
                rect.height() + (paddingY * 2) + (strokeWidth / 2f)
        );
    }

    /**
     * Only the background colour and the text change here. The text colour, and the padding chosen
     * from the original text's length, stay as they were built.
     */
    public void setTextAndColor(String text, int backgroundColor) {
        backgroundPaint.setColor(backgroundColor);
        this.text = text;
        updateBounds();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Adds one full stroke width to the rectangle: half for the offset origin and half for the
     * stroke drawn outside the far edge. In the example above this gives 26 + 2 = 28. For a filled
     * badge the stroke is 0, so the size equals the rectangle.
     */
    @Override
    public int getIntrinsicWidth() {
        return (int) (bounds.width() + strokeWidth);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (bounds.height() + strokeWidth);
    }
}
