/*
 * Shows a header row at adapter position 0 and one row per saved city after it, so saved city i
 * sits at adapter position i + 1. Rows are built in code as a weighted TextView, and saved-city
 * rows add a 删除 text view as the second child. The setters for the located city and the locate
 * state do not notify, so the header shows new values only after the next bind. Taps on the header
 * and on rows are forwarded to the listener as saved-city indexes. A tap on the header after a
 * successful locate instead starts WeatherDetailActivity itself.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.activity.weather.WeatherDetailActivity;
import com.pelmevex.app89845.entity.weather.CityInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather city screen's own cities: a header row with the located city (tapped, it opens that
 * city's weather; before a location it reports position -1), then one row per saved city with a
 * delete button. Positions reported to the listener index the saved-city list, the list handed to
 * it, which a delete shortens too.
 */
public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CityAdapterListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);
    }

    private final Context context;
    private final CityAdapterListener listener;
    /**
     * Holds the caller's list, not a copy, after setCityList, so removeCity and the caller both
     * change the same list.
     */
    private List<CityInfoEntity> cities = new ArrayList<>();
    private String locationCity;
    /** 0 locating, 1 located, -1 failed. */
    private int locationState;

    public CityAdapter(CityAdapterListener listener) {
        // The listener must also be a Context, normally the host activity; any other listener
        // throws ClassCastException here.
        this.context = (Context) listener;
        this.listener = listener;
    }

    public void setCityList(List<CityInfoEntity> list) {
        cities = list;
        notifyDataSetChanged();
    }

    public void setLocationCity(String city) {
        locationCity = city;
    }

    public void setLocationState(int state) {
        locationState = state;
    }

    /**
     * Takes a saved-city index, the value the delete callback reports, not an adapter position.
     * Example: the second saved city is adapter position 2, reports 1, and removeCity(1) removes
     * it.
     */
    public void removeCity(int position) {
        cities.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so an empty city list still shows the header row.
        return cities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12dp in pixels; at density 2 this gives 24px of padding and a 96px (48dp) minimum row
        // height.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, 0, 0, 0);
        row.setMinimumHeight(4 * pad);  // a 48dp row, its 删除 as tall
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The name view must stay child 0 and the delete view child 1, because onBindViewHolder
        // finds them by these indexes.
        row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (viewType == 1) {
            TextView delete = new TextView(context);
            delete.setText("删除");
            delete.setGravity(Gravity.CENTER);
            delete.setPadding(pad, 0, pad, 0);
            row.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // The header binds with index -1; saved cities bind with index 0 and up.
        final int index = position - 1;
        // The header shows the city name only when locationState is 1, 定位失败 when it is -1, and 定位中
        // for any other value, including the initial 0.
        if (index < 0) {
            ((TextView) row.getChildAt(0)).setText(locationState == 1 ? locationCity
                    : locationState == -1 ? "定位失败" : "定位中");
        } else {
            ((TextView) row.getChildAt(0)).setText(cities.get(index).getCity_name());
            // Set again on every bind because rows are recycled, so the captured index always
            // belongs to the row's current position.
            row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteBtnCilck(v, index);
                }
            });
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a successful locate, a header tap goes to the listener with position -1
                // instead of opening the weather page.
                if (index < 0 && locationState == 1) {
                    context.startActivity(new Intent(context, WeatherDetailActivity.class).putExtra("city_name", locationCity));
                } else {
                    listener.onItemClick(v, index);
                }
            }
        });
    }
}
