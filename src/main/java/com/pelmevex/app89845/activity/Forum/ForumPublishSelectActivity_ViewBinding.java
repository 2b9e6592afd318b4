/*
 * Binds the parent and child forum RecyclerViews and a clickable finish area from an inflated
 * layout onto a ForumPublishSelectActivity, and undoes this in unbind. The constructor looks up
 * each view by id, stores the finish view, and sends its debounced clicks to activity.onClick.
 * unbind releases everything and works only once.
 */
package com.pelmevex.app89845.activity.Forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class ForumPublishSelectActivity_ViewBinding implements Unbinder {
  private ForumPublishSelectActivity activity;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View finishView;

  public ForumPublishSelectActivity_ViewBinding(final ForumPublishSelectActivity activity,
      View source) {
    this.activity = activity;

    View view;
    activity.parent_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.parent_fourm_recyclerview, "field 'parent_forum_recyclerview'", RecyclerView.class);
    activity.child_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.child_forum_recyclerview, "field 'child_forum_recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForumPublishSelectActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference first makes a second unbind throw above instead of clearing the views
    // twice.
    this.activity = null;

    activity.parent_forum_recyclerview = null;
    activity.child_forum_recyclerview = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
