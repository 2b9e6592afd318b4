package com.pelmevex.app89845.activity.Chat;

import android.os.Bundle;
import android.widget.TextView;

import com.pelmevex.app89845.base.BaseActivity;

/**
 * A service account's page, opened from its conversation with the extra "service_id"; the app
 * hands it nothing but that number, which it shows.
 */
public class ServiceDetailActivity extends BaseActivity {

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText("服务号 " + getIntent().getIntExtra("service_id", 0));
        setContentView(title);
    }
}
