/*
 * Connects four views from SettingRewardActivity's layout to the activity's fields by view id and
 * type. unbind sets those fields back to null.
 */
package com.pelmevex.app89845.activity.Setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class SettingRewardActivity_ViewBinding implements Unbinder {
  private SettingRewardActivity target;

  public SettingRewardActivity_ViewBinding(SettingRewardActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    // Each lookup fails if the id is missing or has the wrong type, and the quoted field name
    // appears in the error.
    target.reward_content = Utils.findRequiredViewAsType(source, R.id.reward_content, "field 'reward_content'", EditText.class);
  }

  @Override
  public void unbind() {
    SettingRewardActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.tv_toolbar_title = null;
    target.btn_save = null;
    target.reward_content = null;
  }
}
