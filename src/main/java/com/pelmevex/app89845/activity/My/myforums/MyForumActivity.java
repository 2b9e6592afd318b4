/*
 * Hosts forum post lists in a ViewPager fed by ForumPagerAdapter, with tab titles taken from
 * tabTitles and a fixed-mode TabLayout linked to the pager. The layout is set and bound first in
 * every case. Only when UserSession reports a login are swipe-back and the tabs set up; otherwise
 * the login screen is started and this activity finishes.
 */
package com.pelmevex.app89845.activity.My.myforums;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.adapter.ForumPagerAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.UserSession;

/**
 * 我的帖子
 */

public class MyForumActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    private ForumPagerAdapter pagerAdapter;
    private static String[] tabTitles = new String[]{"发帖", "回帖"};

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_forum);
        ButterKnife.bind(this);
        if (!UserSession.getInstance().isLoggedIn()) {
            // Without a login the screen closes itself right after starting the login screen, and
            // initView never runs.
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        } else {
            setSlidrCanBack();
            initView();
        }
    }

    @Override
    protected void preCreateSetup() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void initView() {
        tv_title.setText("我的帖子");
        pagerAdapter = new ForumPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // Pages up to two positions from the current one stay attached instead of being rebuilt
        // when the user switches tabs.
        viewpager.setOffscreenPageLimit(2);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(viewpager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
