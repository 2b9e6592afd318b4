/*
 * Loads a tribe's header data once, then builds its tab strip and child pager from the reply.
 * initView reads the arguments and wires the back button and pager, and lazyLoad then runs the
 * request. On success the title is set and showTabs fills the strip and pager. Failures show the
 * loading view's failed page, and tapping it repeats lazyLoad. The pager and the strip are kept in
 * step in both directions: a tab tap moves the pager, and a page change recolors the tabs.
 */
package com.pelmevex.app89845.fragment.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.base.fragment.BaseLazyFragment;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.util.List;

import api.TribeApi;
import callback.HttpCallback;
import network.RetrofitManager;
import retrofit2.Call;

/**
 * 党支部: a tribe's page, its name over a row of its tabs and a pager with one DangZhiBuChildFragment
 * a tab. The tribe's first page names the tribe and lists its tabs. Opened for a tribe, or in its
 * default form (tribe 0) for the signed-in user's own tribe; outside the main tabs it has a back button.
 */
public class DangZhiBuFragment extends BaseLazyFragment {

    /**
     * Read from the arguments in initView and sent with every request and every child page.
     */
    public int tribeId;
    /**
     * Set by showTabs; the pager adapter reads it for its count and for each page.
     */
    public List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs;
    TextView tvTitle;
    LinearLayout llTabs;
    ViewPager viewPager;

    /**
     * Tribe 0 is the default form.
     */
    public static DangZhiBuFragment newInstance(boolean isMainTab) {
        return newInstanceForTribe(0, isMainTab);
    }

    public static DangZhiBuFragment newInstanceForTribe(int tribeId, boolean isMainTab) {
        DangZhiBuFragment fragment = new DangZhiBuFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the values return when the system rebuilds the fragment.
        args.putInt("tribe_id", tribeId);
        args.putBoolean("is_main_tab", isMainTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dang_zhi_bu;
    }

    @Override
    public void initView() {
        tribeId = getArguments().getInt("tribe_id");
        tvTitle = getView().findViewById(R.id.tv_title);
        llTabs = getView().findViewById(R.id.ll_tabs);
        viewPager = getView().findViewById(R.id.viewpager);
        View back = getView().findViewById(R.id.tv_back);
        // The back button shows only when the fragment is not a main tab, and it closes the whole
        // activity.
        back.setVisibility(getArguments().getBoolean("is_main_tab") ? View.GONE : View.VISIBLE);
        back.setOnClickListener(v -> getActivity().finish());
        // Keeps the tab colors in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // The loading and failed pages start below the title bar, whose back stays tappable.
        loadingView.setPaddingTop(((View) tvTitle.getParent()).getLayoutParams().height);
        loadingView.showLoading(false);
        // The three string arguments are sent as they stand for every load.
        RetrofitManager.getInstance().create(TribeApi.class).getTabData(tribeId, "0", "1", "0").enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                loadingView.dismissLoadingView();
                // The reply's ext carries both the title and the tab list.
                tvTitle.setText(data.getData().getExt().getTitle());
                showTabs(data.getData().getExt().getTabs());
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int rawCode) {
                // Network or HTTP failure: the failed page with the raw code, tappable to retry.
                showFailed(rawCode);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int rawCode) {
                // A reply that arrived but was not a success shows the server's text, and a tap
                // retries.
                loadingView.showFailedWithMessage(false, data.getText());
                loadingView.setOnFailedClickListener(v -> lazyLoad());
            }
        });
    }

    private void showFailed(int code) {
        loadingView.showFailed(false, code);
        loadingView.setOnFailedClickListener(v -> lazyLoad());
    }

    private void showTabs(List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> list) {
        tabs = list;
        // Old tab views are removed first, so a repeated load doesn't duplicate the strip.
        llTabs.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(context);
            tab.setText(tabs.get(i).getTab_name());
            // Padding is given in pixels.
            tab.setPadding(32, 16, 32, 16);
            // A final copy of i for the click lambda; each tab moves the pager to its own index.
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            llTabs.addView(tab);
        }
        // Child fragment manager, so the tab pages belong to this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return DangZhiBuChildFragment.newInstance(tabs.get(position).getTab_id(), tribeId);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        // Colors the first tab at once, since no page-change event comes for the first page.
        selectTab(0);
    }

    /**
     * Relies on every child of the strip being a TextView in tab order: the selected one takes the
     * main color, the rest turn gray.
     */
    private void selectTab(int position) {
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            ((TextView) llTabs.getChildAt(i)).setTextColor(i == position ? ConfigHelper.getColorMainInt(context) : Color.GRAY);
        }
    }
}
