/*
 * Shows a user's posts in a list fragment with a header placeholder and scroll-driven paging.
 * onCreate reads the position and uid from the arguments, and initView builds the list, adapter
 * and scroll listener. loadDynamics derives the paging cursors from the rows already in the
 * adapter and logs the uid. The scroll listener advances the page when the list rests at its end,
 * and forwards every scroll to the base class's scrollListener together with this fragment's
 * position.
 */
package com.pelmevex.app89845.fragment.person;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.scroll.BaseListFragment;
import com.pelmevex.app89845.entity.my.ResultUserDynamicEntity;
import com.pelmevex.app89845.fragment.adapter.DynamicAdapter;
import com.pelmevex.app89845.util.LogUtils;

import java.util.List;

public class DynamicListFragment extends BaseListFragment {
    @BindView(R.id.listView) ListView mListView;
    private DynamicAdapter adapter;
    private long lastSource1Tid;
    private long lastSource0Tid;
    private boolean loading;
    /**
     * Starts at 0, so the first end-of-list scroll moves it to 1, which takes the cursor reset
     * branch in loadDynamics.
     */
    private int page;
    private int position;
    private String uid;

    @Override protected void initView() {
        View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_placeholder, mListView, false);
        // The placeholder header is given a white background before it is added to the list.
        mHeaderView.setBackgroundColor(Color.WHITE);
        mListView.addHeaderView(mHeaderView);
        this.adapter = new DynamicAdapter(context, new java.util.ArrayList<ResultUserDynamicEntity.UserDynamicEntity>());
        mListView.setOnScrollListener(new LoadMoreScrollListener());
        mListView.setAdapter(adapter);
        setAdapterListener();
    }

    private void setAdapterListener() {
        // The adapter's load-more callback reruns loadDynamics without changing page.
        adapter.setOnLoadMoreListener(new DynamicAdapter.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                loadDynamics();
            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_dynamiclist;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments uid stays null and position stays 0.
        if (getArguments() != null) {
            position = getArguments().getInt("position");

            uid = getArguments().getString("uid");
            LogUtils.logError("DynamicFragmentOnCreate", "mPosition===>"
                + position
                + "\nuid==>"
                + uid);
        }
    }

    public void loadDynamics() {

        // Later pages scan from the last row back, taking the tid of the first row seen for each
        // source; the scan stops once both are found, and an absent source keeps its earlier
        // cursor.
        if (page != 1) {
            List<ResultUserDynamicEntity.UserDynamicEntity> dynamicEntityList = adapter.getData();
            boolean hasSource0 = false;
            boolean hasSource1 = false;
            for (int i = dynamicEntityList.size() - 1; i > -1; i--) {
                ResultUserDynamicEntity.UserDynamicEntity u = dynamicEntityList.get(i);
                if (u.getSource() == 0 && !hasSource0) {
                    lastSource0Tid = u.getTid();
                    hasSource0 = true;
                }
                if (u.getSource() == 1 && !hasSource1) {
                    lastSource1Tid = u.getTid();
                    hasSource1 = true;
                }
                if (hasSource0 && hasSource1) {
                    break;
                }
            }
        } else {
            // Page 1 (or any page other than later ones reached by scrolling) starts with both
            // cursors at 0.
            lastSource0Tid = 0L;
            lastSource1Tid = 0L;
        }
        LogUtils.logError("requestUserDynamicData", "uid===>" + uid);

    }

    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int position) {

    }

    public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        private int lastVisible;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // loading is cleared once the load has run, so later scroll loads can proceed.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisible == adapter.getCount() && !loading) {
                // The flag is set and cleared around a synchronous call, so it only blocks
                // re-entry while loadDynamics itself runs.
                loading = true;
                page++;
                adapter.setFooterState(1);
                loadDynamics();
                loading = false;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // scrollListener belongs to the base class and is checked for null; the position
            // passed is this fragment's, read from the arguments.
            if (scrollListener != null) {
                scrollListener.onListScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount, position);
            }
            // Last visible list position, counting the header at 0, compared with
            // adapter.getCount() when scrolling goes idle.
            lastVisible = view.getLastVisiblePosition();
        }
    }

}
