/*
 * Renders one list that starts with a search row at position 0, followed by data entries at
 * position - 1. An entry with a non-empty letter is drawn as a gray header row with no click
 * action. Any other entry is a country row that shows the name and the dialing prefix and reports
 * the country on tap. A new TextView is created for every getView call, and both listeners are
 * optional.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmevex.app89845.entity.login.AllCountryEntity;
import com.pelmevex.app89845.entity.login.CountryDetailEntity;
import com.pelmevex.app89845.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries and regions by initial letter: a search row first, then a letter row before each group of countries.
 */
public class CountryIndexAdapter extends BaseAdapter {

    private final Context context;
    /**
     * setData keeps the given list itself, and getData returns that same list.
     */
    private List<AllCountryEntity> data = new ArrayList<>();
    private OnCountrySelectedListener onCountrySelectedListener;
    private OnSearchClickListener onSearchClickListener;

    public CountryIndexAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AllCountryEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<AllCountryEntity> getData() {
        return data;
    }

    public void setOnCountrySelectedListener(OnCountrySelectedListener listener) {
        this.onCountrySelectedListener = listener;
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    @Override
    public int getCount() {
        // Counts the search row; with empty data only the search row shows.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The search row has no data entry, so position 0 returns null.
        return position == 0 ? null : data.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = new TextView(context);
        // 12dp on every side, converted to pixels with the screen density.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        if (position == 0) {
            row.setText("搜索");
            row.setTextColor(Color.GRAY);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap on the search row does nothing.
                    if (onSearchClickListener != null) {
                        onSearchClickListener.OnClick();
                    }
                }
            });
            return row;
        }
        AllCountryEntity item = data.get(position - 1);
        // Letter entries are group headers; they return without a click listener, so tapping one
        // does nothing.
        if (!StringUtils.isEmpty(item.getLetter())) {
            row.setText(item.getLetter());
            row.setBackgroundColor(Color.LTGRAY);
            return row;
        }
        final CountryDetailEntity country = item.getCountryEntity();
        // Example: a name of X and a prefix of 44 show as "X  44", with two spaces between them.
        row.setText(country.getCountry() + "  " + country.getMobile_prefix());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCountrySelectedListener != null) {
                    onCountrySelectedListener.onCountrySelected(country);
                }
            }
        });
        return row;
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(CountryDetailEntity countryDetailEntity);
    }

    public interface OnSearchClickListener {
        void OnClick();
    }
}
