/*
 * Shows a list of coupons followed by one footer row whose state is set from outside, and in edit
 * mode lets the user mark coupons. setData replaces the list and drops every mark, addData
 * appends, and both redraw everything. The marked coupons live in a set beside the list.
 * getSelectedIds and removeSelected read that set in list order, and each mark change calls
 * onSelect with the new count. A tap on the footer's retry view calls onRetry.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.entity.CouponBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * AllCouponFragment's coupons (name, amount, expiry), then the footer: 1103 loading, 1104 more to come, 1105 no
 * more, 1106 failed (a tap retries). In edit mode a tap marks or unmarks a coupon and reports how many are marked.
 */
public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Function1<Integer, Unit> onSelect;
    private final Function0<Unit> onRetry;
    private final List<CouponBean> coupons = new ArrayList<>();
    /**
     * Marks for edit mode. Membership goes by CouponBean's equals and hashCode, so the check marks
     * and removeSelected depend on them.
     */
    private final Set<CouponBean> selected = new HashSet<>();
    private boolean editMode;
    /**
     * Starts at 1103, so a new adapter shows only the loading indicator in its footer.
     */
    private int footerState = 1103;

    public CouponListAdapter(Context context, Function1<Integer, Unit> onSelect, Function0<Unit> onRetry) {
        this.context = context;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
    }

    /**
     * Drops the old marks along with the old coupons, so no mark stays on a coupon that is no
     * longer listed. A null list leaves the adapter empty except for the footer.
     */
    public void setData(List<CouponBean> data) {
        coupons.clear();
        selected.clear();
        addData(data);
    }

    /**
     * Keeps the existing marks. A null list only redraws.
     */
    public void addData(List<CouponBean> data) {
        if (data != null) {
            coupons.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * With all true every listed coupon is marked; with false none is. onSelect is not called
     * here, so the caller is not told the new count.
     */
    public void setAllSelected(boolean all) {
        selected.clear();
        if (all) {
            selected.addAll(coupons);
        }
        notifyDataSetChanged();
    }

    /**
     * Walks the list rather than the set, so ids come in list order, comma-joined with no trailing
     * comma. For coupons with ids 5, 7 and 9 where 5 and 9 are marked, the result is "5,9"; with
     * none marked it is an empty string.
     */
    public String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        for (CouponBean coupon : coupons) {
            if (selected.contains(coupon)) {
                ids.append(ids.length() > 0 ? "," : "").append(coupon.getUser_coupon_id());
            }
        }
        return ids.toString();
    }

    public void removeSelected() {
        coupons.removeAll(selected);
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, present even when there are no coupons: an empty list has
        // one row, the footer at position 0.
        return coupons.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1203 is the footer, which is always the last row; 1204 is a coupon.
        return position == coupons.size() ? 1203 : 1204;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Coupon rows are plain TextViews built in code; only the footer uses a layout.
        View view = viewType == 1203 ? LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false) : new TextView(context);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (position < coupons.size()) {
            final CouponBean coupon = coupons.get(position);
            ((TextView) item).setText((editMode ? (selected.contains(coupon) ? "[x] " : "[ ] ") : "") + coupon.getName()
                    + "  ¥" + coupon.getCash() + "  " + coupon.getExpire_text());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        // Toggles the mark: remove returns false when the coupon was not marked,
                        // and then it is added.
                        if (!selected.remove(coupon)) {
                            selected.add(coupon);
                        }
                        // Redraws every row so the [x] or [ ] prefix follows the new mark, then
                        // reports how many coupons are marked.
                        notifyDataSetChanged();
                        onSelect.invoke(selected.size());
                    }
                }
            });
            return;
        }
        // Exactly one of the four footer views is shown for states 1103 to 1106; any other state
        // hides all four.
        item.findViewById(R.id.pro_footer).setVisibility(footerState == 1103 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_loadmore).setVisibility(footerState == 1104 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 1105 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_again).setVisibility(footerState == 1106 ? View.VISIBLE : View.GONE);
        // The listener is set in every state, but the retry view is visible only in 1106.
        item.findViewById(R.id.tv_footer_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry.invoke();
            }
        });
    }
}
