/*
 * Sets up a three-page pager of user lists under a TabLayout, with an ad pager above it, and
 * fetches the ads once in initData. The ad pager is made visible only when a successful response
 * carries at least one ad. With no ads, or a failed request, it keeps the visibility the layout
 * gives it. refresh hands the currently selected page index to the pager adapter.
 */
package com.pelmevex.app89845.fragment.pai;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.adapter.PaiFriendPagerAdapter;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResponseEntity;
import com.pelmevex.app89845.entity.pai.PaiFriendRecommendAdEntity;
import com.pelmevex.app89845.fragment.adapter.PaiRecommendAdPagerAdapter;

import java.util.List;

/**
 * 交友: the dating tab (tab type 7) and the page of PaiFriendActivity. The ads of meet/recommend-ad
 * above three pages of users: recommended, goddesses and men.
 */
public class PaiFriendFragment extends BaseFragment2 {

    @BindView(R.id.vp_ad)
    ViewPager adPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private PaiFriendPagerAdapter pagerAdapter;
    private PaiRecommendAdPagerAdapter adAdapter;
    private ForumApi3<BaseResponseEntity<List<PaiFriendRecommendAdEntity.DataBean>>> adLoader = new ForumApi3<>();

    public static PaiFriendFragment newInstance(Bundle bundle) {
        PaiFriendFragment fragment = new PaiFriendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend;
    }

    @Override
    protected void initData() {
        // Three titles give three pages, and tabLayout takes its labels from the adapter once it
        // is set up below.
        pagerAdapter = new PaiFriendPagerAdapter(getChildFragmentManager(), new String[]{"推荐", "女神", "男神"});
        // A limit of 2 keeps both other pages alive beside the shown one, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        adAdapter = new PaiRecommendAdPagerAdapter(context);
        adPager.setAdapter(adAdapter);
        adLoader.fetchLatestSides(new BaseResultCallback<BaseResponseEntity<List<PaiFriendRecommendAdEntity.DataBean>>>() {
            @Override
            public void onSuccess(BaseResponseEntity<List<PaiFriendRecommendAdEntity.DataBean>> result) {
                super.onSuccess(result);
                // adPager is checked because the response can arrive after the view is gone and
                // the binding has nulled it.
                if (result.getRet() == 0 && result.getData() != null && !result.getData().isEmpty() && adPager != null) {
                    adAdapter.setAds(result.getData());
                    adPager.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** A second tap on the tab reloads the page shown. */
    @Override
    public void refresh() {
        // Null until initData has run.
        if (pagerAdapter != null) {
            pagerAdapter.refreshPage(viewPager.getCurrentItem());
        }
    }
}
