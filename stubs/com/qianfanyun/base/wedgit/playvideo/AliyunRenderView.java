// Stand-in for the maker's AliyunRenderView, the surface of the third-party video player, which is not rebuilt
// here: a plain frame that keeps the listeners and mute state and renders no video.
package com.qianfanyun.base.wedgit.playvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AliyunRenderView extends FrameLayout {
    private Object onPrepared, onError, onRenderingStart, onStateChanged;
    private boolean mute;

    public AliyunRenderView(Context context) {
        super(context);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(Object listener) { onPrepared = listener; }

    public void setOnErrorListener(Object listener) { onError = listener; }

    public void setOnRenderingStartListener(Object listener) { onRenderingStart = listener; }

    public void setOnStateChangedListener(Object listener) { onStateChanged = listener; }

    public void setMute(boolean mute) { this.mute = mute; }

    public void pause() { }
}
