/*
 * Shows a picture fitted to the view and turns touches into tap, outside-tap and long-press
 * callbacks through one gesture detector. loadImage decodes local paths directly on the calling
 * thread; web addresses are fetched on a new thread into a cache file named from the address, and
 * decoding is posted back to the main thread. The file listener is told only after a bitmap was
 * decoded and shown, with the file and the path as given.
 */
package com.pelmevex.app89845.photoview.PhotoImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import gesture.OnOutsidePhotoTapListener;
import listener.OnFileReadyListener;
import listener.OnTapListener;

/**
 * The picture of the photo viewer: loads a local file or a web picture (saved to the cache, then
 * told to the file listener), fits it to the view, and reports taps, taps beside it and long presses.
 */
public class PhotoImageView extends ImageView {

    public interface OnImageLongClickListener {
        void onImageLongClick();
    }

    private OnFileReadyListener fileListener;
    private OnTapListener tapListener;
    private OnOutsidePhotoTapListener outsideListener;
    private OnImageLongClickListener longClickListener;
    /**
     * Carries decoding and display back to the main thread, where views may be touched.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final GestureDetector detector;

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to the detector.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap beyond the picture goes to the outside listener when one is set; otherwise
                // every tap, inside or beyond the picture, goes to the tap listener.
                if (outsideListener != null && !pictureBounds().contains(e.getX(), e.getY())) {
                    outsideListener.onOutsidePhotoTap(PhotoImageView.this);
                } else if (tapListener != null) {
                    tapListener.onTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onImageLongClick();
                }
            }
        });
    }

    /**
     * Maps the drawable's own size through the image matrix into view space and adds the padding.
     * With FIT_CENTER, a 1000x500 picture in a 500x500 view without padding gives 0,125 to
     * 500,375. Without a drawable the rectangle is empty, so every tap counts as outside.
     */
    private RectF pictureBounds() {
        RectF r = new RectF();
        if (getDrawable() != null) {
            r.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            Matrix m = getImageMatrix();
            m.mapRect(r);
            r.offset(getPaddingLeft(), getPaddingTop());
        }
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Since onDown claims every press, the detector's result makes the view consume all
        // touches.
        return detector.onTouchEvent(event);
    }

    /** path: a file on this machine (its path or a file:// address, as the photo picker hands it) or an http(s) address. */
    public void loadImage(final String path) {
        if (path == null) {
            return;
        }
        if (!path.startsWith("http")) {
            show(new File(path.startsWith("file://") ? path.substring("file://".length()) : path), path);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same address always maps to the same cache file, so an existing file is
                // reused without fetching.
                File file = new File(getContext().getCacheDir(), "photo_" + Integer.toHexString(path.hashCode()));
                if (!file.exists()) {
                    try {
                        HttpURLConnection c = (HttpURLConnection) new URL(path).openConnection();
                        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buf = new byte[8192];
                            // Copies in 8 KB chunks until read returns -1 at the end of the
                            // stream.
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                            }
                        }
                    } catch (Exception e) {
                        // A failed fetch removes any partial file so a later call fetches again
                        // instead of reusing it; nothing is shown and no listener is told.
                        file.delete();
                        return;
                    }
                }
                final File done = file;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        show(done, path);
                    }
                });
            }
        }).start();
    }

    /** Shows a downloaded file; the flag is kept for the callers and changes nothing. */
    public void displayImage(String path, boolean flag) {
        loadImage(path);
    }

    private void show(File file, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // A file that does not decode leaves the current picture in place and tells no listener.
        if (bitmap != null) {
            setImageBitmap(bitmap);
            if (fileListener != null) {
                fileListener.onFileReady(file, path);
            }
        }
    }

    public void setOnFileReadyListener(OnFileReadyListener l) {
        fileListener = l;
    }

    public void setOnTapListener(OnTapListener l) {
        tapListener = l;
    }

    public void setOutsidePhotoTapListener(OnOutsidePhotoTapListener l) {
        outsideListener = l;
    }

    public void setOnImageLongClickListener(OnImageLongClickListener l) {
        longClickListener = l;
    }
}
