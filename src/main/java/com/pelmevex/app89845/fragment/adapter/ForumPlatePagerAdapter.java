/*
 * Shows one fragment page per tab of a board inside a support-library ViewPager. Every page is
 * created up front with the board's fid, type id and sort id plus its own tab id. instantiateItem
 * and destroyItem queue add, attach and detach steps on one shared transaction, which finishUpdate
 * commits at once. Each page builds a pull list when its view is created and loads threads from
 * the forum API using the page number and a cursor. While its view exists, a page listens on the
 * app's event bus for tab refreshes and thread-type choices.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.wedgit.QfPullRefreshRecycleView;
import com.qianfan.module_delegate_adapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import java.util.List;

import api.ForumApi;
import callback.HttpCallback;
import event.ForumTabRefreshEvent;
import event.RefreshCompleteEvent;
import event.ThemeTypeSelectedEvent;
import network.RetrofitManager;
import retrofit2.Call;

/**
 * The tab pages of a board (ForumPlateFragment): one list of the board's threads per tab of the
 * board's data, titled with the tab's name. The board's pager is the support library's and its
 * pages are androidx fragments, so the pages are added, attached and detached here as
 * FragmentPagerAdapter does.
 */
public class ForumPlatePagerAdapter extends PagerAdapter {

    private final FragmentManager fm;
    private final List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs;
    private final TabPage[] pages;
    /**
     * The transaction is opened by the first add, attach or detach of an update and committed by
     * finishUpdate; it is null between updates.
     */
    private FragmentTransaction transaction;

    public ForumPlatePagerAdapter(FragmentManager fm, String fid, int typeId, List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs, int sortId) {
        this.fm = fm;
        this.tabs = tabs;
        // One page per tab, in tab order.
        pages = new TabPage[tabs.size()];
        for (int i = 0; i < pages.length; i++) {
            Bundle args = new Bundle();
            args.putString("fid", fid);
            args.putInt("type_id", typeId);
            args.putInt("tab_id", tabs.get(i).getTab_id());
            args.putInt("sort_id", sortId);
            pages[i] = new TabPage();
            pages[i].setArguments(args);
        }
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTab_name();
    }

    /** Loads the page's list again from its first page. */
    public void refreshPage(int position) {
        // Before the page's view exists its list is null, and the call does nothing.
        pages[position].refresh();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        // A page that is already added, or was left detached, is only attached again; a page on
        // its first visit is added into the pager's container.
        if (pages[position].isAdded() || pages[position].isDetached()) {
            transaction.attach(pages[position]);
        } else {
            transaction.add(container.getId(), pages[position]);
        }
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        // Detach keeps the fragment and its arguments but destroys its view, which unregisters the
        // page from the bus. Attaching it again builds a new view that loads from the first page.
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Committed now so the page's view exists by the time isViewFromObject compares it.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by the fragment's current view, which is null while the fragment is detached.
        return ((Fragment) object).getView() == view;
    }

    /**
     * One tab's threads; it loads again when the board refreshes this tab or a thread type is
     * chosen, and tells the board when a load has ended.
     */
    public static class TabPage extends Fragment {
        private QfPullRefreshRecycleView list;
        /**
         * The paging cursor from the last successful load, sent with the next load; it is null for
         * a load from the first page.
         */
        private String cursor;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            list = new QfPullRefreshRecycleView(inflater.getContext());
            // Retry reloads with the list's current page and cursor; the page number passed in is
            // not used.
            list.setPullRefreshEnabled(false).setOnRetryListener(page -> load())
                    .setAdapter(new BaseQfDelegateAdapter(getActivity(), list.getRecycleView().getRecycledViewPool(), list.getmLayoutManager()));
            // onCreateView runs again after each reattach, so this check keeps the page from
            // registering twice.
            if (!MyApplication.getBus().isRegistered(this)) {
                MyApplication.getBus().register(this);
            }
            // Every new view loads from the first page.
            refresh();
            return list;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            MyApplication.getBus().unregister(this);
        }

        void refresh() {
            // Nothing happens before the view is created.
            if (list != null) {
                list.resetPage();
                cursor = null;
                load();
            }
        }

        private void load() {
            Bundle args = getArguments();
            RetrofitManager.getInstance().create(ForumApi.class).getForumPlateData(list.getmPage(), args.getInt("type_id"), args.getString("fid"),
                    args.getInt("tab_id"), args.getInt("sort_id"), cursor).enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                @Override
                public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                    // The list is told first; the cursor is kept only when the response has data.
                    list.onLoadSuccess(data);
                    if (data.getData() != null) {
                        cursor = data.getData().getCursors();
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                    list.onLoadFailed(code);
                }

                @Override
                public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                    list.onLoadFailed(ret);
                }

                @Override
                public void onAfter() {
                    // Every page posts the same event with no tab id, so the event does not say
                    // which page finished.
                    MyApplication.getBus().post(new RefreshCompleteEvent());
                }
            });
        }

        public void onEvent(ForumTabRefreshEvent event) {
            // Only the page whose tab id matches reloads.
            if (event.getTabId() == getArguments().getInt("tab_id")) {
                refresh();
            }
        }

        public void onEvent(ThemeTypeSelectedEvent event) {
            // Written into the arguments so this load and every later one, including loads after a
            // new view, use the chosen type. Every registered page takes the new type, whatever
            // its tab.
            getArguments().putInt("type_id", event.getTypeId());
            refresh();
        }
    }
}
