/*
 * Connects four views from SettingEMChatActivity's layout to the activity's fields by view id and
 * type. unbind sets those fields back to null.
 */
package com.pelmevex.app89845.activity.Setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.ToggleButton;

public class SettingEMChatActivity_ViewBinding implements Unbinder {
  private SettingEMChatActivity target;

  public SettingEMChatActivity_ViewBinding(SettingEMChatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and the
    // quoted field name appears in the error.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.setting_easemob_msg_speaker_togglebutton = Utils.findRequiredViewAsType(source, R.id.setting_easemob_msg_speaker_togglebutton, "field 'setting_easemob_msg_speaker_togglebutton'", ToggleButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_emchat, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingEMChatActivity target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.toolbar = null;
    target.setting_easemob_msg_speaker_togglebutton = null;
    target.recyclerView = null;
  }
}
