/*
 * Shows rows of avatar, title and value. setRows replaces the whole list and redraws it. Each bind
 * loads the avatar from its address, using the default avatar as both placeholder and error image.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import image.ImageOptions;

/** The rows of the dating rank and gift lists: an avatar, a title and a value on the right. */
public class DatingRowAdapter extends RecyclerView.Adapter<DatingRowAdapter.Holder> {

    /** One row: the avatar's address (null for none), the title and the value. */
    public static class Row {
        /**
         * These fields are package-private and are read by the adapter when binding.
         */
        final String avatar, title, value;

        public Row(String avatar, String title, String value) {
            this.avatar = avatar;
            this.title = title;
            this.value = value;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list show
     * only after another setRows. list must not be null.
     */
    public void setRows(List<Row> list) {
        rows.clear();
        rows.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dating_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Row row = rows.get(position);
        // Visibility is set on every bind, so a recycled holder that hid its avatar shows it again
        // for a row that has one.
        holder.avatar.setVisibility(row.avatar == null ? View.GONE : View.VISIBLE);
        // A row with no address loads nothing and keeps the avatar hidden.
        if (row.avatar != null) {
            ImageLoader.INSTANCE.loadImage(holder.avatar, row.avatar,
                    ImageOptions.Companion.builder().placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).build());
        }
        holder.title.setText(row.title);
        holder.value.setText(row.value);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title, value;

        /**
         * Looks the three views up once per holder rather than on every bind.
         */
        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            title = view.findViewById(R.id.tv_title);
            value = view.findViewById(R.id.tv_value);
        }
    }
}
