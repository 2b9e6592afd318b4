/*
 * Shows a full-screen start ad and then hands control back to the host through CallBack, choosing
 * among a backend ad, a merged cloud ad and a third-party splash ad. showAd parses the module item
 * by its type code, may wait for an asynchronous cloud-content load, and then calls showRandomAd,
 * which picks one source by priority. setQfAd then sets up the tag, button text, image or video,
 * click targets and the show timer. MyCountDownTimer counts down the skip label and ends the ad,
 * and TimeSkipCountDownTimer ends it early unless the image loads or the video reaches state 2
 * first. initView casts the top activity to AppCompatActivity and registers this view as its
 * lifecycle observer, and jumpMainTab removes it again.
 */
package com.pelmevex.app89845.newforum.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.request.RequestOptions;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.RouteUtil;
import com.pelmevex.app89845.wedgit.CountDownTimerBase;
import com.pelmevex.app89845.wedgit.LightningConstraintLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.qianfanyun.base.entity.QfAdEntity;
import com.qianfanyun.base.entity.cloudad.AdContentEntity;
import com.qianfanyun.base.entity.cloudad.SmartCloudAdEntity;
import com.qianfanyun.base.entity.gdt.GdtAdEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.util.AdManager;
import com.qianfanyun.base.util.AdStatisticsUtil;
import com.qianfanyun.base.util.GdtAdLoader;
import com.qianfanyun.base.wedgit.playvideo.AliyunRenderView;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.ClickUtil;
import com.wangjing.utilslibrary.DensityUtil;
import com.wangjing.utilslibrary.FeatureUtil;
import com.wangjing.utilslibrary.StringUtil;

import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import videoplayer.VideoPlayerController;

import json.JsonUtil;

import splashad.SplashAdListener;

import date.DateUtil;

import screen.ScreenUtil;

/**
 * The annotated onDestroy, onPause, onResume and onStop methods run for the top activity's
 * lifecycle, not this view's attach state.
 */
public class FullAdWeight extends LinearLayout implements LifecycleObserver {

    private Button btn_pass;
    private CheckBox cb_voice;
    private ImageView img_start;
    /**
     * Total show duration passed to MyCountDownTimer as milliseconds; setQfAd overwrites it with
     * the ad's time, or 3000 when that is 0.
     */
    private int show_time = 1000;
    private TextView tvAdTag;

    private AliyunRenderView videoView;
    /**
     * Cap on the watch-button text length; a 15-character tip is shown as its first 12 characters
     * plus "...".
     */
    private static final int MAX_WATCH_AD_LENGTH = 12;
    private FrameLayout fl_layout;
    private TextView tvWatchAd;
    /**
     * Holds the R.id.rl_watch_ad strip, which is shown and used as the click target only when the
     * ad's click area is 1.
     */
    private LightningConstraintLayout lightningConstraintLayout;
    private ImageView sdvCloudAd;
    private RelativeLayout rlLogo;
    private ImageView img_logo;

    /**
     * 判断时候跳过到首页
     */
    public boolean canJump = false;
    /**
     * The three candidate sources, tried in this order by showRandomAd: qfAdEntity, then
     * cloudAdEntity with a non-zero ad id, then gtdAdEntity when the open_gdt feature is enabled.
     */
    private GdtAdEntity gtdAdEntity;
    private QfAdEntity qfAdEntity;
    private QfAdEntity cloudAdEntity;
    /**
     * Started only when the ad's time_skip is above 0, and cancelled once the image finishes
     * loading or fails, or the video reports state 2; if it runs out first, the ad ends.
     */
    private TimeSkipCountDownTimer timeSkipCountDownTimer;
    /**
     * Last state reported by the video player's listener, starting at -2; setQfAd skips video
     * setup at 3, onPause pauses only at 3, and onStop releases unless it is still -2.
     */
    private int mPlayerState = -2;

    /**
     * jumpMainTab calls next, and a routed click calls gotoWebView just before jumpMainTab, so the
     * host sees gotoWebView followed by next.
     */
    public interface CallBack {
        //返回到首页
        void next();

        // 跳转到网页
        void gotoWebView();
    }

    CallBack callBack;
    /**
     * Used for dp conversion, the config lookup, routing and statistics reporting.
     */
    public Context mContext;

    /**
     * Glide listener for the start image; both outcomes cancel the skip timer, and returning false
     * lets Glide still set the loaded or error drawable on the target.
     */
    public class StartSdvControllerListener implements RequestListener<Drawable> {
        private boolean isNeedAdjust;
        private ImageView sdv;
        private QfAdEntity qfAdEntity;

        public StartSdvControllerListener(QfAdEntity qfAdEntity,ImageView sdv, boolean isNeedAdjust) {
            this.qfAdEntity = qfAdEntity;
            this.isNeedAdjust = isNeedAdjust;
            this.sdv = sdv;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // After a failed load the ad ends only through the show timer or a user action.
            if(timeSkipCountDownTimer != null){
                timeSkipCountDownTimer.cancel();
                timeSkipCountDownTimer = null;
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if(timeSkipCountDownTimer != null){
                timeSkipCountDownTimer.cancel();
                timeSkipCountDownTimer = null;
            }
            // Reapplies the skip-button rule once the image is ready: show_pass_type 0 shows it,
            // and any other value hides it.
            if (qfAdEntity.getShow_pass_type() == 0) {
                btn_pass.setVisibility(VISIBLE);
            } else {
                btn_pass.setVisibility(GONE);
            }
            // Only the cloud-ad path passes true here.
            if (isNeedAdjust) {
                adjustSdv(sdv, resource);
            }
            return false;
        }
    }

    /**
     * Keeps the image's aspect ratio at full screen width; a 1080x1920 drawable on a
     * 720-pixel-wide screen gets a height of 1920 / 1080 × 720 = 1280.
     */
    private void adjustSdv(ImageView sdv, Drawable drawable) {
        if (drawable != null) {
            ViewGroup.LayoutParams layoutParams = sdv.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The float cast comes before the division so that 1920 / 1080 does not truncate to 1.
            layoutParams.height = (int) ((float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() * ScreenUtil.screenWidth);
            sdv.setLayoutParams(layoutParams);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 是否显示Logo
     *
     * @param isFullScreen
     */
    private void displayBottomLogo(boolean isFullScreen, QfAdEntity qfAdEntity) {
        // A null ad, as passed on the third-party path, hides the strip.
        if (qfAdEntity != null && qfAdEntity.getStart_ad_click_area() == 1) {
            lightningConstraintLayout.setVisibility(VISIBLE);
        } else {
            lightningConstraintLayout.setVisibility(GONE);
        }

        // The cast requires the strip's parent to be a RelativeLayout; the same params object is
        // changed on every call, so each branch removes the rule the other branch adds.
        RelativeLayout.LayoutParams lightningConstraintLayoutParams = (RelativeLayout.LayoutParams) lightningConstraintLayout.getLayoutParams();
        // Full screen hides the logo and pins the strip 150dp above the parent's bottom.
        if (isFullScreen) {
            rlLogo.setVisibility(GONE);
            lightningConstraintLayoutParams.bottomMargin = DensityUtil.dp2px(this.mContext, 150);
            lightningConstraintLayoutParams.removeRule(RelativeLayout.ABOVE);
            lightningConstraintLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            // The bottom logo appears only when the app config has a non-empty start-ad bottom
            // logo value.
            if (!StringUtil.isEmpty(ConfigProvider.getInstance(mContext).getConfig().getBase_setting().getApp_start_ad_logo_bottom())) {
                rlLogo.setVisibility(VISIBLE); // 有logo
            } else {
                rlLogo.setVisibility(GONE);
            }
            // When not full screen, the strip sits 55dp above rl_logo.
            lightningConstraintLayoutParams.bottomMargin = DensityUtil.dp2px(this.mContext, 55);
            lightningConstraintLayoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_logo);
            lightningConstraintLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        lightningConstraintLayout.setLayoutParams(lightningConstraintLayoutParams);
    }

    /**
     * All three constructors end in initView, so every instance inflates the layout and registers
     * as an observer.
     */
    public FullAdWeight(Context mContext) {
        super(mContext);
        initView(mContext);
    }

    public FullAdWeight(Context mContext, @Nullable AttributeSet attrs) {
        super(mContext, attrs);
        initView(mContext);
    }

    public FullAdWeight(Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        initView(mContext);
    }

    /**
     * 初始化View
     *
     * @param mContext
     */
    private void initView(Context mContext) {
        ((AppCompatActivity) ActivityStack.getTopActivity()).getLifecycle().addObserver(this);
        this.mContext = mContext;
        // Inflating with this as the root attaches the layout to this view, so the returned view
        // is this and the lookups below find its children.
        View view = View.inflate(mContext, R.layout.layout_full_ad, this);
        btn_pass = view.findViewById(R.id.btn_pass);
        cb_voice = view.findViewById(R.id.cb_voice);
        img_start = view.findViewById(R.id.img_start);
        tvAdTag = view.findViewById(R.id.tv_ad_tag);
        videoView = view.findViewById(R.id.videoView);
        fl_layout = view.findViewById(R.id.fl_layout);
        sdvCloudAd = view.findViewById(R.id.sdv_cloud_ad);
        tvWatchAd = view.findViewById(R.id.tv_watch_ad);
        lightningConstraintLayout = view.findViewById(R.id.rl_watch_ad);
        lightningConstraintLayout.setAutoRun(true);
        rlLogo = view.findViewById(R.id.rl_logo);
    }

    /**
     * 设置广告信息
     *
     * @param mModuleItemEntity
     */
    public void showAd(ModuleItemEntity mModuleItemEntity) {
        // Only case 500 adds to this list, and then at most one entry, so the random pick later is
        // either index 0 or nothing.
        final List<QfAdEntity> qfList = new ArrayList<>();
        switch (mModuleItemEntity.getType()) {
            case 500:
                // The ad is kept only if it parsed, is inside its start/expire period and has a
                // first attachment with a non-empty url; otherwise showRandomAd falls back on the
                // ad fields already set.
                QfAdEntity qfAdEntity = JsonUtil.parseObject(mModuleItemEntity.getData(), QfAdEntity.class);
                //判断数据有效性
                if (qfAdEntity != null &&
                        DateUtil.isValidPeriod(qfAdEntity.getStart_at(), qfAdEntity.getExpire_at()) &&
                        (qfAdEntity.getAttach() != null && qfAdEntity.getAttach().size() > 0) &&
                        qfAdEntity.getAttach().get(0) != null &&
                        !TextUtils.isEmpty(qfAdEntity.getAttach().get(0).getUrl())
                ) {
                    qfList.add(qfAdEntity);
                }
                showRandomAd(qfList);
                break;

            case 501:
                // The third-party ad is stored and is shown only if no backend or cloud ad is set.
                gtdAdEntity = JsonUtil.parseObject(mModuleItemEntity.getData(), GdtAdEntity.class);
                showRandomAd(qfList);
                break;

            case 510://云智推广有关
                SmartCloudAdEntity smartCloudAdEntity = JsonUtil.parseObject(mModuleItemEntity.getData(), SmartCloudAdEntity.class);
                // On a parse failure or position type 0 this call returns without showing anything
                // or starting any timer.
                if (smartCloudAdEntity == null || smartCloudAdEntity.getPosition_type() == 0) {
                    return;
                }

                // The load is asynchronous; every callback outcome ends in showRandomAd, so the
                // display waits for the result.
                AdManager.instance.loadAdContent(smartCloudAdEntity.getPosition_type(), 1, new AdManager.AdManagerCallback() {
                    @Override
                    public void update(@org.jetbrains.annotations.Nullable AdContentEntity data) {
                        // No content, or image show type 0, means falling back without a cloud ad.
                        if (data == null || data.getImg_show_type() == 0) {
                            showRandomAd(qfList);
                            return;
                        }

                        // Content type 1 marks the merged ad as cloud content, which setQfAd uses
                        // to pick the tag text and image view and the click listener uses to
                        // report clicks.
                        cloudAdEntity = AdManager.instance.mergeAdContent(smartCloudAdEntity, data);
                        if (cloudAdEntity != null) {
                            cloudAdEntity.setAdContentType(1);
                        }
                        showRandomAd(qfList);
                    }

                    @Override
                    public void loadFail() {
                        showRandomAd(qfList);
                    }

                    @Override
                    public void loadEmpty() {
                        // Clears any third-party ad kept from an earlier call, so showRandomAd
                        // cannot fall back to it.
                        gtdAdEntity = null;
                        showRandomAd(qfList);
                    }
                });
                break;
            default:
                showRandomAd(qfList);
                break;
        }

    }

    /**
     * 从已有一批数据中随机显示一条广告
     *
     * @param qfList
     */
    private void showRandomAd(List<QfAdEntity> qfList) {
        Random rand = new Random();
        // With an empty list, qfAdEntity keeps any value from an earlier call, so a previously set
        // backend ad still wins.
        if (qfList.size() > 0) {
            qfAdEntity = qfList.get(rand.nextInt(qfList.size()));
        }

        if (qfAdEntity != null) {
            fl_layout.setVisibility(View.VISIBLE);
            sdvCloudAd.setVisibility(View.INVISIBLE);
            setQfAd(qfAdEntity);
        } else if (cloudAdEntity != null && cloudAdEntity.getAd_id() != 0) {
            fl_layout.setVisibility(View.INVISIBLE);
            sdvCloudAd.setVisibility(View.VISIBLE);
            setQfAd(cloudAdEntity);

        } else if (gtdAdEntity != null && FeatureUtil.isEnabled(R.bool.open_gdt)) {
            fl_layout.setVisibility(View.VISIBLE);
            sdvCloudAd.setVisibility(View.INVISIBLE);
            // No entity is passed, so the click strip is hidden for this source.
            displayBottomLogo(gtdAdEntity.getFull_screen() == 1, null);
            // The timeout is in seconds; 5 gives 5000 ms and 0 gives 3000 ms.
            int time = gtdAdEntity.getTimeout() == 0 ? 3000 : gtdAdEntity.getTimeout() * 1000;
            tvAdTag.setVisibility(GONE);
            // The loader gets the cleared container and the hidden skip button; no show timer is
            // started on this path, so dismiss and no-ad callbacks are what end the ad.
            fl_layout.removeAllViews();
            btn_pass.setVisibility(INVISIBLE);
            GdtAdLoader.loadAd(ActivityStack.getTopActivity(), fl_layout, btn_pass, gtdAdEntity.getAndroid_media_id(), gtdAdEntity.getAndroid_ad_id(), new SplashAdListener() {
                @Override
                public void onADDismissed() {
                    next();
                }

                @Override
                public void onNoAD() {
                    next();
                }

                @Override
                public void onADPresent() {

                }

                @Override
                public void onClick() {
                    AdStatisticsUtil.reportAdClick(mContext, gtdAdEntity.getAd_type(), "1", gtdAdEntity.getAndroid_ad_id());
                    //上报点击事件
                    AdStatisticsUtil.reportAdEvent(gtdAdEntity.getAndroid_ad_id(), "1", "");
                }

                @Override
                public void onADTick(long l) {
                    // Rounds to whole seconds with a floor of 1: 2400 ms shows 2s, and 300 ms
                    // rounds to 0 but shows 1s.
                    int seconds_left = Math.max(1, Math.round(l / 1000f));
                    // When the site_id integer resource is 26, the label reads 关闭; otherwise it
                    // reads 跳过.
                    if (getResources().getInteger(R.integer.site_id) == 26) {
                        btn_pass.setText(String.format("关闭 %ds", seconds_left));
                    } else {
                        btn_pass.setText(String.format("跳过 %ds", seconds_left));
                    }
                }

                @Override
                public void onClose() {
                }

            }, time);
        }
    }

    /**
     * 跳转到主页
     */
    private void jumpMainTab() {
        // Cancels only the skip timer; the skip-button and show-timer finish paths cancel the show
        // timer themselves before calling in.
        if (timeSkipCountDownTimer != null) {
            timeSkipCountDownTimer.cancel();
            timeSkipCountDownTimer = null;
        }
        if (callBack != null) {
            callBack.next();
        }
        ((AppCompatActivity) ActivityStack.getTopActivity()).getLifecycle().removeObserver(this);
    }

    /**
     * 设置后台广告
     *
     * @param qfAd
     */
    private void setQfAd(QfAdEntity qfAd) {
        // Serves both backend ads and merged cloud ads.
        displayBottomLogo(qfAd.getFull_screen() == 1, qfAd);
        if (qfAd.getShow_ad() == 1) {
            tvAdTag.setVisibility(VISIBLE);
        } else {
            tvAdTag.setVisibility(GONE);
        }

        // Cloud content shows its own tag text, and backend ads show the fixed 广告 label.
        if (qfAd.getAdContentType() == 1) {
            tvAdTag.setText(qfAd.getTag_text());
        } else {
            tvAdTag.setText("广告");
        }

        // 判断是否设置跳转时间
        show_time = qfAd.getTime() != 0 ? qfAd.getTime() : 3000;
        // Falls back to this text when the ad has no button tip, then truncates to
        // MAX_WATCH_AD_LENGTH.
        String btn_text = "点击立刻观看";
        if (!StringUtil.isEmpty(qfAd.getButton_tip())) {
            btn_text = qfAd.getButton_tip();
        }
        if (btn_text.length() > MAX_WATCH_AD_LENGTH) {
            tvWatchAd.setText(btn_text.substring(0, MAX_WATCH_AD_LENGTH) + "...");
        } else {
            tvWatchAd.setText(btn_text);
        }
        lightningConstraintLayout.reset();

        // 启动跳过的时间
        int time_skip = qfAd.getTime_skip();

        if (qfAd.getShow_pass_type() == 0) {
            btn_pass.setVisibility(VISIBLE);
        } else {
            btn_pass.setVisibility(GONE);
        }



        // 视频
        if (qfAd.getAttach().get(0).getType() == 2) {
            img_start.setVisibility(GONE);
            videoView.setVisibility(View.VISIBLE);

            cb_voice.setVisibility(View.VISIBLE);
            // Setup is skipped when the player already reports state 3, so a repeated call does
            // not rebind or reset a source in that state.
            if (videoView != null && mPlayerState != 3) {
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(qfAd.getAttach().get(0).getUrl());

                VideoPlayerController.instance.bindView(ActivityStack.getTopActivity(), videoView, IPlayer.ScaleMode.SCALE_ASPECT_FIT, true);
                videoView.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
                    @Override
                    public void onStateChanged(int state) {
                        // Reaching state 2 cancels the skip timer, so the ad then runs for the
                        // full show_time.
                        if (state == 2) {
                            if(timeSkipCountDownTimer != null){
                                timeSkipCountDownTimer.cancel();
                                timeSkipCountDownTimer = null;
                            }
                        }

                        mPlayerState = state;
                    }
                });

                VideoPlayerController.instance.setSource(urlSource);
                // is_mute 1 mutes the video; a checked box means sound on, so it is checked only
                // for is_mute 0.
                videoView.setMute(qfAd.getIs_mute() == 1 ? true: false);

                cb_voice.setChecked(qfAd.getIs_mute() == 0 ? true: false);

                if (time_skip > 0) {
                    if(timeSkipCountDownTimer != null){
                        timeSkipCountDownTimer.cancel();
                        timeSkipCountDownTimer = null;
                    }

                    timeSkipCountDownTimer = new TimeSkipCountDownTimer(time_skip, 1000);
                    timeSkipCountDownTimer.start();
                }

                // The listener is attached after setChecked, so the initial check state does not
                // trigger it.
                cb_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            videoView.setMute(false);
                        } else {
                            videoView.setMute(true);
                        }
                    }
                });
            }
        } else {
            // Content type 0 is a backend image in img_start inside fl_layout with no resize;
            // anything else is a cloud image in sdvCloudAd resized by adjustSdv.
            if (qfAd.getAdContentType() == 0) {
                img_start.setVisibility(View.VISIBLE);
                fl_layout.setVisibility(VISIBLE);
                sdvCloudAd.setVisibility(GONE);
                setSdvAttribute(qfAd, img_start, false, time_skip);
            } else  { // 云智广告
                img_start.setVisibility(GONE);
                fl_layout.setVisibility(GONE);
                sdvCloudAd.setVisibility(VISIBLE);
                // A view holds one click listener, so when the click area is 1 the listener set
                // below on the same strip replaces this one; that listener also reports cloud
                // clicks because their content type is 1.
                View adClickViews = qfAd.getStart_ad_click_area() == 1 ? lightningConstraintLayout : sdvCloudAd;
                adClickViews.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManager.instance.reportClick(qfAd.getAd_id(), qfAd.getAd_type(), 1);
                    }
                });
                setSdvAttribute(qfAd, sdvCloudAd, true, time_skip);
            }
        }

        // The strip or the image container becomes the routing target, based on the click area.
        if (qfAd.getStart_ad_click_area() == 1) {
            setOnStartOnClickListener(lightningConstraintLayout);
        } else {
            setOnStartOnClickListener(fl_layout);
        }
        // Runs last, after the media setup, for show_time milliseconds.
        startTimer();
    }

    /**
     * Hides the video controls, restarts the skip timer when timeSkip is positive, and loads the
     * image with a 300 ms timeout and transparent placeholder and error drawables.
     */
    private void setSdvAttribute(QfAdEntity qfAd, ImageView startSdv, boolean isNeedAdjust, int timeSkip) {
        cb_voice.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);

        if(timeSkip > 0){
            if(timeSkipCountDownTimer != null){
                timeSkipCountDownTimer.cancel();
                timeSkipCountDownTimer = null;
            }
            timeSkipCountDownTimer = new TimeSkipCountDownTimer(timeSkip, 1000);
            timeSkipCountDownTimer.start();
        }

        RequestOptions requestOptions = RequestOptions.timeoutOf(300);
        Glide.with(startSdv).load(Uri.parse(qfAd.getAttach().get(0).getUrl() + "")).apply(requestOptions).placeholder(R.color.transparent).error(R.color.transparent).dontAnimate().listener(new StartSdvControllerListener(qfAd, startSdv, isNeedAdjust)).into(startSdv);
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // Fast repeat clicks are ignored; a click cancels the show timer and then ends the ad.
        btn_pass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) { // 取消快速点击
                    return;
                }
                if (myCountDownTimer != null) {
                    myCountDownTimer.cancel();
                    myCountDownTimer = null;
                }
                jumpMainTab();
            }
        });

        // Cancels any earlier show timer so that repeated setQfAd calls do not run two at once.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }

        myCountDownTimer = new MyCountDownTimer(show_time, 1000);
        myCountDownTimer.start();
    }

    private MyCountDownTimer myCountDownTimer;

    /**
     * An inner class, so its callbacks can update btn_pass and clear the outer timer field.
     */
    public class MyCountDownTimer extends CountDownTimerBase {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                Float money = Float.valueOf(millisUntilFinished);
                // Rounds up to whole seconds: 2400 ms left shows 3s, and 1 ms shows 1s.
                int sed = (int) Math.ceil(money / 1000);
                if (getResources().getInteger(R.integer.site_id) == 26) {
                    btn_pass.setText("关闭" + sed + "s");
                } else {
                    btn_pass.setText("跳过 " + sed + "s");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            if (getResources().getInteger(R.integer.site_id) == 26) {
                btn_pass.setText("关闭");
            } else {
                btn_pass.setText("跳过");
            }
            // Clearing the field keeps onStop and onDestroy from cancelling a finished timer.
            if (myCountDownTimer != null) {
                myCountDownTimer.cancel();
                myCountDownTimer = null;
            }

            jumpMainTab();
        }
    }

    /**
     * Used by the third-party loader callbacks to end the ad the same way as the timers.
     */
    private void next() {
        jumpMainTab();
    }

    private void setOnStartOnClickListener(View sdv) {
        sdv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Prefers the backend ad over the cloud ad, matching the priority in showRandomAd.
                QfAdEntity ad = qfAdEntity != null ? qfAdEntity : cloudAdEntity;
                // Only cloud content (type 1) also reports the click through AdManager.
                if (ad.getAdContentType() == 1) {
                    AdManager.instance.reportClick(ad.getAd_id(), ad.getAd_type(), 1);
                }
                // A null or empty direct skips routing.
                // Both timers are cancelled before routing so the ad does not also end on its own.
                if (ad.getDirect() != null && !StringUtil.isEmpty(ad.getDirect() + "")) {
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                        myCountDownTimer = null;
                    }
                    if(timeSkipCountDownTimer != null){
                        timeSkipCountDownTimer.cancel();
                        timeSkipCountDownTimer = null;
                    }
                    AdStatisticsUtil.reportAdClick(mContext, ad.getAd_type(), "1", String.valueOf(ad.getAd_id()));
                    //上报点击事件
                    AdStatisticsUtil.reportAdEvent(ad.getAd_id(), "1", ad.getName());
                    // Opens the route, tells the host a web jump happened, then ends the ad.
                    RouteUtil.openRoute(mContext, ad.getDirect(), false);
                    callBack.gotoWebView();
                    jumpMainTab();
                }
            }
        });
    }

    public CallBack getCallBack() {
        return callBack;
    }

    /**
     * Releases the show timer, the skip timer and the strip's animation when the host is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        if (timeSkipCountDownTimer != null) {
            timeSkipCountDownTimer.cancel();
            timeSkipCountDownTimer = null;
        }
        if (lightningConstraintLayout != null) {
            lightningConstraintLayout.release();
        }
    }

    /**
     * Pauses only a visible video whose last reported state is 3.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (videoView.getVisibility() == View.VISIBLE) {
            if (mPlayerState == 3) {
                videoView.pause();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    /**
     * Releases the player unless it never reported a state, and cancels the show timer; the skip
     * timer keeps running.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (videoView.getVisibility() == View.VISIBLE) {
            if (mPlayerState != -2) {
                VideoPlayerController.instance.release();
            }
        }
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    /**
     * Has no tick behavior; it fires only when loading outlasts time_skip, and then ends the ad.
     */
    public class TimeSkipCountDownTimer extends CountDownTimerBase{
        public TimeSkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished){

        }
        @Override
        public void onFinish(){
            jumpMainTab();
        }
    }
}
