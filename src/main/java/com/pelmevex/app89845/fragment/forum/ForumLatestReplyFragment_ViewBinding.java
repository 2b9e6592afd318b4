/*
 * Assigns ForumLatestReplyFragment.rv_content the required RecyclerView with id rv_content from
 * the given root view; unbind clears that field and releases the fragment reference.
 */
package com.pelmevex.app89845.fragment.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class ForumLatestReplyFragment_ViewBinding implements Unbinder {
  private ForumLatestReplyFragment target;

  public ForumLatestReplyFragment_ViewBinding(ForumLatestReplyFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForumLatestReplyFragment target = this.target;
    // The first unbind nulls target, so calling it again throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
