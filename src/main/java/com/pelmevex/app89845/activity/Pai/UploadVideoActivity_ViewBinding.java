/*
 * Fills UploadVideoActivity's finish button and list view from the inflated layout, and clears
 * both on unbind. A missing id or a wrong view type fails at bind time.
 */
package com.pelmevex.app89845.activity.Pai;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class UploadVideoActivity_ViewBinding implements Unbinder {
  private UploadVideoActivity target;

  public UploadVideoActivity_ViewBinding(UploadVideoActivity target, View source) {
    this.target = target;

    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Clears target before the fields, so a second unbind call throws IllegalStateException.
    UploadVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinish = null;
    target.recyclerView = null;
  }
}
