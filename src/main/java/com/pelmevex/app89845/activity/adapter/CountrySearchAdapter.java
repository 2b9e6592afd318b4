/*
 * Holds its own copy of the matching countries: setData replaces the contents and clear empties
 * them, and each notifies the list. Each row is a padded TextView with the name and the dialing
 * prefix, and a tap reports that row's country to the optional listener.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.entity.login.CountryDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries whose name matches the search text; a tap picks one.
 */
public class CountrySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter; later changes to the list passed to setData do not show here.
     */
    private final List<CountryDetailEntity> data = new ArrayList<>();
    private OnCountryClickListener onCountryClickListener;

    public CountrySearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CountryDetailEntity> countries) {
        // Replaces the old matches rather than adding to them.
        data.clear();
        data.addAll(countries);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnCountryClickListener(OnCountryClickListener listener) {
        this.onCountryClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CountryDetailEntity country = data.get(position);
        ((TextView) holder.itemView).setText(country.getCountry() + "  " + country.getMobile_prefix());
        // Set again on every bind because rows are recycled, so the captured country always
        // belongs to the row now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onCountryClickListener != null) {
                    onCountryClickListener.onCountryClick(country);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnCountryClickListener {
        void onCountryClick(CountryDetailEntity countryDetailEntity);
    }
}
