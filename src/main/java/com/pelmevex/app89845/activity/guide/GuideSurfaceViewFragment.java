/*
 * Plays an intro video on a guide page and lets the user tap through to the main tab screen.
 * initView creates the MediaPlayer and registers the fragment as the surface callback.
 * surfaceCreated then attaches the player to the surface, loads the video from an app resource URI
 * and prepares it synchronously. setUserVisibleHint replays the video from the start whenever the
 * page becomes visible after preparation, and disables the surface when the page is hidden. The
 * surface stays disabled, so taps on it do nothing, until playback completes.
 */
package com.pelmevex.app89845.activity.guide;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseFragment;

/**
 * 首页引导页 SurfaceView
 */

public class GuideSurfaceViewFragment extends BaseFragment implements SurfaceHolder.Callback {

    @BindView(R.id.surfaceview)
    SurfaceView surfaceView;

    /**
     * Created in initView and released in onDestroy; setUserVisibleHint checks it for null because
     * the hint can arrive before initView has run.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Set only after prepare succeeds, so setUserVisibleHint never starts an unprepared player; it
     * stays false if loading the video throws.
     */
    private boolean isPrepared;

    @Override
    protected void initView() {
        ButterKnife.bind(getActivity());
        initMediaPlayer();
        setListeners();
    }

    private void initMediaPlayer() {
        // Starts disabled so the skip listener below ignores taps while the video is still
        // playing.
        surfaceView.setEnabled(false);
        mediaPlayer = new MediaPlayer();
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    private void setListeners() {
        //播放完毕
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                surfaceView.setEnabled(true);
            }
        });

        //当SurfaceView被点击的时候直接跳过视频进入主界面
        surfaceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainTabActivity.class);
                startActivity(intent);
                // Finishing the host activity keeps the guide off the back stack once the main
                // screen is open.
                getActivity().finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_surfaceview;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(surfaceHolder);

        try {
            // 加载应用资源中的视频文件
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/2131558400"));
            // prepare blocks until the video is ready; on any failure the exception is only
            // printed, isPrepared stays false and the surface stays disabled.
            mediaPlayer.prepare();
            isPrepared = true;
            // Plays once prepared while the page shows; its completion turns the skip tap on.
            if (getUserVisibleHint()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (mediaPlayer != null && isPrepared) {
                // Rewinding to 0 before start makes the video restart from the beginning instead
                // of resuming mid-way.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                }
                mediaPlayer.start();
            }
        } else {
            // The view may not be bound yet when the hint changes, hence the null check.
            if (surfaceView != null) {
                surfaceView.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop is called only while playing; release then frees the player in every case.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }
}
