/*
 * Shows one switch for the video playback setting and keeps it in step with AppConfig. initData
 * loads the layout, binds the views, sets up the toolbar and listeners, and only then sets the
 * switch from the stored value. Each switch change writes the new value to AppConfig and posts a
 * ToggleState on the application bus so other parts of the app can react. Both the back row and
 * the back key simply finish the screen.
 */
package com.pelmevex.app89845.activity.Setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.model.common.ToggleState;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.wedgit.ToggleButton;

/**
 * 设置视频播放方式界面
 */
public class SettingVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;//返回键

    @BindView(R.id.tool_bar)
    Toolbar toolbar;//toolbar

    /**
     * The switch is the only place on this screen where the video setting is read and written.
     */
    @BindView(R.id.setting_video_togglebutton)
    ToggleButton btn_video;//视频设置开关


    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.bind, which looks the views up in the
        // inflated layout. Binding has to come before initToolbar and bindListeners, which use the
        // bound fields.
        setContentView(R.layout.activity_setting_video);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initToolbar();
        bindListeners();
        // This only syncs the toggle with the stored video setting; it runs after
        // bindListeners, so toggleOn/toggleOff here may fire the listener and re-save the same
        // value.
        initVideoToggle();
    }

    /**
     * 获取存储的数据，并显示
     */
    private void initVideoToggle() {
        if (AppConfig.getInstance().isVideoEnabled()) {
            btn_video.toggleOn();
        } else {
            btn_video.toggleOff();
        }
    }

    /**
     * 显示头部的toolbar
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        // This must follow setSupportActionBar or the action bar is null.
        toolbar.setContentInsetsAbsolute(0, 0);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run; the
        // default title text is hidden here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        rl_finish.setOnClickListener(this);
        // The new value is stored in AppConfig before the event is posted, so the setting is
        // already written when the ToggleState goes out.
        btn_video.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                AppConfig.getInstance().setVideoEnabled(on);
                ToggleState state = new ToggleState();
                state.setEnabled(on);
                MyApplication.getBus().post(state);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_finish) {
            finish();
        }
    }

    /**
     * Back does the same as tapping rl_finish: it finishes directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
