/*
 * Wraps a TextureVideoView that fills the frame, with a share icon pinned to the top-right that
 * starts hidden. setVideoInfo loads the video's URL, seeks to the saved progress and starts
 * playback. A tap on the video switches between full screen and normal by asking the host Activity
 * for landscape or portrait, and the portrait flag records which mode the view believes it is in.
 * The share icon stays hidden until setShareIconVisiable supplies a callback for it.
 */
package com.pelmevex.app89845.wedgit.playvideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelmevex.app89845.wedgit.listVideo.widget.TextureVideoView;
import com.qianfanyun.base.entity.infoflowmodule.ContentPayVideoInfo;

import callback.DataCallback;

/**
 * Plays a paid video from where the viewer left it, with a share icon and a full-screen mode
 * (landscape) that exitFullScreen leaves.
 */
public class ContentPayVideoPlayView extends FrameLayout {

    private final TextureVideoView videoView;
    private final ImageView shareIcon;
    /**
     * True until enterFullScreen manages to request landscape; the click toggle and isPortrait
     * both read it.
     */
    private boolean portrait = true;

    public ContentPayVideoPlayView(Context context) {
        this(context, null);
    }

    public ContentPayVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TextureVideoView(context);
        // The video is added first so the share icon, added afterwards, draws on top of it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shareIcon = new ImageView(context);
        shareIcon.setImageResource(android.R.drawable.ic_menu_share);
        shareIcon.setVisibility(GONE);
        addView(shareIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (portrait) {
                    enterFullScreen();
                } else {
                    exitFullScreen();
                }
            }
        });
    }

    public void setVideoInfo(ContentPayVideoInfo info, String videoId) {
        videoView.setVideoPath(info.getUrl());
        // seekTo takes an int, so the saved progress is narrowed before seeking.
        videoView.seekTo((int) info.getCurrentProgress());
        videoView.start();
    }

    public void setShareIconVisiable(final DataCallback callback) {
        shareIcon.setVisibility(VISIBLE);
        shareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives null; it only signals that the icon was tapped.
                callback.getData(null);
            }
        });
    }

    public boolean isPortrait() {
        return portrait;
    }

    private void enterFullScreen() {
        // With a non-Activity context nothing changes and portrait stays true, so every tap tries
        // full screen again.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            portrait = false;
        }
    }

    public void exitFullScreen() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Reset even when the context is not an Activity, unlike in enterFullScreen, so the flag
        // always returns to portrait here.
        portrait = true;
    }
}
