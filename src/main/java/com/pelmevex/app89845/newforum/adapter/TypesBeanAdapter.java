/*
 * Renders each thread type as a padded text chip coloured by its own select flag, so the selection
 * lives in the beans themselves. A tap clears every other bean's flag, marks the tapped one,
 * redraws all chips and then reports the type id.
 */
package com.pelmevex.app89845.newforum.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.TypesBean;

import java.util.List;

import callback.DataCallback;

/**
 * The board's thread types as a row of chips; a tap selects one (and only one) and hands its
 * type id to the callback.
 */
public class TypesBeanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<TypesBean> types;
    private final DataCallback<Integer> callback;

    public TypesBeanAdapter(List<TypesBean> types, DataCallback<Integer> callback) {
        this.types = types;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(parent.getContext());
        int pad = (int) (parent.getResources().getDisplayMetrics().density * 8);
        // Vertical padding is half the horizontal: at density 3, 8 dp gives 24 px at the sides and
        // 12 px at top and bottom.
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        return new RecyclerView.ViewHolder(chip) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TypesBean type = types.get(position);
        TextView chip = (TextView) holder.itemView;
        chip.setText(type.getTypename());
        chip.setTextColor(type.isSelect() ? Color.WHITE : Color.DKGRAY);
        chip.setBackgroundColor(type.isSelect() ? Color.rgb(0x2c, 0x8b, 0xf0) : Color.rgb(0xee, 0xee, 0xee));
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TypesBean t : types) {
                    // Compares by reference, so exactly the tapped bean ends up selected even if
                    // two beans share a type id.
                    t.setSelect(t == type);
                }
                notifyDataSetChanged();
                // Runs after the redraw is requested, so the callback sees the flags already
                // updated.
                callback.getData(type.getTypeid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }
}
