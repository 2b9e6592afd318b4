/*
 * Shows a system-notification hub whose rows each open a different screen. initData inflates the
 * layout, enables swipe-back, looks up the toolbar and then titles it, so initView has to run
 * before initToolbar. OnClick reads the clicked row's view id and starts the matching activity.
 * Two rows work differently: the fans row goes through ScreenUtil, and the wallet row opens the
 * wallet URL held by the SettingsManager singleton.
 */
package com.pelmevex.app89845.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelmevex.app89845.activity.Forum.HomeHotActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;

public class ChatSysMessageActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(com.pelmevex.app89845.R.layout.activity_chat_sys_message);
        setSlidrCanBack();
        initView();
        initToolbar();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(com.pelmevex.app89845.R.id.tool_bar);
    }

    private void initToolbar() {
        setupToolbar(toolbar, "系统通知");
    }

    /**
     * Ids that are not listed in the switch fall through and do nothing; the method takes a View,
     * the shape Android requires for a click handler named in a layout.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case com.pelmevex.app89845.R.id.ll_love_notice:
                startActivity(new Intent(mContext, ChatFriendActivity.class));
                break;
            case com.pelmevex.app89845.R.id.ll_chat_notice:
                startActivity(new Intent(mContext, GroupInformActivity.class));
                break;
            case com.pelmevex.app89845.R.id.ll_chat_comment:
                startActivity(new Intent(mContext, MessageCommentActivity.class));
                break;
            case com.pelmevex.app89845.R.id.ll_chat_zan:
                startActivity(new Intent(mContext, MessageLikeActivity.class));
                break;
            case com.pelmevex.app89845.R.id.ll_chat_at:
                startActivity(new Intent(mContext, MessageAtActivity.class));
                break;
            case com.pelmevex.app89845.R.id.ll_today_hot:
                startActivity(new Intent(mContext, HomeHotActivity.class));
                break;
            case com.pelmevex.app89845.R.id.ll_chat_fans:
                ScreenUtil.jumpToFans(mContext);
                break;
            case com.pelmevex.app89845.R.id.ll_chat_wallet:
                // The URL is read from the singleton at each click rather than cached, so a
                // changed setting applies on the next tap.
                IntentLauncher.openWebUrl(mContext, SettingsManager.getInstance().getWalletUrl(), null);
                break;
        }
    }

    /**
     * Finishes directly instead of calling the superclass back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
