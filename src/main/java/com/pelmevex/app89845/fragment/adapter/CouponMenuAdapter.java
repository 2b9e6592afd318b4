/*
 * Lists filter entries as plain text rows and passes the tapped entry to onPick while the menu is
 * enabled; setData replaces the whole list.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.CouponOrderBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** AllCouponFragment's filter menu: one entry per filter; a tap reports it unless the menu is off (edit mode). */
public class CouponMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Function1<CouponOrderBean, Unit> onPick;
    private final List<CouponOrderBean> menu = new ArrayList<>();
    private boolean enabled = true;

    public CouponMenuAdapter(Context context, Function1<CouponOrderBean, Unit> onPick) {
        this.context = context;
        this.onPick = onPick;
    }

    /**
     * data must not be null, because addAll throws on null.
     */
    public void setData(List<CouponOrderBean> data) {
        menu.clear();
        menu.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Needs no redraw, because each click listener reads the flag at tap time.
     */
    public void setMenuEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getItemCount() {
        return menu.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView entry = new TextView(context);
        // These padding values are in pixels.
        entry.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(entry) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CouponOrderBean entry = menu.get(position);
        ((TextView) holder.itemView).setText(entry.getName());
        // The listener is replaced on every bind, so a recycled row reports the entry it shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enabled) {
                    onPick.invoke(entry);
                }
            }
        });
    }
}
