/*
 * Shows three tabs of MyMeetFragment, one per list type, for the logged-in user. initData first
 * checks UserSession and, when no user is logged in, opens LoginActivity and finishes before any
 * view is looked up. Otherwise findViews and initView wire a ViewPager backed by MeetPagerAdapter
 * to a PagerSlidingTabStrip under a toolbar. The adapter creates its three fragments up front,
 * each with a "type" argument of 0, 1 or 2 matching its tab position.
 */
package com.pelmevex.app89845.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.fragment.my.MyMeetFragment;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MyMeetActivity extends BaseActivity {

    private Toolbar toolbar;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private MeetPagerAdapter pagerAdapter;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_meet);
        setSlidrCanBack();
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            // Returning keeps findViews and initView from running once finish has been requested.
            return;
        }
        findViews();
        initView();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    /**
     * Sets up the toolbar title and the pager with its tab strip.
     */
    private void initView() {
        setupToolbar(toolbar, "喜欢");

        pagerAdapter = new MeetPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three fragments attached while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // Links the tab strip to the pager once its adapter is set.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class MeetPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab labels by position; index i labels the fragment whose "type" argument is i.
         */
        private String titles[] = {"喜欢我的", "我喜欢的", "互相喜欢"};
        /**
         * Built once in the constructor; index i holds the fragment whose "type" argument is i.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public MeetPagerAdapter(FragmentManager fm) {
            super(fm);
            Bundle likesMeArgs = new Bundle();
            likesMeArgs.putInt("type", 0);
            fragments.add(MyMeetFragment.newInstance(likesMeArgs));
            Bundle likedByMeArgs = new Bundle();
            likedByMeArgs.putInt("type", 1);
            fragments.add(MyMeetFragment.newInstance(likedByMeArgs));
            Bundle mutualArgs = new Bundle();
            mutualArgs.putInt("type", 2);
            fragments.add(MyMeetFragment.newInstance(mutualArgs));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for position 0, 1 or 2; any other position falls back
            // to the first fragment.
            Fragment fragment = fragments.get(0);
            switch (position) {
                case 0:
                    fragment = fragments.get(0);
                    break;
                case 1:
                    fragment = fragments.get(1);
                    break;
                case 2:
                    fragment = fragments.get(2);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Count follows the fragment list, three entries, matching the three titles.
            return fragments.size();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After the base class handles the item, the fragment is also removed through its own
            // FragmentManager in a new transaction that is committed at once.
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment) object;
            FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }
}
