package com.pelmevex.app89845.activity.My;

import android.os.Bundle;
import android.view.View;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.fragment.my.PopularityListFragment;

/**
 * A user's popularity list (who sent the user gifts, extra uid) with a "送礼物" button that returns
 * RESULT_OK, on which the user page opens its gift dialog.
 */
public class PopularityListActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_popularity_list);
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PopularityListFragment fragment = new PopularityListFragment();
        Bundle args = new Bundle();
        args.putInt("list_type", 0);
        args.putInt("uid", getIntent().getIntExtra("uid", 0));
        fragment.setArguments(args);
        loadRootFragment(R.id.fl_content, fragment);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void preCreateSetup() {
    }
}
