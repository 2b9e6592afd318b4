/*
 * Keeps the texture's transform matrix in step with the view size, the content size and the scale
 * type. Each setter and onSizeChanged recompute it, and nothing is applied until all four sizes
 * are non-zero. FILL_ALL sets an identity matrix, which leaves the content stretched to the view.
 * The other types scale up one axis, anchored at the centre, top or bottom.
 */
package com.pelmevex.app89845.wedgit.listVideo.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/** A TextureView that scales its content (of a known size) to fit or to fill the view. */
public class ScalableTextureView extends TextureView {

    public enum ScaleType {
        CENTER_CROP, TOP, BOTTOM, FILL_ALL
    }

    private int contentWidth;
    private int contentHeight;
    private ScaleType scaleType = ScaleType.CENTER_CROP;

    public ScalableTextureView(Context context) {
        super(context);
    }

    public ScalableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setContentWidth(int width) {
        contentWidth = width;
        updateScale();
    }

    public void setContentHeight(int height) {
        contentHeight = height;
        updateScale();
    }

    public void setScaleType(ScaleType type) {
        scaleType = type;
        updateScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateScale();
    }

    private void updateScale() {
        float w = getWidth(), h = getHeight();
        if (w == 0 || h == 0 || contentWidth == 0 || contentHeight == 0) {
            return;
        }
        Matrix m = new Matrix();
        if (scaleType != ScaleType.FILL_ALL) {
            // With a 1080x1080 view and 1920x1080 content, sx is about 1.78 and sy is 1, so x is
            // scaled by about 1.78 around the centre and the left and right sides are cropped.
            float sx = contentWidth / w, sy = contentHeight / h;
            // A pivot y of 0 keeps the top edge fixed, h keeps the bottom edge fixed, and h/2
            // keeps the centre; x always pivots on the centre.
            float pivotY = scaleType == ScaleType.TOP ? 0 : scaleType == ScaleType.BOTTOM ? h : h / 2;
            // Stretching is undone on the longer side, so the content keeps its shape and is cut.
            m.setScale(sx > sy ? sx / sy : 1, sy > sx ? sy / sx : 1, w / 2, pivotY);
        }
        setTransform(m);
    }
}
