package com.pelmevex.app89845.activity.My.identification;

import android.os.Bundle;
import android.view.View;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;

/**
 * The real-name verification page that a request refused for it (ret 2008) leads to. Verifying
 * goes through the maker's face-verification service, which is not rebuilt: the page only closes.
 */
public class IdentificationInfoActivity extends BaseActivity {

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identification_info);
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
