/*
 * Maps a numeric weather code to a drawable by ranges checked in ascending order; negative codes
 * fall into the first range.
 */
package com.pelmevex.app89845.wedgit.WeatherView;

import com.pelmevex.app89845.R;

/** The weather picture for a weather code: sunny 0-3, cloudy 4-9, rain 10-19, snow 20-29, else fog. */
public class WeatherIcons {

    public static int getIconRes(int code) {
        if (code <= 3) {
            return R.drawable.weather_sunny;
        } else if (code <= 9) {
            return R.drawable.weather_cloudy;
        } else if (code <= 19) {
            return R.drawable.weather_rain;
        } else if (code <= 29) {
            return R.drawable.weather_snow;
        }
        return R.drawable.weather_fog;
    }

    public static int getIconRes(String code) {
        try {
            // The string is trimmed and parsed, so " 12 " gives rain. Null or non-numeric text
            // lands in the catch and gets fog.
            return getIconRes(Integer.parseInt(code.trim()));
        } catch (RuntimeException e) {
            return R.drawable.weather_fog;
        }
    }
}
