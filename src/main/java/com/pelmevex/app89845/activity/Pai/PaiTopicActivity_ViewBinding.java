/*
 * Binds the eleven views of a PaiTopicActivity layout to that activity's fields, then clears them
 * again. The constructor finds each view by id under the given source view and casts it to the
 * field's type. unbind later sets the same fields to null and drops its reference to the activity.
 * The two must run in that order, and unbind can run only once.
 */
package com.pelmevex.app89845.activity.Pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class PaiTopicActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and null after that, which
   * marks the bindings as cleared.
   */
  private PaiTopicActivity target;

  public PaiTopicActivity_ViewBinding(PaiTopicActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, makes the lookup fail with
    // an error that names the field in the quoted string. A layout change must therefore keep
    // these ids and view types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.imvFinish = Utils.findRequiredViewAsType(source, R.id.imv_finish, "field 'imvFinish'", ImageView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlSearchTopic = Utils.findRequiredViewAsType(source, R.id.rl_search_topic, "field 'rlSearchTopic'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.imvClear = Utils.findRequiredViewAsType(source, R.id.imv_clear, "field 'imvClear'", ImageView.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'searchRecyclerView'", RecyclerView.class);
    target.tvSearchTopic = Utils.findRequiredViewAsType(source, R.id.tv_search_topic, "field 'tvSearchTopic'", TextView.class);
  }

  @Override
  public void unbind() {
    PaiTopicActivity target = this.target;
    // A second unbind call reaches this check and throws, because the first call set the target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imvFinish = null;
    target.swiperefreshlayout = null;
    target.recyclerView = null;
    target.rlSearchTopic = null;
    target.rlSearch = null;
    target.tvSearch = null;
    target.etSearch = null;
    target.imvClear = null;
    target.searchRecyclerView = null;
    target.tvSearchTopic = null;
  }
}
