// Stand-in for the Aliyun player's IPlayer: the listener types and scale modes that playing views
// (com.qianfanyun.base.wedgit.playvideo.AliyunRenderView over Android's MediaPlayer) report through.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {
    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnStateChangedListener {
        void onStateChanged(int state);
    }
}
