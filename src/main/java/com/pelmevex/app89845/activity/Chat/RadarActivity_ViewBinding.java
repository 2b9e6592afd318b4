/*
 * Binds RadarActivity's view fields by id from a root view, and each failed lookup names the field
 * in its error. unbind sets the same fields back to null and may run only once per binding.
 */
package com.pelmevex.app89845.activity.Chat;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.RadarView.RadarView;

public class RadarActivity_ViewBinding implements Unbinder {
  private RadarActivity target;

  /**
   * Every lookup is required, so a layout missing one of these ids, or holding a view of another
   * type, makes construction throw instead of leaving a null field.
   */
  public RadarActivity_ViewBinding(RadarActivity target, View source) {
    this.target = target;

    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
    target.rlDeleteLoacation = Utils.findRequiredViewAsType(source, R.id.rl_delete_location, "field 'rlDeleteLoacation'", RelativeLayout.class);
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    target.tvViewNext = Utils.findRequiredViewAsType(source, R.id.tv_view_next, "field 'tvViewNext'", TextView.class);
    target.tvViewDynamic = Utils.findRequiredViewAsType(source, R.id.tv_view_dynamic, "field 'tvViewDynamic'", TextView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RadarActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radarView = null;
    target.rlDeleteLoacation = null;
    target.tvViewAll = null;
    target.tvViewNext = null;
    target.tvViewDynamic = null;
    target.btnFinish = null;
    target.rlBottom = null;
    target.toolbar = null;
  }
}
