/*
 * Works out which post to open, either from the tid and replyid query parameters of a VIEW-action
 * URI or from extras sent by another screen. It then forwards those values to X5PostActivity or
 * SystemPostActivity. The forward waits until SettingsManager reports a successful settings load
 * through onBaseSettingSucceed, and the target screen is chosen from getWebViewType() at that
 * moment. Without a tid the screen backs out at once, and the listener is cleared on success and
 * in onDestroy.
 */
package com.pelmevex.app89845.activity.Forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;

public class PostActivity extends BaseActivity implements SettingsManager.SettingsListener {

    private boolean goToMain = false;

    private boolean toComment = false;
    private String tid      = null;
    private String replyId  = "0";
    /**
     * On a VIEW-action launch, targetPage, point and toComment keep these defaults, because that
     * branch reads only tid and replyid from the URI.
     */
    private int targetPage  = 1;
    private int point       = 0;


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();// 获取URI
            if (uri != null) {
                try {
                    // goToMain is true only when the link opened this activity as the first in its
                    // task, and it is handed on as isGoToMain.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                    // A missing parameter stays null: no tid backs out below, and no replyid
                    // leaves the post screen's default of "0".
                    tid         = uri.getQueryParameter("tid");
                    replyId     = uri.getQueryParameter("replyid");
                } catch (Exception e) {
                    e.printStackTrace();
                    tid         = "";
                }
            }
        } else {
            try {
                // If getExtras() returns null, the exception is caught and tid stays null, so the
                // check below backs out.
                tid     = "" + getIntent().getExtras().getString("tid", "");
                replyId = "" + getIntent().getExtras().getString("reply_id", "0");
                targetPage  = getIntent().getExtras().getInt("target_page", 1);
                point       = getIntent().getExtras().getInt("point", 0);
                toComment   = getIntent().getExtras().getBoolean("toComment", false);
                LogUtils.logError("reply_id", "reply_id==>" + replyId);
                goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When StringUtils.isEmpty reports the tid empty, the screen closes through onBackPressed
        // and never registers for settings, so openPost cannot run.
        if (!StringUtils.isEmpty(tid)) {
            SettingsManager.getInstance().setSettingsListener(this);
        } else {
            onBackPressed();
        }
    }

    private void openPost() {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);                           //帖子ID
        bundle.putString("reply_id", replyId);                  //指定回复ID
        bundle.putBoolean("isGoToMain", goToMain);
        bundle.putInt("target_page", targetPage);
        bundle.putBoolean("toComment", toComment);
        bundle.putInt("point", point);
        Intent intent;
        // Type 1 selects the X5 post screen; any other value selects the system one.
        if (SettingsManager.getInstance().getWebViewType() == 1) {
            intent = new Intent(mContext, X5PostActivity.class);
        }else{
            intent = new Intent(mContext, SystemPostActivity.class);
        }
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        finish();
    }

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void onDestroy() {
        SettingsManager.getInstance().setSettingsListener((SettingsManager.SettingsListener)null);
        super.onDestroy();
    }

    @Override
    public void onBaseSettingSucceed(boolean succeed) {
        if (succeed) {
            // The listener is removed before forwarding, so a later callback cannot open the post
            // a second time. A failed load does nothing and leaves the listener registered.
            SettingsManager.getInstance().setSettingsListener((SettingsManager.SettingsListener)null);
            openPost();
        }
    }
}
