/*
 * Holds the bills in its own list and always adds one footer after them, so the item count is the
 * bill count plus one and the footer sits at position bills.size(). setData replaces and addData
 * appends, each redrawing everything, while setFooterState redraws only the last item. Bill rows
 * are plain TextViews built in code and the footer is inflated; the view type keeps the two apart.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.wallet.MyAssetBalanceDetailActivity;
import com.pelmevex.app89845.entity.my.MyAssetBalanceEntity.MyAssetBalanceData;

import java.util.ArrayList;
import java.util.List;

/**
 * The bills of MyAssetBalanceFragment and MyAssetBalanceListFragment: what, amount and date, a tap opening
 * MyAssetBalanceDetailActivity; then the footer (view type 1203; state 1103 loading, 1104 more, 1105 no
 * more, 1106 failed: its "again" asks the handler for 1103).
 */
public class AssetBalanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Handler handler;
    private final List<MyAssetBalanceData> bills = new ArrayList<>();
    /**
     * Starts in the load-more state until a caller sets another.
     */
    private int footerState = 1104;

    public AssetBalanceAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setData(List<MyAssetBalanceData> data) {
        // Clearing first and then reusing addData makes a replace a single redraw.
        bills.clear();
        addData(data);
    }

    public void addData(List<MyAssetBalanceData> data) {
        bills.addAll(data);
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last item, so getItemCount minus one targets it.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // With no bills, the count is 1 and position 0 is the footer.
        return bills.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Three bills give type 1204 at positions 0 to 2 and 1203 at position 3.
        return position == bills.size() ? 1203 : 1204;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 1203 ? LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false) : new TextView(context);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (position < bills.size()) {
            // A bill row reads type, two spaces and amount, then the date on a second line. A tap
            // passes the bill id as asset_detail_id.
            final MyAssetBalanceData bill = bills.get(position);
            ((TextView) item).setText(bill.getType() + "  " + bill.getAmount() + "\n" + bill.getDate());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MyAssetBalanceDetailActivity.class).putExtra("asset_detail_id", bill.getId()));
                }
            });
            // Returning here keeps the footer code off bill rows, whose TextView has none of its
            // child views.
            return;
        }
        // Each footer view shows only for its own state, so any other state leaves all four
        // hidden.
        item.findViewById(R.id.pro_footer).setVisibility(footerState == 1103 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_loadmore).setVisibility(footerState == 1104 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 1105 ? View.VISIBLE : View.GONE);
        View again = item.findViewById(R.id.tv_footer_again);
        again.setVisibility(footerState == 1106 ? View.VISIBLE : View.GONE);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry only posts 1103 to the handler; what loads next, and any footer
                // change, is up to the handler.
                handler.sendEmptyMessage(1103);
            }
        });
    }
}
