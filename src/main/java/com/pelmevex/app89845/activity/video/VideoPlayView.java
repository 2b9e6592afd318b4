/*
 * A RelativeLayout that inflates a video item layout, shows an optional cover image over an Aliyun
 * render view, and hands playback to the shared VideoPlayerController singleton. Callers set the
 * URL and cover with setVideo before startPlayback, because startPlayback reads videoUrl when it
 * builds the source. The view registers itself as the prepared and error listener on its render
 * view. The cover is hidden as soon as rendering starts, or faded out shortly after preparation if
 * it is still visible. A playback failure shows only a toast with the error code.
 */
package com.pelmevex.app89845.activity.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.listVideo.widget.CircleProgressView;
import com.qianfanyun.base.wedgit.playvideo.AliyunRenderView;
import com.wangjing.utilslibrary.StringUtil;

import imageloader.ImageLoader;

import videoplayer.VideoPlayerController;

public class VideoPlayView extends RelativeLayout implements IPlayer.OnPreparedListener, IPlayer.OnErrorListener{
    public Context context;
    public RelativeLayout rootLayout;
    public ImageView playIcon,coverImage;
    public CircleProgressView progressView;
    public RelativeLayout errorLayout;
    public AliyunRenderView renderView;
    public Button retryButton;
    public String videoUrl ; // 播放的视频url
    public String coverUrl ; // 封面
    public VideoPlayView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Every constructor calls this, so each instance inflates the layout into itself and wires the
     * render view listeners before any setter runs.
     */
    private void initView() {

        inflate(context, R.layout.publish_view_video_item, this);

        rootLayout = findViewById(R.id.rl_root);
        coverImage = findViewById(R.id.sdv_cover);
        progressView = findViewById(R.id.circleProgressView);
        renderView = findViewById(R.id.videoview_display);
        renderView.setOnPreparedListener(this);
        renderView.setOnErrorListener(this);
        // Setting the cover INVISIBLE keeps its layout space while revealing the first rendered
        // frame underneath.
        renderView.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                coverImage.setVisibility(INVISIBLE);
            }
        });
    }

    private void stopPlayback() {
        VideoPlayerController.INSTANCE.play();
    }

    private void pausePlayback() {
        VideoPlayerController.INSTANCE.play();
    }

    /**
     * Builds a UrlSource from the current videoUrl, binds the shared controller to this view's
     * render view with aspect-fit scaling, then starts it.
     */
    public void startPlayback() {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        VideoPlayerController playerController = VideoPlayerController.INSTANCE;
        playerController.initPlayView(MyApplication.mContext, renderView, IPlayer.ScaleMode.SCALE_ASPECT_FIT, true);
        playerController.setUrlSource(urlSource);
        playerController.play();
    }

    /**
     * 设置视频资源
     * @param url 视频资源地址
     * @param cover 封面
     */
    public void setVideo(String url, String cover) {
        videoUrl = url;
        coverUrl = cover;
        // A null or empty cover removes the image with GONE; otherwise it is shown and loaded from
        // the cover URL.
        if (!StringUtil.isEmpty(cover)){
            coverImage.setVisibility(VISIBLE);
            ImageLoader.INSTANCE.loadImage(coverImage, cover);
        } else{
            coverImage.setVisibility(GONE);
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // The application context is used, so the toast does not depend on the host activity; the
        // ErrorInfo code is the only detail shown.
        Toast.makeText(MyApplication.mContext, "播放出错，错误码 " + errorInfo.getCode(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPrepared() {
        // Only a cover that is still visible at preparation gets the fade. After 200 ms it fades
        // from alpha 1 to 0 over 500 ms, and it is set INVISIBLE so it stays hidden when the
        // animation ends.
        if (coverImage.getVisibility() == View.VISIBLE) {
            renderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
                    animation.setDuration(500);
                    coverImage.startAnimation(animation);
                    coverImage.setVisibility(View.INVISIBLE);
                }
            }, 200);
        }
    }

}
