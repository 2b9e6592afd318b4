/*
 * Plays one video full screen, with the bars hidden, from a local path or a remote URL given in
 * the intent extras. A path containing "http" is first downloaded through VideoCacheManager while
 * a circular progress view shows; the cached file is then played. Any other path is played
 * directly, after a MediaMetadataRetriever supplies the frame size when the extras gave none. Both
 * the video and its cover image are scaled to fit the screen while keeping their aspect ratio. The
 * cover fades out once playback shows a frame. A tap closes the screen, and a long press opens
 * PlayMenuDialog only for downloaded videos when that option is enabled.
 */
package com.pelmevex.app89845.activity.Pai;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.download.DownloadCallback;
import com.pelmevex.app89845.base.download.VideoCacheManager;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.dialog.PlayMenuDialog;
import com.pelmevex.app89845.wedgit.listVideo.widget.CircleProgressView;
import com.pelmevex.app89845.wedgit.listVideo.widget.TextureVideoView;
import com.facebook.drawee.view.SimpleDraweeView;

import okhttp3.Call;

public class VideoPlayActivity extends BaseActivity {

    /**
     * Extra keys read in initData. VIDEO_PATH is required, while the rest fall back to the
     * defaults given there.
     */
    public static final  String VIDEO_PATH = "video_path";
    public static final  String VIDEO_WIDTH = "width";
    public static final  String VIDEO_HEIGHT = "height";
    public static final  String COVER_URL = "cover_url";
    public static final  String SHOW_LONG_CLICK_DIALOG = "show_long_click_dialog";
    public static final  String NO_LOOP = "no_loop";
    public static final  String NEED_MUTE = "need_mute";

    private RelativeLayout          rootLayout;
    private TextureVideoView        videoView;
    private SimpleDraweeView        coverView;
    private CircleProgressView      progressView;

    private String                  videoPath;
    private String                  coverUrl;
    private int                     videoWidth;
    private int                     videoHeight;
    private PlayMenuDialog          menuDialog;

    /**
     * Default true. When the flag is false, menuDialog is never created, so every menuDialog use
     * is guarded by this flag.
     */
    private boolean                 showLongClickDialog = true;
    private boolean                 noLoop = false;
    private boolean                 needMute = false;

    /**
     * Created only for local paths and released right after sizing, so it is not usable later.
     */
    private MediaMetadataRetriever retriever;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBarStatus(false);
        hideSystemUI();
        setContentView(R.layout.activity_video_play);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        coverView = (SimpleDraweeView) findViewById(R.id.sdv_cover);
        progressView = (CircleProgressView) findViewById(R.id.circleProgressView);
        // getExtras must be non-null and VIDEO_PATH must be present, because videoPath.contains is
        // called on the value below.
        videoPath = getIntent().getExtras().getString(VIDEO_PATH);
        videoWidth = getIntent().getExtras().getInt(VIDEO_WIDTH, 0);
        videoHeight = getIntent().getExtras().getInt(VIDEO_HEIGHT, 0);
        coverUrl = getIntent().getExtras().getString(COVER_URL);
        showLongClickDialog = getIntent().getExtras().getBoolean(SHOW_LONG_CLICK_DIALOG, true);
        noLoop = getIntent().getExtras().getBoolean(NO_LOOP, false);
        needMute = getIntent().getExtras().getBoolean(NEED_MUTE, false);

        videoView = (TextureVideoView) findViewById(R.id.videoview_display);


        if (showLongClickDialog) {
            menuDialog = new PlayMenuDialog(mContext);
            menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hideSystemUI();
                }
            });
        }

        if (needMute) {
            videoView.mute();
        }

        videoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Below API 19 the cover fades 200 ms after preparation. Newer versions fade it in
                // onInfo when the first frame renders.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    LogUtils.logObject("ready to start");
                    videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                            animation.setDuration(500L);
                            coverView.startAnimation(animation);
                            coverView.setVisibility(View.INVISIBLE);
                        }
                    }, 200);
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.logObject("onCompletion");
                // With noLoop set, playback pauses at the end. Otherwise nothing is done here.
                if (noLoop) {
                    videoView.pause();
                }
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(mContext, "播放出错，错误码 " + what, Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The visibility check lets the fade run only once, even if the pre-KitKat path
                // has already hidden the cover.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
                        && coverView.getVisibility() == View.VISIBLE) {
                    LogUtils.logObject("ready to start");
                    AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                    animation.setDuration(500L);
                    coverView.startAnimation(animation);
                    coverView.setVisibility(View.INVISIBLE);

                }
                return false;
            }

            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            }
        });

        if (!videoPath.contains("http")) {
            retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "播放出错", Toast.LENGTH_SHORT).show();
                // finish() does not stop this method, so it returns here after a failed
                // setDataSource.
                releaseRetriever();
                this.finish();
                return;
            }
            // Sizing must run before the retriever is released, because adjustVideoSize may read a
            // frame from it when the extras gave no size.
            adjustVideoSize();
            releaseRetriever();
            videoView.setVideoPath(videoPath);
            videoView.start();
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            loadVideo();
        }
        // Runs for both branches, so the cover is sized before any download completes.
        adjustCoverSize();
    }

    private void releaseRetriever() {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadVideo() {
        if (!StringUtils.isEmpty(coverUrl)) {
            // The cover is loaded before the download starts, so the user sees it while waiting.
            ImageUtils2.loadImage(coverView, coverUrl, 200, 200);
        }
        progressView.setVisibility(View.VISIBLE);
        VideoCacheManager.getInstance().download(videoPath, new DownloadCallback() {
            @Override
            protected void onSuccess(String filePath) {
                // Switches videoPath to the cached file, so onStart restarts from the local copy.
                videoPath = filePath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the extras gave no size, adjustCoverSize has already set videoWidth
                        // and videoHeight to the screen size, provided it ran before this
                        // callback. In that case the retriever branch, which needs a retriever
                        // this path never creates, is not taken.
                        adjustVideoSize();
                        progressView.setVisibility(View.GONE);
                        videoView.setVideoPath(videoPath);
                        videoView.start();
                        rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        if (showLongClickDialog) {
                            // The menu gets the cached file path, and the long-press handler is
                            // installed only after the download has succeeded.
                            menuDialog.setVideoPath(filePath);
                            rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    menuDialog.show();
                                    return true;
                                }
                            });
                        }
                    }
                });
            }

            @Override
            protected void onFailure(String reason) {
                // A failed download closes the player instead of leaving the progress view on
                // screen.
                finish();
            }

            @Override
            protected void onProgress(long progress, long countLength, boolean done) {
                progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the fraction downloaded; for example, 512 of 2048 bytes gives
                        // 0.25. It is posted so the view is updated on its own thread.
                        progressView.setProgress((float) progress * 1.0f / countLength);
                    }
                });
            }

            @Override
            protected void onRequest(Call call) {

            }
        });
    }

    /**
     * Fits the video inside the screen while keeping its aspect ratio, reading a frame for the
     * size when none was given. For a 1080x1920 screen and a 1280x720 video, 0.5625 is not greater
     * than 1.778, so the result is 1080 x 607. For a 720x1600 video, 2.22 is greater, so the
     * result is 864 x 1920.
     */
    private void adjustVideoSize() {
        if (videoWidth == 0 || videoHeight == 0) {
            Bitmap bitmap = retriever.getFrameAtTime();
            videoWidth = bitmap.getWidth();
            videoHeight = bitmap.getHeight();
        }

        DisplayMetrics dm = new DisplayMetrics();
        int   w_screen = 0;
        int   h_screen = 0;
        // From API 17, getRealMetrics gives the full display size including the system bar areas,
        // matching the immersive layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;

        //视频的宽高
        int w_video = videoWidth;
        int h_video = videoHeight;

        int width = 0;
        int height = 0;
        if (h_video / (float) w_video > h_screen / (float) w_screen) {
            width = (int) (h_screen * (float) w_video / h_video);
            height = h_screen;
        } else {
            width = w_screen;
            height = (int) (w_screen * (float) h_video / w_video);
        }
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = width;
        params.height = height;
        LogUtils.logObject("screen width:" + getResources().getDisplayMetrics().widthPixels);
        LogUtils.logObject("video width:" + params.width);
        LogUtils.logObject("video height:" + params.height);
        videoView.setLayoutParams(params);
    }

    /**
     * Uses the same fit as adjustVideoSize, but with no known video size it substitutes the screen
     * size, so the cover fills the screen. This also leaves the width and height non-zero for
     * later sizing calls.
     */
    private void adjustCoverSize() {
        DisplayMetrics dm = new DisplayMetrics();
        int   w_screen = 0;
        int   h_screen = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = dm.widthPixels;
            videoHeight = dm.heightPixels;
        }

        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;

        //视频的宽高
        int w_video = videoWidth;
        int h_video = videoHeight;

        int width = 0;
        int height = 0;
        if (h_video / (float) w_video > h_screen / (float) w_screen) {
            width = (int) (h_screen * (float) w_video / h_video);
            height = h_screen;
        } else {
            width = w_screen;
            height = (int) (w_screen * (float) h_video / w_video);
        }
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        params.width = width;
        params.height = height;
        coverView.setLayoutParams(params);
    }


    protected void hideSystemUI() {
        // On API 12 to 18, the hide-navigation and fullscreen flags are set; on API 19+ the
        // bars are hidden with sticky immersive mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only when playback is running and not finished, so a completed video is not
        // touched.
        if (videoView.isPlaying() && !videoView.isCompleted()) {
            videoView.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bars can reappear while the activity is in the background, so they are hidden again on
        // every start.
        hideSystemUI();
        // Restarts playback after onStop paused it, skipping finished videos and empty paths.
        if (!videoView.isPlaying() && !TextUtils.isEmpty(videoPath) && !videoView.isCompleted()) {
            videoView.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes for the new screen size. By now the width and height are set, so no frame is
        // read.
        adjustVideoSize();
        LogUtils.logObject("onConfigurationChanged====>" + newConfig.screenLayout);

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
