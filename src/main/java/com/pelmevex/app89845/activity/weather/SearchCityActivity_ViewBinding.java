/*
 * Connects SearchCityActivity's four view fields to views in a layout. The constructor finds each
 * view by id in source and fails if one is missing or has another type, and unbind sets the fields
 * back to null.
 */
package com.pelmevex.app89845.activity.weather;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class SearchCityActivity_ViewBinding implements Unbinder {
  private SearchCityActivity target;

  public SearchCityActivity_ViewBinding(SearchCityActivity target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.et_input_city = Utils.findRequiredViewAsType(source, R.id.et_input_city, "field 'et_input_city'", EditText.class);
    target.rv_city = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rv_city'", RecyclerView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCityActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.et_input_city = null;
    target.rv_city = null;
    target.tv_cancel = null;
  }
}
