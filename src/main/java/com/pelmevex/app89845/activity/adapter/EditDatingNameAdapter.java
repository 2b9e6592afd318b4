/*
 * Shows a copied list of names, one row per name, each inflated from item_dating_name with the
 * name in tv_name. A tap on a row passes that row's name to onPick.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The suggested dating nicknames; a tapped one is handed to onPick. */
public class EditDatingNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Function1<String, Unit> onPick;
    /**
     * Owned by the adapter; setData clears it and copies the new names in.
     */
    private final List<String> names = new ArrayList<>();

    public EditDatingNameAdapter(Context context, Function1<String, Unit> onPick) {
        this.context = context;
        this.onPick = onPick;
    }

    public void setData(List<String> list) {
        names.clear();
        names.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dating_name, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured per bind, so a recycled row reports the name it shows now.
        final String name = names.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Unit result of onPick is ignored.
                onPick.invoke(name);
            }
        });
    }
}
