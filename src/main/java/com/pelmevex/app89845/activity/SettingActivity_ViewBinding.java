/*
 * Fills SettingActivity's view fields from an inflated view tree and clears them again. The
 * constructor looks up each of the 20 views by id, casts it to the field's type and stores it on
 * the target. unbind later sets the same 20 fields to null and can run only once per binding,
 * because the held target is cleared on the first call.
 */
package com.pelmevex.app89845.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pelmevex.app89845.R;

/** What ButterKnife would write for SettingActivity: its @BindView fields. */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held from the constructor until unbind; null means the bindings are
   * already cleared.
   */
  private SettingActivity target;

  /**
   * Each findRequiredViewAsType call fails with a message naming the quoted field if the id is
   * missing from source or the view has another type, so the layout and these fields must change
   * together.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Only tv_setting, tv_setting_login_or_logout and setting_cache_num are bound as TextView; the
    // toolbar is a Toolbar and every other field is a RelativeLayout row.
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    target.tv_setting_login_or_logout = Utils.findRequiredViewAsType(source, R.id.tv_setting_login_or_logout, "field 'tv_setting_login_or_logout'", TextView.class);
    target.setting_app_info = Utils.findRequiredViewAsType(source, R.id.setting_app_info, "field 'setting_app_info'", RelativeLayout.class);
    target.setting_message = Utils.findRequiredViewAsType(source, R.id.setting_message, "field 'setting_message'", RelativeLayout.class);
    target.setting_notification = Utils.findRequiredViewAsType(source, R.id.setting_notification, "field 'setting_notification'", RelativeLayout.class);
    target.rl_setting_account = Utils.findRequiredViewAsType(source, R.id.rl_setting_account, "field 'rl_setting_account'", RelativeLayout.class);
    target.setting_clear_cache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'setting_clear_cache'", RelativeLayout.class);
    target.setting_clear_chat = Utils.findRequiredViewAsType(source, R.id.setting_clear_chat, "field 'setting_clear_chat'", RelativeLayout.class);
    target.setting_font = Utils.findRequiredViewAsType(source, R.id.setting_font, "field 'setting_font'", RelativeLayout.class);
    target.setting_read_history = Utils.findRequiredViewAsType(source, R.id.setting_read_history, "field 'setting_read_history'", RelativeLayout.class);
    target.setting_cache_num = Utils.findRequiredViewAsType(source, R.id.setting_cache_num, "field 'setting_cache_num'", TextView.class);
    target.setting_update = Utils.findRequiredViewAsType(source, R.id.setting_update, "field 'setting_update'", RelativeLayout.class);
    target.rl_setting_login_or_logout = Utils.findRequiredViewAsType(source, R.id.rl_setting_login_or_logout, "field 'rl_setting_login_or_logout'", RelativeLayout.class);
    target.setting_feed_back = Utils.findRequiredViewAsType(source, R.id.setting_feed_back, "field 'setting_feed_back'", RelativeLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.rl_setting_reward = Utils.findRequiredViewAsType(source, R.id.rl_setting_reward, "field 'rl_setting_reward'", RelativeLayout.class);
    target.rl_setting_private = Utils.findRequiredViewAsType(source, R.id.rl_setting_private, "field 'rl_setting_private'", RelativeLayout.class);
    target.rl_setting_video = Utils.findRequiredViewAsType(source, R.id.rl_setting_video, "field 'rl_setting_video'", RelativeLayout.class);
    // The field rl_manager_account is bound from the id rl_manage_account; the two names differ,
    // so renaming either one must keep this pairing.
    target.rl_manager_account = Utils.findRequiredViewAsType(source, R.id.rl_manage_account, "field 'rl_manager_account'", RelativeLayout.class);
  }

  /**
   * Throws IllegalStateException on a second call, because the first call leaves target null.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding stops referring to the activity as
    // soon as unbind starts.
    this.target = null;

    // This list must match the constructor's; any field left out keeps its view after unbind.
    target.toolbar = null;
    target.tv_setting = null;
    target.tv_setting_login_or_logout = null;
    target.setting_app_info = null;
    target.setting_message = null;
    target.setting_notification = null;
    target.rl_setting_account = null;
    target.setting_clear_cache = null;
    target.setting_clear_chat = null;
    target.setting_font = null;
    target.setting_read_history = null;
    target.setting_cache_num = null;
    target.setting_update = null;
    target.rl_setting_login_or_logout = null;
    target.setting_feed_back = null;
    target.rl_finish = null;
    target.rl_setting_reward = null;
    target.rl_setting_private = null;
    target.rl_setting_video = null;
    target.rl_manager_account = null;
  }
}
