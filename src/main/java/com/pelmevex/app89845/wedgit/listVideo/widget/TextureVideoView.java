/*
 * Ties a MediaPlayer's life to the texture's surface. A player is built only once both a path and
 * a surface exist; whichever arrives second triggers prepare(), and losing the surface releases
 * the player. Start and seek requests made before preparation are held in playWhenReady and
 * seekWhenPrepared and applied by the prepared listener. Each player event is forwarded to the
 * MediaPlayerCallback, and the video size is also passed to ScalableTextureView so the picture is
 * rescaled.
 */
package com.pelmevex.app89845.wedgit.listVideo.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a video file on a TextureView with MediaPlayer; the caller hears the player's events
 * through a MediaPlayerCallback.
 */
public class TextureVideoView extends ScalableTextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    /**
     * Null before both a path and a surface exist, and after release(); prepare() will not build a
     * second player while it is set.
     */
    private MediaPlayer player;
    private Surface surface;
    private String path;
    private MediaPlayerCallback callback;
    /**
     * Set only by the prepared listener. Start, pause, stop and seekTo touch the player only when
     * it is true, because MediaPlayer rejects those calls before preparation.
     */
    private boolean prepared;
    private boolean completed;
    /**
     * Survives release(), so a start() before the surface exists still plays once a new player is
     * ready, and a new path plays at once if the last one was playing.
     */
    private boolean playWhenReady;
    /**
     * Applied on prepare only when positive, then reset to 0.
     */
    private int seekWhenPrepared;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback cb) {
        callback = cb;
    }

    public void setVideoPath(String videoPath) {
        // Any current player is released first, so switching paths never leaves two players. If
        // there is no surface yet, prepare() returns and the surface callback builds the player
        // later.
        release();
        path = videoPath;
        prepare();
    }

    private void prepare() {
        if (path == null || surface == null || player != null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setSurface(surface);
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (callback != null) {
                        callback.onPrepared(mp);
                    }
                    // The callback's onPrepared runs before the pending seek and start take
                    // effect.
                    if (seekWhenPrepared > 0) {
                        mp.seekTo(seekWhenPrepared);
                        seekWhenPrepared = 0;
                    }
                    if (playWhenReady) {
                        mp.start();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    completed = true;
                    if (callback != null) {
                        callback.onCompletion(mp);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false when no callback is set leaves the error unhandled; by
                    // MediaPlayer's contract the completion listener then runs, which sets
                    // completed.
                    return callback != null && callback.onError(mp, what, extra);
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return callback != null && callback.onInfo(mp, what, extra);
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (callback != null) {
                        callback.onBufferingUpdate(mp, percent);
                    }
                }
            });
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // The width call updates the scale with the new width and the old height, and
                    // the height call then corrects it.
                    setContentWidth(width);
                    setContentHeight(height);
                    if (callback != null) {
                        callback.onVideoSizeChanged(mp, width, height);
                    }
                }
            });
            // Preparation is asynchronous; the prepared listener above finishes the setup.
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource and the other setup calls can throw; the error is reported as
            // MEDIA_ERROR_UNKNOWN. player stays set, so prepare() will not try again until
            // release().
            if (callback != null) {
                callback.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void play() {
        start();
    }

    public void start() {
        // completed is cleared so isCompleted reads false once playback is asked to resume.
        completed = false;
        playWhenReady = true;
        if (player != null && prepared) {
            player.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (player != null && prepared) {
            player.pause();
        }
    }

    /**
     * Pauses and rewinds to the start but keeps the player, unlike stopPlayback, which releases
     * it.
     */
    public void stop() {
        playWhenReady = false;
        if (player != null && prepared) {
            player.pause();
            player.seekTo(0);
        }
    }

    public void stopPlayback() {
        release();
    }

    public void seekTo(int msec) {
        if (player != null && prepared) {
            player.seekTo(msec);
        } else {
            // Before preparation the seek is held, and only the latest value is kept.
            seekWhenPrepared = msec;
        }
    }

    public void mute() {
        // Affects only the current player; a player built later, for example after setVideoPath,
        // starts at normal volume.
        if (player != null) {
            player.setVolume(0, 0);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public boolean isCompleted() {
        return completed;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // playWhenReady and seekWhenPrepared are left as they are, so the next player picks them
        // up.
        prepared = false;
        completed = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A Surface wraps the texture for MediaPlayer, and prepare() runs now if a path has
        // already been set.
        surface = new Surface(texture);
        prepare();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) {
            surface.release();
        }
        surface = null;
        // Returning true tells the TextureView to release the SurfaceTexture itself; the player
        // and the Surface are released first, above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
