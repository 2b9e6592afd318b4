/*
 * Binds the views of a Forum_AllActivity layout into its fields, and sends clicks on the publish
 * button and the finish view to the activity's single onClick(View) handler. The constructor must
 * run against an inflated source view that contains all four ids, or the Utils lookups throw.
 * unbind() reverses this once: it clears the fields and detaches both listeners.
 */
package com.pelmevex.app89845.activity.Forum;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class Forum_AllActivity_ViewBinding implements Unbinder {
  private Forum_AllActivity target;

  private View viewIvPublish;

  /**
   * Held only so unbind() can remove its click listener, because the finish view has no field on
   * the activity and this is the only reference kept to it.
   */
  private View viewBtnFinish;

  public Forum_AllActivity_ViewBinding(final Forum_AllActivity target, View source) {
    this.target = target;

    View view;
    target.parent_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.parent_fourm_recyclerview, "field 'parent_forum_recyclerview'", RecyclerView.class);
    target.child_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.child_forum_recyclerview, "field 'child_forum_recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'iv_publish' and method 'onClick'");
    target.iv_publish = Utils.castView(view, R.id.iv_publish, "field 'iv_publish'", FloatingActionButton.class);
    viewIvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Forum_AllActivity target = this.target;
    // A second unbind() call fails here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_forum_recyclerview = null;
    target.child_forum_recyclerview = null;
    target.iv_publish = null;

    viewIvPublish.setOnClickListener(null);
    viewIvPublish = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
