/*
 * Shows a two-tab topic screen: a ViewPager filled by PaiTopicPagerAdapter and a TabLayout tied to
 * it, labelled from TITLES. initData sets the layout, binds the views and then builds the tabs and
 * listeners, so the bound fields are ready before setupTabs and bindListeners use them. Both the
 * back area and the back key simply finish the activity.
 */
package com.pelmevex.app89845.activity.Pai;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.adapter.PaiTopicPagerAdapter;
import com.pelmevex.app89845.base.BaseActivity;

public class PaiTopicSquareActivity extends BaseActivity {
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Handed to the pager adapter. It holds two entries, one for each tab.
     */
    private static final String[] TITLES = {"话题排行榜", "最新话题"};
    private PaiTopicPagerAdapter pagerAdapter;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_paitopicsquare);
        // Binding must come after setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        setSlidrCanBack();

        setupTabs();

        bindListeners();
    }

    private void setupTabs() {
        // With two pages, an off-screen limit of 2 keeps both pages alive, so switching tabs does
        // not rebuild the other page.
        viewpager.setOffscreenPageLimit(2);
        pagerAdapter = new PaiTopicPagerAdapter(getSupportFragmentManager(), TITLES);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setTabTextColors(Color.GRAY, Color.BLACK);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);// 设置tab模式，当前为系统默认模式
        tabLayout.setupWithViewPager(viewpager);// 给Tabs设置ViewPager
        // Runs after setupWithViewPager, on the same adapter, so the tabs are filled from the
        // adapter's page list.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
    }

    /**
     * 绑定各种事件
     */
    private void bindListeners() {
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
