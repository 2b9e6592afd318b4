package com.pelmevex.app89845.activity.My;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.fragment.my.PopularityListFragment;

/**
 * A user's popularity list (who sent the user gifts, extra uid) with a "送礼物" button that returns
 * RESULT_OK, on which the user page opens its gift dialog.
 */
public class PopularityListActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        Button send = new Button(this);
        send.setText("送礼物");
        layout.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(send);
        setContentView(layout);
        PopularityListFragment fragment = new PopularityListFragment();
        Bundle args = new Bundle();
        args.putInt("list_type", 0);
        args.putInt("uid", getIntent().getIntExtra("uid", 0));
        fragment.setArguments(args);
        loadRootFragment(container.getId(), fragment);
        send.setOnClickListener(new View.OnClickListener() {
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
