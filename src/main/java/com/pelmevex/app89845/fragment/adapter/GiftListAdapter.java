/*
 * Two-part list adapter: the rank rows come from the records list and one footer row always
 * follows them. setData and addData fill the list and redraw everything. setFooterState changes
 * only the footer, and the footer's load-more text calls back through OnLoadMoreListener. The
 * caller decides when to load more and reports the outcome by setting a new footer state.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.gift.GiftHotListEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rank rows of GiftListActivity and PopularityListFragment (place, avatar, heat and VIP mark of each giver), then the
 * footer: state 4 more to come, 2 no more; a tap on "load more" asks the listener.
 */
public class GiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called when the footer's load-more text is tapped; the adapter loads nothing itself.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final Context context;
    /**
     * Ranked givers in display order; position i in the list is adapter position i.
     */
    private final List<GiftHotListEntity> records = new ArrayList<>();
    /**
     * Starts at 4, so a fresh list offers load more; any value other than 4 or 2 hides both footer
     * texts.
     */
    private int loadMoreState = 4;
    private OnLoadMoreListener listener;

    public GiftListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces rather than appends, by clearing first and reusing addData's refresh.
     */
    public void setData(List<GiftHotListEntity> data) {
        records.clear();
        addData(data);
    }

    public void addData(List<GiftHotListEntity> data) {
        records.addAll(data);
        // Refreshes every row, footer included, so its position moves with the new size.
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        loadMoreState = state;
        // The footer is always the last position, records.size(), so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: an empty list still has one item, the footer at position
        // 0.
        return records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer (the position just past the records), type 0 a rank row.
        return position == records.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 1 ? LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false) : LayoutInflater.from(context).inflate(R.layout.item_gift_rank, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (position < records.size()) {
            GiftHotListEntity record = records.get(position);
            ((TextView) item.findViewById(R.id.tv_rank)).setText(record.getRank());
            ImageUtils2.loadResizedImage((SimpleDraweeView) item.findViewById(R.id.sdv_avatar), record.getAvatar(), 100, 100);
            ((TextView) item.findViewById(R.id.tv_gold)).setText(record.getHot());
            // Only is_vip equal to 1 shows the badge; any other value hides it, which recycled
            // rows need.
            item.findViewById(R.id.iv_vip).setVisibility(record.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
            return;
        }
        // Progress and retry views are always hidden here; only the two text states can show.
        item.findViewById(R.id.pro_footer).setVisibility(View.GONE);
        item.findViewById(R.id.tv_footer_loadmore).setVisibility(loadMoreState == 4 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_nomore).setVisibility(loadMoreState == 2 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_again).setVisibility(View.GONE);
        // The click handler is set again on each bind, and a tap with no listener set does
        // nothing.
        item.findViewById(R.id.tv_footer_loadmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
    }
}
