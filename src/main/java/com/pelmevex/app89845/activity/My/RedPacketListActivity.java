/*
 * Shows the red-packet records as two tabs over a ViewPager, with the tab strip bound to the
 * pager. The "type" extra chooses which tab opens first. The back area closes the screen.
 */
package com.pelmevex.app89845.activity.My;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.fragment.packet.RedPacketActivitiesFragment;
import com.pelmevex.app89845.fragment.packet.RedPacketShareFragment;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;

/**
 * 红包记录: the red packets won in activities (extra "type" 0) and the shared ones (type 1), as two tabs in
 * the tab-and-pager layout that MyGiftActivity uses too.
 */
public class RedPacketListActivity extends BaseActivity {

    /**
     * Order matters: getItem, getPageTitle and getCount all index this array by page position, so
     * index 0 must stay the activities tab and index 1 the share tab.
     */
    private static final String[] TITLES = {"活动红包", "分享红包"};

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_gift);
        setSlidrCanBack();
        ViewPager pager = (ViewPager) findViewById(R.id.vp_content);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentStatePagerAdapter can call this again for a page it has dropped, so each
                // call builds a new fragment instead of keeping one.
                return position == 0 ? RedPacketActivitiesFragment.newInstance() : RedPacketShareFragment.newInstance();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((PagerSlidingTabStrip) findViewById(R.id.tabLayout)).setViewPager(pager);
        // A missing "type" gives 0, the activities tab; 1 opens the share tab. ViewPager clamps
        // values past the last page to that page.
        pager.setCurrentItem(getIntent().getIntExtra("type", 0));
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(R.string.red_packet_record);  // the layout's title is MyGiftActivity's
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
