// Stand-in for the maker's qfui PullRefreshRecycleView: a RecyclerView (vertical list) inside a pull-to-refresh
// layout, with the page counting its callers use.
package com.qianfanyun.qfui.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PullRefreshRecycleView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;
    private int mPage = 1;
    private int mPageSize = 10;

    public PullRefreshRecycleView(Context context) {
        this(context, null);
    }

    public PullRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView);
    }

    public RecyclerView getRecycleView() { return recyclerView; }

    public void setAdapter(RecyclerView.Adapter<?> adapter) { recyclerView.setAdapter(adapter); }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) { recyclerView.addItemDecoration(decoration); }

    public void setmPageSize(int pageSize) { mPageSize = pageSize; }

    public int getmPage() { return mPage; }

    /** Back to the first page, refreshing stopped. */
    public void reset() {
        mPage = 1;
        setRefreshing(false);
    }

    public void notifyDataSetChanged() {
        setRefreshing(false);
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
    }
}
