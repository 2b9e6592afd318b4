/*
 * Runs the camera preview on this surface and uses the same Camera for both MediaRecorder video
 * and still photos. The camera field is shared state: null means not open, and every action checks
 * it first. init registers the surface callbacks, which open the camera when the surface appears
 * and release it when it goes. record unlocks the camera for MediaRecorder and starts a countdown
 * timer. stopRecord, whether called early or when the timer ends, stops the recorder and relocks
 * the camera. switchCamera releases the open camera and opens the other facing.
 */
package com.pelmevex.app89845.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * The camera preview of the recorder: records a video of up to ten seconds (progress told every
 * 100 ms) or takes a photo, with the front or back camera, zoom and tap-to-focus. Where the
 * machine has no camera, opening it does nothing.
 */
@SuppressWarnings("deprecation")
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback {

    public interface RecordStartListener {
        void onRecordFinish();
    }

    public interface RecordProgressListener {
        void onProgress(int millisUntilFinished, int currentMillis);
    }

    public interface PhotoTakenListener {
        void onPhotoTaken(Bitmap bitmap);
    }

    /**
     * The limit in seconds. The countdown runs for 10 × 1000 = 10000 ms.
     */
    private static final int RECORD_MAX_TIME = 10;

    private Camera camera;
    private MediaRecorder recorder;
    private File recordFile;
    private String photoFilePath;
    private RecordProgressListener progressListener;
    private CountDownTimer timer;
    /**
     * The facing constant is passed to Camera.open as the camera id, and switchCamera flips it.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int orientation;
    /**
     * Fixed video size, used by record.
     */
    private int width = 640, height = 480;
    /**
     * While true, surfaceCreated does not open the camera.
     */
    private boolean showingDialog;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called, or surfaceCreated and surfaceDestroyed never run, so the camera is neither
     * opened nor released with the surface.
     */
    public void init() {
        getHolder().addCallback(this);
    }

    public void openCamera() {
        try {
            camera = Camera.open(cameraId);
            // The preview starts only when the surface is already valid. Otherwise the camera
            // stays open without a preview, and surfaceCreated will not reopen it because camera
            // is no longer null.
            if (camera != null && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
            }
        } catch (Exception e) {
            // An open failure, such as a busy or missing camera, leaves camera null, so the later
            // actions do nothing.
            camera = null;
        }
    }

    public void switchCamera() {
        // The open camera, and any recording on it, must be released before another camera can be
        // opened.
        release();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera();
    }

    /** Records until the maximum time, then tells the listener. */
    public void record(final RecordStartListener listener) {
        // With no camera open, nothing is recorded and the listener is never called.
        if (camera == null) {
            return;
        }
        try {
            // Each recording gets a new temp file in the cache folder, and recordFile points to
            // the newest one.
            recordFile = File.createTempFile("record", ".mp4", getContext().getCacheDir());
            // MediaRecorder can only take the camera after unlock. stopRecord locks it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders, size,
            // hint and file, then prepare and start. Moving a call throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(width, height);
            recorder.setOrientationHint(orientation);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any setup failure the recorder is released and the camera relocked. No timer
            // starts, and the listener is not told.
            stopRecord();
            return;
        }
        timer = new CountDownTimer(RECORD_MAX_TIME * 1000, 100) {
            @Override
            public void onTick(long left) {
                if (progressListener != null) {
                    // Ticks come every 100 ms with the time left and the time elapsed, so 7300 ms
                    // left reports 2700 ms done.
                    progressListener.onProgress((int) left, (int) (RECORD_MAX_TIME * 1000 - left));
                }
            }

            @Override
            public void onFinish() {
                // Recording is stopped before the listener runs, so recordFile is finished when
                // the listener reads it.
                stopRecord();
                if (listener != null) {
                    listener.onRecordFinish();
                }
            }
        }.start();
    }

    public void stopRecord() {
        if (timer != null) {
            // Cancelling first keeps an early stop from also firing onFinish later.
            timer.cancel();
            timer = null;
        }
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no data was recorded yet, for example when
                // stopped right after starting. The recorder is released anyway.
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
            if (camera != null) {
                // Relocking gives the camera back to this view for preview and photos.
                camera.lock();
            }
        }
    }

    /** Takes a photo, saves it as a JPEG in the cache, and hands the picture on. */
    public void takePicture(int reqWidth, int reqHeight, final PhotoTakenListener listener) {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is set, so data holds the compressed picture.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                try {
                    File file = File.createTempFile("photo", ".jpg", getContext().getCacheDir());
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                    }
                    // If writing fails, photoFilePath keeps its earlier value, and the listener is
                    // still called.
                    photoFilePath = file.getAbsolutePath();
                } catch (Exception ignored) {
                }
                if (listener != null) {
                    // The bitmap is decoded at full size from the same bytes that were written to
                    // the file.
                    listener.onPhotoTaken(BitmapFactory.decodeByteArray(data, 0, data.length));
                }
            }
        });
    }

    public void focusAt(float x, float y) {
        if (camera == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        try {
            Camera.Parameters p = camera.getParameters();
            if (p.getMaxNumFocusAreas() > 0) {
                // Maps view pixels to the camera's −1000..1000 focus space. On a view 1080 wide, x
                // = 540 gives 0 and x = 0 gives −1000, so the 200-wide box is clamped to
                // −1000..−900.
                int fx = (int) (x / getWidth() * 2000 - 1000), fy = (int) (y / getHeight() * 2000 - 1000);
                Rect r = new Rect(Math.max(-1000, fx - 100), Math.max(-1000, fy - 100),
                        Math.min(1000, fx + 100), Math.min(1000, fy + 100));
                p.setFocusAreas(Collections.singletonList(new Camera.Area(r, 1000)));
                camera.setParameters(p);
            }
            // Auto-focus runs even where focus areas are not supported. A RuntimeException from
            // the camera is ignored.
            camera.autoFocus(null);
        } catch (RuntimeException ignored) {
        }
    }

    /** step: the change as a share of the camera's zoom range (negative zooms out). */
    public void setZoom(float step) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        if (p.isZoomSupported()) {
            // step is scaled by the zoom range. With maxZoom 30, step 0.1 adds 3, and the result
            // is clamped to 0..maxZoom.
            int z = p.getZoom() + Math.round(step * p.getMaxZoom());
            p.setZoom(Math.max(0, Math.min(p.getMaxZoom(), z)));
            camera.setParameters(p);
        }
    }

    public void release() {
        // Any recording is stopped first, because the recorder holds the camera.
        stopRecord();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setMediaRecorderOrientation(int degrees) {
        orientation = degrees;
    }

    public int getmCurrentOrientation() {
        return orientation;
    }

    public void setOnRecordProgressListener(RecordProgressListener l) {
        progressListener = l;
    }

    public void setShowingDialog(boolean showing) {
        showingDialog = showing;
    }

    public File getRecordFile() {
        return recordFile;
    }

    public String getPhotoFilePath() {
        return photoFilePath;
    }

    public int getRecordMaxTime() {
        return RECORD_MAX_TIME;
    }

    public int getmWidth() {
        return width;
    }

    public int getmHeight() {
        return height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera when the surface is ready, unless it is already open or a dialog is
        // showing.
        if (camera == null && !showingDialog) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released with the surface and opened again on the next surfaceCreated.
        release();
    }
}
