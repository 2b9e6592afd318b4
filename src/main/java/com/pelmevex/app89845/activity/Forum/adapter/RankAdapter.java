package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.forum.RankDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * RankListActivity's reward ranking below the podium: place (from 4 on), user and amount, then the footer
 * (state 1 more to come, 2 no more).
 */
public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<RankDetailEntity> ranks = new ArrayList<>();
    private int footerState = 1;

    public RankAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RankDetailEntity> data) {
        ranks.clear();
        addData(data);
    }

    public void addData(List<RankDetailEntity> data) {
        ranks.addAll(data);
        notifyDataSetChanged();
    }

    public void updateFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return ranks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == ranks.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 1 ? LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false) : new TextView(context);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (position < ranks.size()) {
            RankDetailEntity rank = ranks.get(position);
            ((TextView) item).setText((position + 4) + "  " + rank.getUsername() + "  " + rank.getAmount());
            return;
        }
        item.findViewById(R.id.pro_footer).setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_loadmore).setVisibility(View.GONE);
        item.findViewById(R.id.tv_footer_again).setVisibility(View.GONE);
    }
}
