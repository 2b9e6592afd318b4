/*
 * Butter Knife binder that fills rv_content of a ForumPlatePublishFragment from the inflated
 * layout and clears it again on unbind.
 */
package com.pelmevex.app89845.fragment.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class ForumPlatePublishFragment_ViewBinding implements Unbinder {
  private ForumPlatePublishFragment target;

  public ForumPlatePublishFragment_ViewBinding(ForumPlatePublishFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForumPlatePublishFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
