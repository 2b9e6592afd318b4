/*
 * Adapts a list of data items followed by footer views to a RecyclerView. Positions below
 * data.size() are data rows that the subclass creates and binds; the positions after them are
 * footers, each wrapped in its own FrameLayout. Paging works in two steps: openLoadMore decides
 * from a page's size whether more data may exist, and onBindViewHolder calls loadMore once when
 * the last data row is bound. The loading flag stays set until replaceData, or appendData with
 * loadedMore, clears it.
 */
package com.pelmevex.app89845.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with footer views, item clicks and paging: while load-more is open, binding the
 * last row asks the listener for the next page.
 */
public abstract class BaseLoadMoreAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface LoadMoreListener {
        void loadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Footer view types count down from this value, so onCreateViewHolder treats any type at or
     * below it as a footer.
     */
    private static final int TYPE_FOOTER = -1000;

    protected List<T> data;
    private final List<View> footers = new ArrayList<>();
    private LoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private boolean loadMoreEnabled;
    private boolean loading;
    private int pageSize;

    public BaseLoadMoreAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public void replaceData(List<T> items) {
        data = items == null ? new ArrayList<T>() : items;
        loading = false;
        notifyDataSetChanged();
    }

    /** Adds a page; loadedMore tells that the page answers a load-more request. */
    public void appendData(List<T> items, boolean loadedMore) {
        if (items != null) {
            data.addAll(items);
        }
        if (loadedMore) {
            loading = false;
        }
        notifyDataSetChanged();
    }

    /** Opens paging when the last page was full (size at least the page size seen first). */
    public void openLoadMore(int size, boolean enable) {
        // The first size seen fixes pageSize. For example, a first page of 20 sets it to 20; a
        // later page of 20 keeps paging open, a page of 7 closes it, and a size of 0 always closes
        // it.
        if (pageSize == 0) {
            pageSize = size;
        }
        loadMoreEnabled = enable && size > 0 && size >= pageSize;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void addFooterView(View footer) {
        // A footer that already has a parent, or that is already in the list, is not added.
        if (footer.getParent() == null && !footers.contains(footer)) {
            footers.add(footer);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= data.size()) {
            // Each footer gets its own type; for example, with 10 data items and 2 footers,
            // position 10 gives -1000 and position 11 gives -1001.
            return TYPE_FOOTER - (position - data.size());
        }
        return getDataViewType(position);
    }

    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_FOOTER) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(box);
        }
        return onCreateDataHolder(parent, viewType);
    }

    protected abstract BaseViewHolder onCreateDataHolder(ViewGroup parent, int viewType);

    protected abstract void convert(BaseViewHolder helper, T item);

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (position >= data.size()) {
            FrameLayout box = (FrameLayout) holder.itemView;
            View footer = footers.get(position - data.size());
            // The box may be a recycled one, so it is emptied first. The footer is also detached
            // from any earlier parent, because a View can have only one parent.
            box.removeAllViews();
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            box.addView(footer);
            return;
        }
        convert(holder, data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition is read at click time, so the position stays correct
                    // after items move.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        // Binding the last data row asks for the next page once; loading blocks repeat requests
        // until the data is replaced, or appended with loadedMore.
        if (position == data.size() - 1 && loadMoreEnabled && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.loadMore();
        }
    }
}
