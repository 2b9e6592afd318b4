/*
 * Connects four views from SettingNotificationActivity's layout to the activity's fields by view
 * id and type. unbind sets those fields back to null.
 */
package com.pelmevex.app89845.activity.Setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.ToggleButton;

public class SettingNotificationActivity_ViewBinding implements Unbinder {
  private SettingNotificationActivity target;

  public SettingNotificationActivity_ViewBinding(SettingNotificationActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    // The field btn_umeng_sock is bound to the view with id setting_umeng_push_sock_togglebutton.
    // The field name and id differ, so match by id when editing.
    target.btn_umeng_sock = Utils.findRequiredViewAsType(source, R.id.setting_umeng_push_sock_togglebutton, "field 'btn_umeng_sock'", ToggleButton.class);
    target.btn_umeng_sound = Utils.findRequiredViewAsType(source, R.id.setting_umeng_sound_togglebutton, "field 'btn_umeng_sound'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    SettingNotificationActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.toolbar = null;
    target.btn_umeng_sock = null;
    target.btn_umeng_sound = null;
  }
}
