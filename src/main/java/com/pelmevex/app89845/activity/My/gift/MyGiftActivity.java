/*
 * Shows a tabbed pager of gift pages to a logged-in user; anyone not logged in is sent to the
 * login screen, and this activity closes. The tab strip is attached after the pager gets its
 * adapter, and both the close button and the back key finish the activity.
 */
package com.pelmevex.app89845.activity.My.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.fragment.adapter.MyGiftPagerAdapter;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;

public class MyGiftActivity extends BaseActivity {
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tabLayout)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    private MyGiftPagerAdapter pagerAdapter;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_gift);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Checked after binding but before the pager is built, so a logged-out user never creates
        // the pager adapter, and the return skips the close listener.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }
        initViewPager();
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewPager() {
        pagerAdapter = new MyGiftPagerAdapter(getSupportFragmentManager());
        vp_content.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the pager already holds its pages when the strip is attached.
        tabLayout.setViewPager(vp_content);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
