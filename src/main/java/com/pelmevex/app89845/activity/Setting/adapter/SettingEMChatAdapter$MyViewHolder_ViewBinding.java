/*
 * Fills MyViewHolder's title and toggle fields from the row view by id and clears them in unbind.
 * A second unbind throws because the target reference is already null.
 */
package com.pelmevex.app89845.activity.Setting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.ToggleButton;

public class SettingEMChatAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SettingEMChatAdapter.MyViewHolder target;

  public SettingEMChatAdapter$MyViewHolder_ViewBinding(SettingEMChatAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has the
    // wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'title'", TextView.class);
    target.setting_togglebutton = Utils.findRequiredViewAsType(source, R.id.setting_togglebutton, "field 'setting_togglebutton'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    SettingEMChatAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.setting_togglebutton = null;
  }
}
