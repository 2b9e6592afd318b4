/*
 * Hosts a two-tab ViewPager linked to a TabLayout, after sending logged-out users to LoginActivity
 * and closing itself. initData binds the views and checks the session. It then writes the first
 * tab title from a string resource and builds the pager in initView.
 */
package com.pelmevex.app89845.activity.My.mypai;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.adapter.PaiPagerAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.UserSession;

public class MyPaiActivity extends BaseActivity {


    private PaiPagerAdapter pagerAdapter;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * A static array, so the first entry that initData overwrites stays changed for every later
     * instance of this activity.
     */
    private static String[] pageTitles = new String[]{ "我的", "我回复的"};

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_pai);
        ButterKnife.bind(this);
        setSlidrCanBack();

        // Logged-out users leave before initView runs, so the pager is not set up in that case.
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        pageTitles[0] = getString(R.string.pai_name);
        initView();
    }

    @Override
    protected void preCreateSetup() {

    }

    private void initView() {
        pagerAdapter = new PaiPagerAdapter(getSupportFragmentManager(), pageTitles);
        viewpager.setAdapter(pagerAdapter);
        // A limit of two keeps both tab pages alive when switching between them.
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

    @Override
    public void onBackPressed() {
        finish();
    }
}
