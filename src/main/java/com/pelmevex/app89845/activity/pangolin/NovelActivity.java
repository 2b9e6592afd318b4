package com.pelmevex.app89845.activity.pangolin;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.base.BaseActivity;

import novel.NovelSdkManager;
import preference.PreferenceHelper;

/**
 * The novel SDK's page on a screen of its own. The novels come from a third party: the first time
 * they are shown, a disclaimer says so.
 */
public class NovelActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        loadRootFragment(android.R.id.content, NovelSdkManager.getInstance().createNovelFragment());
        showDisclaimer(this);
    }

    @Override
    public void setAppTheme() {
    }

    /** Shows the novels' disclaimer, once. */
    public static void showDisclaimer(Context context) {
        if (!PreferenceHelper.getInstance().getBoolean("novel_disclaimer_shown", false)) {
            PreferenceHelper.getInstance().putBoolean("novel_disclaimer_shown", true);
            new AlertDialog.Builder(context).setMessage(R.string.novel_disclaimer).setPositiveButton(R.string.ok, null).show();
        }
    }
}
