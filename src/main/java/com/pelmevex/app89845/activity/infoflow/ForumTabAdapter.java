/*
 * Shows one sticky row holding a tab bar of forum tabs inside a vlayout list. The tab list and
 * selection listener are given at construction; the holder builds a TabItem from each
 * ForumTabEntity's tab info and hands them and the listener to CommonTabLayout. All of this
 * happens when the holder is created, and binding does nothing, so later changes to the list don't
 * reach a holder that already exists.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.forum.ForumTabEntity;
import com.pelmevex.app89845.wedgit.CommonTabLayout;
import com.pelmevex.app89845.wedgit.tab.TabItem;
import com.pelmevex.app89845.wedgit.tab.TabSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class ForumTabAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private TabSelectionListener listener;
    /**
     * Read once per holder, in its constructor; the adapter reads it nowhere else.
     */
    private List<ForumTabEntity> forumTabs;

    public ForumTabAdapter(Context context, TabSelectionListener listener, List<ForumTabEntity> forumTabs) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
        this.forumTabs = forumTabs;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The sticky helper keeps the tab row pinned at the edge of the list while content scrolls
        // past it.
        return new com.alibaba.android.vlayout.layout.StickyLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ForumTabHolder(inflater.inflate(R.layout.item_info_flow_forum_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class ForumTabHolder extends RecyclerView.ViewHolder {
        CommonTabLayout tabLayout;

        public ForumTabHolder(View itemView) {
            super(itemView);
            tabLayout = (CommonTabLayout) itemView.findViewById(R.id.tabLayout);
            // With a null list the tab bar gets no data and no listener at all.
            if (forumTabs != null) {
                ArrayList<TabItem> tabItems = new ArrayList<>();
                for (ForumTabEntity tab : forumTabs) {
                    // Both icon ids are 0 for every tab.
                    tabItems.add(new ForumTabItem(tab.getTab_info(), 0, 0));
                }
                tabLayout.setTabData(tabItems);
                tabLayout.setOnTabSelectListener(listener);
            }
        }
    }

    class ForumTabItem implements TabItem {
        public String title;
        public int normalIcon;
        public int selectedIcon;

        public ForumTabItem(String title, int normalIcon, int selectedIcon) {
            this.title = title;
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getNormalIcon() {
            return normalIcon;
        }

        @Override
        public int getSelectedIcon() {
            return selectedIcon;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1013;
    }
}
