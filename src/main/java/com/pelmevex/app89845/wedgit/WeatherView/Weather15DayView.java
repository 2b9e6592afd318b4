package com.pelmevex.app89845.wedgit.WeatherView;

import android.content.Context;
import android.util.AttributeSet;

/** The 15-day forecast: one column per day, as Weather24HourView. */
public class Weather15DayView extends Weather24HourView {

    public Weather15DayView(Context context) {
        super(context);
    }

    public Weather15DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
