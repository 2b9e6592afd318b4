/*
 * Adapter for one list of gift records followed by one footer row, used for both received and sent
 * gifts. The constructor's type picks the wording of every row. setData and addData fill the list
 * and redraw it all, while setLoadMoreState rebinds only the footer. A tap on the footer's
 * load-more text is passed to OnLoadMoreListener.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.gift.GiftRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift records of MyReceivedGiftFragment (type 0: who gave what) and MySentGiftFragment (type 1: to
 * whom), then the footer: load-more state 4 more to come, 2 no more; a tap on "load more" asks the listener.
 */
public class GiftReceivedAndSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fired by the footer's load-more text; the caller does the loading and then sets the state.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final Context context;
    /**
     * 0 words rows as received gifts; every other value words them as sent.
     */
    private final int type;
    private final List<GiftRecordEntity> records = new ArrayList<>();
    /**
     * Starts at 4, showing load more; any value other than 4 or 2 hides both footer texts.
     */
    private int loadMoreState = 4;
    private OnLoadMoreListener listener;

    public GiftReceivedAndSendAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Clears first, so the list is replaced; addData then redraws.
     */
    public void setData(List<GiftRecordEntity> data) {
        records.clear();
        addData(data);
    }

    public void addData(List<GiftRecordEntity> data) {
        records.addAll(data);
        notifyDataSetChanged();
    }

    public void setLoadMoreState(int state) {
        loadMoreState = state;
        // The footer sits at the last position, so only it is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Always one more than the records, for the footer, so an empty list still shows it.
        return records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the records is the footer, type 1.
        return position == records.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Record rows are a bare TextView made in code, with no layout file.
        View view = viewType == 1 ? LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false) : new TextView(context);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (position < records.size()) {
            // The line is built from the record's fields, for example type 0 with user A, gift
            // rose and num 3 gives "A 送给你 rose x3", then gold and time.
            GiftRecordEntity record = records.get(position);
            ((TextView) item).setText((type == 0 ? record.getUsername() + " 送给你 " : "送给 " + record.getUsername() + " ")
                    + record.getGift_name() + " x" + record.getNum() + "  " + record.getGold() + "  " + record.getTime());
            return;
        }
        // Progress and retry views stay hidden; only the load-more or no-more text can show.
        item.findViewById(R.id.pro_footer).setVisibility(View.GONE);
        item.findViewById(R.id.tv_footer_loadmore).setVisibility(loadMoreState == 4 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_nomore).setVisibility(loadMoreState == 2 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_again).setVisibility(View.GONE);
        // Set again on each bind; with no listener a tap is ignored.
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
