/*
 * Chooses the first screen after launch: on the very first launch it shows the guide fragment and
 * stops there. Otherwise it shows the cached start ad only when an image URL is set and the
 * current time falls inside the ad's window, and it goes straight to the main screen when no ad
 * qualifies. While the ad shows, the countdown ticks once per second on handler. The countdown's
 * end, the skip text and a tap on an ad with a link all lead to goMain. The started flag makes
 * sure only the first of these opens MainTabActivity.
 */
package com.pelmevex.app89845.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.guide.GuideSurfaceViewFragment;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.AppConfig;

/**
 * 启动页：首次启动显示引导，否则显示主页缓存的启动广告（倒计时可跳过，点击打开广告链接），然后进入主页。
 */
public class StartActivity extends BaseActivity {

    /**
     * Created with the activity on the main thread, so the countdown ticks run on that thread and
     * can change tvSkip.
     */
    private final Handler handler = new Handler();
    private int secondsLeft;
    /**
     * Set by the first goMain call; any later call returns at once, so the main screen opens only
     * once.
     */
    private boolean started;
    private TextView tvSkip;

    /**
     * Example with secondsLeft 3: the ticks show 3, 2 and 1 one second apart, and the tick after
     * that sees 0 and calls goMain, so the ad shows for about 3 seconds.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                goMain(null);
                return;
            }
            tvSkip.setText(getString(R.string.start_skip, secondsLeft));
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void preCreateSetup() {
        setIsShowLoadingView(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start);
        if (AppConfig.getInstance().isFirstLaunch()) {
            // The flag is cleared before the guide loads, so the guide is shown only on that one
            // launch even if the user leaves it early.
            AppConfig.getInstance().setFirstLaunch(false);
            loadRootFragment(R.id.fl_start, new GuideSurfaceViewFragment());
            return;
        }
        AppConfig config = AppConfig.getInstance();
        // Seconds since the epoch, the unit this check uses for the ad's start and end times.
        long now = System.currentTimeMillis() / 1000;
        // A start or end time of 0 leaves that side open. Example: start 0, end 0 and a set URL
        // show the ad at any time; start 1000 with now 999 hides it.
        boolean hasAd = !TextUtils.isEmpty(config.getAdAttachUrl())
                && (config.getAdStartTime() == 0 || config.getAdStartTime() <= now)
                && (config.getAdEndTime() == 0 || now <= config.getAdEndTime());
        if (!hasAd) {
            goMain(null);
            return;
        }
        SimpleDraweeView sdvAd = (SimpleDraweeView) findViewById(R.id.sdv_start_ad);
        tvSkip = (TextView) findViewById(R.id.tv_start_skip);
        sdvAd.setVisibility(View.VISIBLE);
        tvSkip.setVisibility(View.VISIBLE);
        sdvAd.setImageURI(config.getAdAttachUrl());
        final String direct = config.getAdDirect();
        sdvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad without a link ignores taps, and the countdown keeps running.
                if (!TextUtils.isEmpty(direct)) {
                    goMain(direct);
                }
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain(null);
            }
        });
        // A show time of 0 or less falls back to 3 seconds.
        secondsLeft = config.getAdShowTime() > 0 ? config.getAdShowTime() : 3;
        // post rather than postDelayed, so the first tick shows the count at once.
        handler.post(countdown);
    }

    /**
     * 进入主页，带上启动时收到的参数（推送、链接等）；direct 为广告链接，由主页打开。
     */
    private void goMain(String direct) {
        if (started) {
            return;
        }
        started = true;
        // Drops the pending tick so the countdown does not fire again after the main screen opens.
        handler.removeCallbacks(countdown);
        Intent intent = new Intent(this, MainTabActivity.class);
        // Passes on every extra this activity was started with, so launch data given to it reaches
        // the main screen.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        if (direct != null) {
            intent.putExtra("direct", direct);
        }
        startActivity(intent);
        // Finished so that going back from the main screen does not return to the start page.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A tick still pending when the activity is destroyed is removed here, so it cannot run
        // against a finished activity.
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }
}
