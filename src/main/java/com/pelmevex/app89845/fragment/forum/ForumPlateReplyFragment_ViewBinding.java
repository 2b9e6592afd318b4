/*
 * ButterKnife binding for ForumPlateReplyFragment: the constructor finds R.id.rv_content as a
 * RecyclerView and assigns it, and unbind sets it back to null.
 */
package com.pelmevex.app89845.fragment.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class ForumPlateReplyFragment_ViewBinding implements Unbinder {
  private ForumPlateReplyFragment target;

  public ForumPlateReplyFragment_ViewBinding(ForumPlateReplyFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForumPlateReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw IllegalStateException.
    this.target = null;

    target.rv_content = null;
  }
}
