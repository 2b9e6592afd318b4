/*
 * Binds DynamicFragment's list and container views from the inflated layout and releases them on
 * unbind.
 */
package com.pelmevex.app89845.fragment.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when the view id is missing or the view has another type.
    target.lv_dynamics = Utils.findRequiredViewAsType(source, R.id.lv_dynamics, "field 'lv_dynamics'", ListView.class);
    target.ll_dynamics = Utils.findRequiredViewAsType(source, R.id.ll_dynamics, "field 'll_dynamics'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DynamicFragment target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_dynamics = null;
    target.ll_dynamics = null;
  }
}
