/*
 * Fills one horizontal LinearLayout inside the scroll view with one padded TextView per entry,
 * using each entry's String.valueOf text. setData replaces all cells on each call.
 */
package com.pelmevex.app89845.wedgit.WeatherView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The hourly forecast: one column per entry, scrolling sideways. */
public class Weather24HourView extends HorizontalScrollView {

    private final LinearLayout row;

    public Weather24HourView(Context context) {
        this(context, null);
    }

    public Weather24HourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        // A HorizontalScrollView takes one direct child, so every cell goes into this row.
        addView(row);
    }

    public void setData(List<?> entries) {
        row.removeAllViews();
        // A null list leaves the row empty, the same as an empty list.
        if (entries == null) {
            return;
        }
        int pad = (int) (getResources().getDisplayMetrics().density * 8);
        for (Object e : entries) {
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(e));
            cell.setPadding(pad, pad, pad, pad);
            row.addView(cell);
        }
    }
}
