/*
 * Keeps the bitmap as given (origin) plus a mutable working copy (image), and records each stroke
 * as a Path with its own Paint in the working copy's pixel coordinates. Touches are mapped into
 * those coordinates through toImage, the inverse of the centre-fit matrix that fit() rebuilds
 * before each draw and each touch. onDraw and getAllRenderBitmap both paint the picture, then the
 * mosaics, then the pen strokes. After any change to either stroke list, changed() reports whether
 * each list can still be taken back, then redraws. Nothing responds to touch until setImageBitmap
 * has been called and the mode is not NONE.
 */
package com.pelmevex.app89845.activity.photo.editpic.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture of EditPicActivity with what is drawn on it: pen strokes (DOODLE), mosaic strokes (MOSAIC,
 * in squares or blurred) and a crop frame dragged in CLIP mode. Strokes are kept in the picture's own
 * coordinates, so undo takes back the last one; a crop or rotation bakes them into the picture.
 */
public class ImageDoodle extends View {

    public interface DoodleMaskListener {
        void onMskBackEnableChanged(boolean canCancel);

        void onUndoEnableChanged(boolean canCancel);
    }

    /**
     * Each stroke keeps its own Paint, so a mosaic stroke keeps the shader built from the picture
     * as it was when that stroke began.
     */
    private static class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * The widths are in picture pixels because the canvas is concatenated with toView; on a
     * picture shown at half size, the 48px mosaic stroke appears 24px wide.
     */
    private static final float PEN_WIDTH = 8f, MOSAIC_WIDTH = 48f;

    private Bitmap origin, image;
    private IMGMode mode = IMGMode.NONE;
    private MskStyleMode mskStyle = MskStyleMode.COMMONMSK;
    private int penColor = Color.WHITE;
    private final List<Stroke> doodles = new ArrayList<>(), mosaics = new ArrayList<>();
    private Stroke current;
    private RectF clip;
    private float downX, downY;
    private DoodleMaskListener listener;
    /**
     * toView maps picture pixels to view pixels; toImage is its inverse, used to bring touch
     * points into picture space.
     */
    private final Matrix toView = new Matrix(), toImage = new Matrix();

    public ImageDoodle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDoodleMaskListener(DoodleMaskListener listener) {
        this.listener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        origin = bitmap;
        reSet();
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public IMGMode getMode() {
        return mode;
    }

    public void setMode(IMGMode mode) {
        this.mode = mode;
        // Entering crop mode resets the frame to the whole picture; with no picture loaded, the
        // earlier frame is kept.
        if (mode == IMGMode.CLIP && image != null) {
            clip = new RectF(0, 0, image.getWidth(), image.getHeight());
        }
        invalidate();
    }

    public void setMode(IMGMode mode, MskStyleMode style) {
        mskStyle = style;
        setMode(mode);
    }

    public void doodleUndo() {
        // Undo on an empty list is harmless and still reports the current flags to the listener.
        if (!doodles.isEmpty()) doodles.remove(doodles.size() - 1);
        changed();
    }

    public void mskBack() {
        if (!mosaics.isEmpty()) mosaics.remove(mosaics.size() - 1);
        changed();
    }

    /** Leaves the crop frame without cutting. */
    public void cancel() {
        clip = null;
        invalidate();
    }

    /** Cuts the picture, with what is drawn on it, to the crop frame. */
    public void finish() {
        if (image == null || clip == null) return;
        // Intersecting with the picture bounds keeps the cut inside it; for example, a 1000×800
        // picture with frame (-50,100)-(400,900) is cut to (0,100)-(400,800), which is 400×700.
        RectF r = new RectF(0, 0, image.getWidth(), image.getHeight());
        // Requiring at least 1px on each side avoids Bitmap.createBitmap being given a zero width
        // or height, which it rejects; the float edges are truncated by the int casts.
        if (r.intersect(clip) && r.width() >= 1 && r.height() >= 1) {
            Bitmap all = getAllRenderBitmap();
            bake(Bitmap.createBitmap(all, (int) r.left, (int) r.top, (int) r.width(), (int) r.height()));
        }
        // The frame is cleared whether or not a cut happened.
        clip = null;
    }

    /** Back to the picture as it was opened. */
    public void reSet() {
        // A mutable ARGB_8888 copy is edited, so origin stays untouched and reSet can always
        // return to it.
        image = origin == null ? null : origin.copy(Bitmap.Config.ARGB_8888, true);
        doodles.clear();
        mosaics.clear();
        clip = null;
        changed();
    }

    /** Turns the picture, with what is drawn on it, a quarter to the right. */
    public void rotate() {
        if (image == null) return;
        Matrix m = new Matrix();
        m.postRotate(90);
        Bitmap all = getAllRenderBitmap();
        // A 90° turn swaps the sides, so a 1000×800 picture becomes 800×1000; the strokes are
        // flattened into it first because their paths would not line up after rotation.
        bake(Bitmap.createBitmap(all, 0, 0, all.getWidth(), all.getHeight(), m, true));
        // A frame that is open gets reset to the new bounds, since the old one was in unrotated
        // coordinates.
        if (clip != null) clip = new RectF(0, 0, image.getWidth(), image.getHeight());
    }

    /** The picture at its own size with the mosaics under the pen strokes. */
    public Bitmap getAllRenderBitmap() {
        // image must be set before this is called; finish and rotate check this before calling.
        Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(image, 0, 0, null);
        // Mosaics are drawn before pen strokes, in the same order as onDraw, so what is saved
        // matches what was shown.
        for (Stroke s : mosaics) canvas.drawPath(s.path, s.paint);
        for (Stroke s : doodles) canvas.drawPath(s.path, s.paint);
        return out;
    }

    private void bake(Bitmap bitmap) {
        image = bitmap;
        doodles.clear();
        mosaics.clear();
        changed();
    }

    private void changed() {
        if (listener != null) {
            listener.onUndoEnableChanged(!doodles.isEmpty());
            listener.onMskBackEnableChanged(!mosaics.isEmpty());
        }
        invalidate();
    }

    private Paint strokePaint(float width) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeWidth(width);
        return p;
    }

    /** Paints with a coarse (squares) or smoothed (blur) copy of the picture. */
    private Paint mosaicPaint() {
        // A larger step gives coarser cells; for a 1000×800 picture, COMMONMSK shrinks it to 62×50
        // and BLUR to 125×100, and Math.max keeps very small pictures at least 1px.
        int step = mskStyle == MskStyleMode.BLUR ? 8 : 16;
        Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / step), Math.max(1, image.getHeight() / step), true);
        // Scaling back up without filtering keeps hard-edged squares; with filtering it smooths
        // into a blur.
        Bitmap cover = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), mskStyle == MskStyleMode.BLUR);
        Paint p = strokePaint(MOSAIC_WIDTH);
        // The shader is in picture coordinates, like the stroke path, so the stroke reveals the
        // matching part of the coarse copy.
        p.setShader(new BitmapShader(cover, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        return p;
    }

    private void fit() {
        // CENTER keeps the aspect ratio; a 1000×500 picture in a 500×500 view is scaled by 0.5 and
        // shifted down 125px. Math.max avoids an empty target before layout.
        toView.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                new RectF(0, 0, Math.max(1, getWidth()), Math.max(1, getHeight())), Matrix.ScaleToFit.CENTER);
        toView.invert(toImage);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the parent when there is nothing to edit.
        if (image == null || mode == IMGMode.NONE) return false;
        // Rebuilt on each event because the view size or the picture may have changed since the
        // last one.
        fit();
        float[] pt = {event.getX(), event.getY()};
        toImage.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = pt[0];
                downY = pt[1];
                // In crop mode the down event only records the anchor point for the frame.
                if (mode == IMGMode.DOODLE || mode == IMGMode.MOSAIC) {
                    Paint paint = mode == IMGMode.DOODLE ? strokePaint(PEN_WIDTH) : mosaicPaint();
                    if (mode == IMGMode.DOODLE) paint.setColor(penColor);
                    current = new Stroke(new Path(), paint);
                    current.path.moveTo(pt[0], pt[1]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) current.path.lineTo(pt[0], pt[1]);
                if (mode == IMGMode.CLIP) {
                    // min and max normalise the frame, so dragging up or to the left from the
                    // anchor still gives a valid rectangle.
                    clip = new RectF(Math.min(downX, pt[0]), Math.min(downY, pt[1]), Math.max(downX, pt[0]), Math.max(downY, pt[1]));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.path.lineTo(pt[0], pt[1]);
                    (mode == IMGMode.DOODLE ? doodles : mosaics).add(current);
                    current = null;
                    // Runs only when a stroke was finished, so crop drags do not touch the undo
                    // flags.
                    changed();
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) return;
        fit();
        canvas.save();
        canvas.concat(toView);
        canvas.drawBitmap(image, 0, 0, null);
        for (Stroke s : mosaics) canvas.drawPath(s.path, s.paint);
        for (Stroke s : doodles) canvas.drawPath(s.path, s.paint);
        // The stroke still being drawn shows live, even though it is not yet in either list.
        if (current != null) canvas.drawPath(current.path, current.paint);
        if (mode == IMGMode.CLIP && clip != null) {
            Paint frame = strokePaint(4f);
            frame.setColor(Color.WHITE);
            canvas.drawRect(clip, frame);
        }
        canvas.restore();
    }
}
