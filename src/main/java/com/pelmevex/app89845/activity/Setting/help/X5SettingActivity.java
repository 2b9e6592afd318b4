package com.pelmevex.app89845.activity.Setting.help;

import android.os.Bundle;
import android.widget.TextView;

import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.SettingsManager;

/**
 * The debug page's web kernel row: which web view the site settings choose for pages (1 X5, else
 * the system's).
 */
public class X5SettingActivity extends BaseActivity {

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView text = new TextView(this);
        text.setText("网页内核: " + (SettingsManager.getInstance().getWebViewType() == 1 ? "X5" : "系统WebView"));
        setContentView(text);
    }
}
