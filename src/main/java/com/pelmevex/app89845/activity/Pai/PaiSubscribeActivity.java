/*
 * Hosts a two-tab pager whose pages come from PaiActiveFragmentAdapter; the tabs are labelled by
 * tabTitles and linked to the TabLayout. initData binds the views, keeps the Unbinder for
 * onDestroy, and records whether a VIEW intent opened the screen as the task root. Back
 * navigation, from the system or from iv_finish, then calls backToMainTab in that case and finish
 * otherwise.
 */
package com.pelmevex.app89845.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.adapter.PaiActiveFragmentAdapter;
import com.pelmevex.app89845.base.BaseActivity;

public class PaiSubscribeActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.subscribe_tabLayout)
    TabLayout subscribe_tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;

    final String[] tabTitles = new String[]{"24h活跃度", "总活跃度"};
    private PaiActiveFragmentAdapter pagerAdapter;

    private int tabIndex = 0;
    /**
     * True only when a VIEW intent opened this activity as the task root; any other launch leaves
     * it false.
     */
    private boolean isRootLaunch = false;
    private Unbinder unbinder;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_subscribe);
        unbinder = ButterKnife.bind(this);
        tool_bar.setContentInsetsAbsolute(0, 0);
        setSlidrCanBack();
        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    isRootLaunch = true;
                } else {
                    isRootLaunch = false;
                }
            }
        }
        initView();
    }

    private void initView() {
        // With two pages, a limit of 2 keeps the other page retained while the user switches tabs.
        viewpager.setOffscreenPageLimit(2);
        pagerAdapter = new PaiActiveFragmentAdapter(getSupportFragmentManager(), tabTitles);
        viewpager.setAdapter(pagerAdapter);
        subscribe_tabLayout.setupWithViewPager(viewpager);

        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fields bound in initData; the Unbinder throws if unbind runs a second time.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        if (isRootLaunch) {
            backToMainTab();
        } else {
            finish();
        }
    }

}
