/*
 * Supplies one sticky cell holding a two-tab TabLayout, with tab selection handed to a listener
 * given by the caller. The tabs and the listener are attached once, when a holder is created, so
 * binding has nothing to set. getData exposes the fixed title list.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: PaiTabAdapter
 * @Package com.pelmevex.app89845.activity.infoflow
 * @Description:派 -动态tab
 */
public class PaiTabAdapter extends InfoFlowCell {

    private Context context;
    private TabLayout.OnTabSelectedListener tabListener;
    /**
     * Filled in the constructor with exactly two titles, which TabViewHolder reads at index 0 and
     * 1.
     */
    private List<String> titles = new ArrayList<>();
    private LayoutInflater inflater;

    @Override
    public Object getData() {
        return getTitles();
    }

    public PaiTabAdapter(Context context, TabLayout.OnTabSelectedListener tabListener) {
        this.context = context;
        this.tabListener = tabListener;
        inflater = LayoutInflater.from(this.context);

        titles.add("最新动态");
        titles.add("好友动态");
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A sticky helper keeps the tab row pinned while the flow scrolls past it.
        return new com.alibaba.android.vlayout.layout.StickyLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(inflater.inflate(R.layout.item_info_flow_pai_tab, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int moduleItemIndex) {

    }

    public List<String> getTitles() {
        return titles;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1013;
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        TabLayout tabLayout;
        public TabViewHolder(View itemView) {
            super(itemView);
            // Runs once per created holder, so each new TabLayout gets both tabs and the listener,
            // and rebinding adds no duplicates.
            tabLayout = itemView.findViewById(R.id.tabLayout);
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
            tabLayout.addOnTabSelectedListener(tabListener);
        }
    }
}
