/*
 * Hosts a two-tab ViewPager filled by FollowPagerAdapter and picks the opening tab from the
 * launching intent. initData binds the views, sends a signed-out user to LoginActivity and stops,
 * then reads the tab choice and builds the pager in initView. Tapping the close area or pressing
 * back finishes the activity.
 */
package com.pelmevex.app89845.activity.My.myFriends;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.adapter.FollowPagerAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.UserSession;

public class MyFriendActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String pageType; // "1" opens the fans tab
    private FollowPagerAdapter pagerAdapter;
    /**
     * Tab titles in pager order; index 1 is the tab selected when pageType is "1".
     */
    private static String[] tabTitles = new String[]{"关注", "粉丝"};

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_friend);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // The login check comes before any view setup; return skips initView, so a signed-out user
        // never gets a pager.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        try {
            if (getIntent() != null) {
                // A VIEW intent takes the tab from the URI's type query parameter, and any other
                // intent uses the toFans extra. An exception here is printed and leaves pageType
                // null, so the first tab stays selected.
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        pageType = uri.getQueryParameter("type");
                    }
                } else {
                    if (getIntent().getBooleanExtra("toFans", false)) {
                        pageType = "1";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
    }

    private void initView() {
        tv_title.setText("我的好友");
        pagerAdapter = new FollowPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive while switching tabs.
        viewpager.setOffscreenPageLimit(2);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(viewpager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // Any value other than "1", or none, leaves tab 0 selected.
        if (!TextUtils.isEmpty(pageType) && pageType.equals("1")) {
            mTabLayout.getTabAt(1).select();
        }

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
