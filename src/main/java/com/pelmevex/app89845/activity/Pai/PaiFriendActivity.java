/*
 * Hosts PaiFriendFragment alone in a toolbar page titled 交友, passing the launch extras to it plus
 * two flags, and decides whether leaving the page returns to the main tab or simply finishes.
 */
package com.pelmevex.app89845.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.fragment.pai.PaiFriendFragment;

/**
 * 单独承载 PaiFriendFragment 的入口页面
 */
public class PaiFriendActivity extends BaseActivity {
    private Unbinder unbinder;
    /**
     * True when back or swipe should go to the main tab instead of just closing; read from the
     * launch extra and overridden for link launches.
     */
    private boolean fromAppContext = false;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_live);
        unbinder = ButterKnife.bind(this);
        setupToolbar((Toolbar) findViewById(R.id.tool_bar), "交友");
        Bundle bundle = null;

        try {
            if (this.getIntent() != null) {
                bundle = this.getIntent().getExtras();
                fromAppContext = this.getIntent().getBooleanExtra("isFromAppContext", false);

                // 通过链接打开时，只有作为任务根页面才返回主页
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                    if (isTaskRoot()) {
                        fromAppContext = true;
                    } else {
                        fromAppContext = false;
                    }
                }
            }

            // Without extras a fresh Bundle is used so the two flags below can still be put.
            if (bundle == null) {
                bundle = new Bundle();
            }

            bundle.putBoolean("isFromActivity", true);
            bundle.putBoolean("isFromAppContext", fromAppContext);
            loadRootFragment(R.id.fl_container, PaiFriendFragment.newInstance(bundle));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSlidrCanBackIsGoMain(fromAppContext);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the swipe-back choice made in initData.
        if (fromAppContext) {
            backToMainTab();
        } else {
            finish();
        }
    }
}
