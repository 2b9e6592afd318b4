package com.pelmevex.app89845.activity.live;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelmevex.app89845.databinding.ActivityStartliveBinding;
import com.pelmevex.app89845.entity.live.LiveEntity;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

import java.util.Locale;

import api.LiveApi;
import liveutil.StreamingHelper;
import net.RetrofitManager;

/**
 * A streamer's live: the start button opens a live on the server and starts the stream (the camera and
 * the streaming engine are the liveutil stand-ins), then the screen counts the live's duration each
 * second; back asks whether to end it, and ending it closes the live on the server and opens
 * LiveFinishActivity with the live's summary.
 */
public class StartLiveActivity extends BaseActivity {

    public ActivityStartliveBinding binding;
    public Handler liveHandler;
    public ProgressDialog progressDialog;
    /** The panel shown when the stream breaks off; none does on this host. Its retry resets it. */
    public LivePanel livePanel;
    public LiveEntity liveBean;
    public String liveDuration = "00:00:00";
    public String musicUrl, musicName;
    public boolean isMusicPlaying, isMusicStopped;
    public boolean closedByUser, liveStopped, isLiveFinished;
    private int liveSeconds;

    @Override
    public void setAppTheme() {
        setStatusBarIconDark(false);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding = (ActivityStartliveBinding) new StartLiveBindingLambda(this).invoke();
        liveHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 100) {
                liveSeconds++;
                liveDuration = String.format(Locale.US, "%02d:%02d:%02d", liveSeconds / 3600, liveSeconds / 60 % 60, liveSeconds % 60);
                tickLater();
            }
            return true;
        });
        StreamingHelper.setStreamingStateCallback(new StartLiveRestartListener());
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        binding.includeStart.getRoot().setVisibility(landscape ? View.GONE : View.VISIBLE);
        binding.includeStartLandscape.getRoot().setVisibility(landscape ? View.VISIBLE : View.GONE);
        binding.includeStart.btnStartLive.setOnClickListener(v -> startLive());
        binding.includeStartLandscape.btnStartLive.setOnClickListener(v -> startLive());
        binding.includeStart.btnCloseLive.setOnClickListener(v -> finish());
        binding.includeStartLandscape.btnCloseLive.setOnClickListener(v -> finish());
        binding.rlMusic.setOnClickListener(v -> {
            Custom2btnDialog dialog = new Custom2btnDialog(mContext);
            dialog.getOkButton().setOnClickListener(new StartLiveDialogClickListener(dialog, "music", this));
            dialog.showInfo("确定关闭背景音乐吗？", "确定", "取消");
        });
    }

    private void startLive() {
        binding.includeStart.btnStartLive.setEnabled(false);
        binding.includeStartLandscape.btnStartLive.setEnabled(false);
        binding.includeStart.btnCloseLive.setEnabled(false);
        binding.includeStartLandscape.btnCloseLive.setEnabled(false);
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在开启直播...");
        progressDialog.show();
        RetrofitManager.getInstance().create(LiveApi.class).startLive(getResources().getConfiguration().orientation)
                .enqueue(new StartLiveRequestCallback(this));
    }

    /** Shows the opened live and starts its stream; a restarted one keeps counting its duration. */
    public void handleLiveInfo(LiveEntity info, boolean isRestart) {
        if (info == null || info.getData() == null) {
            return;
        }
        liveBean = info;
        binding.includeStart.getRoot().setVisibility(View.GONE);
        binding.includeStartLandscape.getRoot().setVisibility(View.GONE);
        binding.liveInfoLayout.getRoot().setVisibility(View.VISIBLE);
        binding.liveInfoLayout.hotLayout.tvHotNum.setText(info.getData().getHot());
        binding.liveInfoLayout.tvLookNum.setText(info.getData().getLook() + "观看");
        StreamingHelper.startStreaming();
        if (!isRestart) {
            liveSeconds = 0;
            tickLater();
        }
    }

    private void tickLater() {
        final StartLiveDelayCallback callback = new StartLiveDelayCallback(this);
        liveHandler.postDelayed(callback::onComplete, 1000);
    }

    /** Closes the live on the server; unless keepOpen, its answer ends the screen. */
    public void closeLive(boolean keepOpen) {
        liveStopped = true;
        StreamingHelper.setStreamingStateCallback(new StartLiveEmptyStreamListener());
        RetrofitManager.getInstance().create(LiveApi.class).closeLive(liveBean.getData().getLive_id())
                .enqueue(new StartLiveFinishCallback(keepOpen, this));
    }

    @Override
    public void onBackPressed() {
        if (liveBean == null || isLiveFinished) {
            super.onBackPressed();
            return;
        }
        Custom2btnDialog dialog = new Custom2btnDialog(mContext);
        dialog.getOkButton().setOnClickListener(new StartLiveConfirmClickListener(dialog, "closelive", this));
        dialog.showInfo("确定结束直播吗？", "结束", "继续直播");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        liveHandler.removeCallbacksAndMessages(null);
        // A live left without ending it is closed on the server all the same.
        if (liveBean != null && !closedByUser && !isLiveFinished) {
            closeLive(true);
        }
    }

    public static class LivePanel extends Dialog {
        public LivePanel(Context context) {
            super(context);
        }

        public void reset() {
            StreamingHelper.startStreaming();
        }
    }
}
