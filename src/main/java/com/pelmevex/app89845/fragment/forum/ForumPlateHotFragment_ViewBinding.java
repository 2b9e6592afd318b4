/*
 * Butter Knife binder that fills rv_content of a ForumPlateHotFragment from the inflated layout
 * and clears it again on unbind.
 */
package com.pelmevex.app89845.fragment.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class ForumPlateHotFragment_ViewBinding implements Unbinder {
  private ForumPlateHotFragment target;

  public ForumPlateHotFragment_ViewBinding(ForumPlateHotFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a RecyclerView.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForumPlateHotFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
