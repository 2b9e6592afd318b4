/*
 * Shows a titled screen that hosts ChatFragment2 in its container. For a logged-in user it first
 * marks one fixed chat conversation as read and resets the chat notifier. The goToMain flag is set
 * in initData from an intent extra or from how the activity was launched. It decides both the
 * toolbar's back behavior and whether the back key returns to the main tab or just finishes.
 */
package com.pelmevex.app89845.activity.Forum;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.easemob.ChatHelper;
import com.pelmevex.app89845.fragment.chat.ChatFragment2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.UserSession;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

public class HomeHotActivity extends BaseActivity {

    private boolean goToMain = false;

    private Toolbar toolbar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my);
        setSlidrCanBack();
        try {
            //先清掉小红点
            if (UserSession.getInstance().isLoggedIn()) {
                EMClient.getInstance().chatManager().getConversation(
                        "qianfan_daily_topic",
                        EMConversation.EMConversationType.Chat, true)
                        .markAllMessagesAsRead();
                ChatHelper.getInstance().getNotifier().reset();
            }
            // Starts from the isGoToMain extra. A VIEW-action launch then overrides it, so going
            // to the main tab happens only when this activity is the first one in its task.
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);

            if (getIntent() != null) {
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbarWithBack(toolbar, ScreenUtil.getString(R.string.today_hot_name), goToMain);

        loadRootFragment(R.id.fl_container, ChatFragment2.newInstance());
    }

    @Override
    protected void preCreateSetup() {
        // On API 21 and 22 the status bar is left as it is; every other level turns the bar status
        // off and applies the shared status bar style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        } else {
            setBarStatus(false);
            StatusBarUtil.applyStatusBarStyle(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (goToMain) {
            backToMainTab();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
