/*
 * Two switches turn notification vibration and sound on or off. Each change is written both to
 * MyApplication and to hxModel from AppStateManager, so the two stores change together. initData
 * binds the views, sets up the toolbar and attaches the listeners in initView. initToggles then
 * sets each switch from MyApplication's current flags.
 */
package com.pelmevex.app89845.activity.Setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.AppStateManager;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.wedgit.ToggleButton;

public class SettingNotificationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.setting_umeng_push_sock_togglebutton)
    ToggleButton btn_umeng_sock;
    @BindView(R.id.setting_umeng_sound_togglebutton)
    ToggleButton btn_umeng_sound;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_notification);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
        initToggles();
    }

    private void initView() {
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initListener();
    }

    private void initListener() {
        rl_finish.setOnClickListener(this);
        btn_umeng_sock.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // Both stores are updated in the same branch, so they agree after every
                    // toggle.
                    MyApplication.getInstance().enableNotificationVibrate(true);
                    AppStateManager.getInstance().getHxModel().setMsgVibrateOn(true);
                } else {
                    MyApplication.getInstance().enableNotificationVibrate(false);
                    AppStateManager.getInstance().getHxModel().setMsgVibrateOn(false);
                }
            }
        });
        btn_umeng_sound.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // Sound follows the same two-store pattern as vibration.
                    MyApplication.getInstance().enableNotificationSound(true);
                    AppStateManager.getInstance().getHxModel().setMsgSoundOn(true);
                } else {
                    MyApplication.getInstance().enableNotificationSound(false);
                    AppStateManager.getInstance().getHxModel().setMsgSoundOn(false);
                }

            }
        });
    }

    private void initToggles() {
        // Initial positions are read from MyApplication only, not from hxModel.
        if (MyApplication.getInstance().isNotificaitonVibrateEnable()) {
            btn_umeng_sock.toggleOn();
        } else {
            btn_umeng_sock.toggleOff();
        }

        if (MyApplication.getInstance().isNotificaitonSoundEnable()) {
            btn_umeng_sound.toggleOn();
        } else {
            btn_umeng_sound.toggleOff();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_finish) {// 返回
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Nothing needs releasing here: this screen does not register with the event bus.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void preCreateSetup() {

    }
}
