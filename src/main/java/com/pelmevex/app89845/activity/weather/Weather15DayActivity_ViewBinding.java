/*
 * Binds Weather15DayActivity's weather15DayView field to the view with that id in source and fails
 * if the view is missing or has another type. unbind clears the field and throws if it is called a
 * second time.
 */
package com.pelmevex.app89845.activity.weather;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.WeatherView.Weather15DayView;

public class Weather15DayActivity_ViewBinding implements Unbinder {
  private Weather15DayActivity target;

  public Weather15DayActivity_ViewBinding(Weather15DayActivity target, View source) {
    this.target = target;

    target.weather15DayView = Utils.findRequiredViewAsType(source, R.id.weather15DayView, "field 'weather15DayView'", Weather15DayView.class);
  }

  @Override
  public void unbind() {
    Weather15DayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weather15DayView = null;
  }
}
