package com.pelmevex.app89845.activity.Pai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.fragment.PaiCustomFragment;

/**
 * 发泡首页: where PaiPublishActivity goes after handing a post to UpLoadService; the Pai feed
 * (PaiCustomFragment) on its own screen, where the post shows once it is sent.
 */
public class Pai_NewForumSquareActivity extends BaseActivity {

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.tabcontent);
        setContentView(content);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // The feed's avatar opens the main screen's drawer, which this screen has not.
                f.getView().findViewById(R.id.sdv_icon_pai).setVisibility(View.GONE);
            }
        }, false);
        loadRootFragment(android.R.id.tabcontent, PaiCustomFragment.newInstance(getIntent().getExtras()));
    }
}
