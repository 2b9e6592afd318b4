package com.pelmevex.app89845.activity.pangolin;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.base.BaseActivity;
import com.wangjing.androidwebview.CustomWebview;

import preference.PreferenceHelper;

/**
 * A cloud game's web page (the link this screen is opened with) on a screen of its own. The games
 * come from a third party: the first time one is shown, a disclaimer says so.
 */
public class CloudGameActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        CustomWebview page = new CustomWebview(this);
        setContentView(page);
        page.loadUrl(getIntent().getDataString());
        showDisclaimer(this);
    }

    @Override
    public void setAppTheme() {
    }

    /** Shows the cloud games' disclaimer, once. */
    public static void showDisclaimer(Context context) {
        if (!PreferenceHelper.getInstance().getBoolean("cloud_game_disclaimer_shown", false)) {
            PreferenceHelper.getInstance().putBoolean("cloud_game_disclaimer_shown", true);
            new AlertDialog.Builder(context).setMessage(R.string.cloud_game_disclaimer).setPositiveButton(R.string.ok, null).show();
        }
    }
}
