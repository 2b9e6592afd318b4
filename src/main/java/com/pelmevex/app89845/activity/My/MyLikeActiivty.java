/*
 * Shows a three-tab screen: the titles array feeds a MyLikePagerAdapter set on a PaiViewPager, and
 * the TabLayout is linked to that pager so tabs and swipes stay in step. Setup runs in initData,
 * which must inflate the layout before any view lookup. The close icon and the back key both just
 * finish the activity, and onDestroy releases the ButterKnife binding made during setup.
 */
package com.pelmevex.app89845.activity.My;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.adapter.MyLikePagerAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.wedgit.PaiViewPager;

public class MyLikeActiivty extends BaseActivity {

    private TabLayout tabLayout;
    private PaiViewPager viewPager;
    private MyLikePagerAdapter adapter;
    /**
     * Tab labels handed to the pager adapter in this order, so tab i shows titles[i].
     */
    private final String[] titles = new String[]{"喜欢我的", "我喜欢的", "相互喜欢"};
    /**
     * Index of the page last selected, updated by the page-change listener; starts on the first
     * tab.
     */
    private int currentPage = 0;
    private Unbinder unbinder;
    private Toolbar toolbar;
    private ImageView finishView;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_like);
        unbinder = ButterKnife.bind(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (PaiViewPager) findViewById(R.id.viewpager);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        finishView = (ImageView) findViewById(R.id.iv_finish);
        toolbar.setContentInsetsAbsolute(0, 0);

        setSlidrCanBack();

        // A limit of 3 keeps all three tab pages alive instead of letting the pager drop the ones
        // off screen.
        viewPager.setOffscreenPageLimit(3);
        adapter = new MyLikePagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(adapter);

        // Must follow setAdapter so the TabLayout can build its tabs from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding created in initData, so it relies on initData having run first.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
