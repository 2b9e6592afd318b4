/*
 * Shows bill rows followed by one footer row, so the item count is always the bill count plus one.
 * setData replaces the bills and addData appends them; both refresh every row. setFooterState
 * refreshes only the last row. Bill rows are plain TextViews built in code, and the footer is
 * inflated from item_footer.
 */
package com.pelmevex.app89845.activity.My.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.gift.GiftCashDetailEntity.DataEntity.CashDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * CashDetailActivity's conversions of received gifts into money or gold (amount, time), then the footer:
 * state 4 more to come, 2 no more.
 */
public class CashDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<CashDetailData> bills = new ArrayList<>();
    /**
     * Starts at 4, so a new list shows "load more"; any state other than 4 or 2 hides both footer
     * texts.
     */
    private int footerState = 4;

    public CashDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CashDetailData> data) {
        bills.clear();
        addData(data);
    }

    public void addData(List<CashDetailData> data) {
        bills.addAll(data);
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always at getItemCount() - 1; with 20 bills that is position 20.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return bills.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 appears only at position bills.size(), the slot after the last bill; with no
        // bills, position 0 is the footer.
        return position == bills.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets a bare TextView, which onBindViewHolder casts for bill rows.
        View view = viewType == 1 ? LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false) : new TextView(context);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (position < bills.size()) {
            CashDetailData bill = bills.get(position);
            ((TextView) item).setText(bill.getAmount() + "\n" + bill.getTime());
            return;
        }
        // The progress bar and retry text stay hidden in every state; only the two texts below
        // follow footerState.
        item.findViewById(R.id.pro_footer).setVisibility(View.GONE);
        item.findViewById(R.id.tv_footer_loadmore).setVisibility(footerState == 4 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_again).setVisibility(View.GONE);
    }
}
