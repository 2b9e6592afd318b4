/*
 * Builds a matrix that scales the drawable so its width equals the view's width. The matrix is
 * rebuilt on each frame change. For BOTTOM it also shifts the image so the image's bottom edge
 * meets the view's bottom.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image scaled to fill the view's width and pinned to its top or bottom edge. */
public class AlignedImageView extends ImageView {

    public enum AlignType {
        TOP, BOTTOM
    }

    private AlignType alignType = AlignType.TOP;

    public AlignedImageView(Context context) {
        super(context);
    }

    public AlignedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setAlignType(AlignType type) {
        alignType = type;
        // setFrame applies the matrix only under MATRIX scale type. requestLayout runs a layout
        // pass, which recomputes the matrix for the new alignment.
        setScaleType(ScaleType.MATRIX);
        requestLayout();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable d = getDrawable();
        if (getScaleType() == ScaleType.MATRIX && d != null && d.getIntrinsicWidth() > 0) {
            float scale = (r - l) / (float) d.getIntrinsicWidth();
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            if (alignType == AlignType.BOTTOM) {
                // Example: in a 1080x1200 view, a 540x800 drawable gets scale 2, so its scaled
                // height is 1600. The offset is 1200 - 1600 = -400, which moves the image up 400
                // px.
                m.postTranslate(0, (b - t) - d.getIntrinsicHeight() * scale);
            }
            setImageMatrix(m);
        }
        return changed;
    }
}
