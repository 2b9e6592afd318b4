/*
 * Attaches seven views from the search screen's layout to fields of a ForumSearchActivity, and
 * clears them again. The views are the search bar, the results list, the web view, the progress
 * bar, the root layout, the empty-history panel and the full-screen video container. The
 * constructor resolves each id with Utils.findRequiredViewAsType, which throws if a view is
 * missing or has another type. unbind nulls every field so the activity stops holding the views,
 * and it may run only once.
 */
package com.pelmevex.app89845.activity.Forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.SearchForumBar;
import com.wangjing.androidwebview.CustomWebview;

public class ForumSearchActivity_ViewBinding implements Unbinder {
  private ForumSearchActivity activity;

  public ForumSearchActivity_ViewBinding(ForumSearchActivity activity, View source) {
    this.activity = activity;

    // The quoted string names the target field in the exception thrown when the id is absent or
    // the view cannot be cast to the given class.
    activity.searchForumBar = Utils.findRequiredViewAsType(source, R.id.search_forum_Bar, "field 'searchForumBar'", SearchForumBar.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'recyclerView'", RecyclerView.class);
    activity.system_webview = Utils.findRequiredViewAsType(source, R.id.system_webview, "field 'system_webview'", CustomWebview.class);
    activity.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    activity.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    activity.rl_no_history_data = Utils.findRequiredViewAsType(source, R.id.rl_no_history_data, "field 'rl_no_history_data'", RelativeLayout.class);
    activity.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ForumSearchActivity activity = this.activity;
    // The activity reference is nulled on the first unbind, so any repeat call lands here and
    // throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.searchForumBar = null;
    activity.recyclerView = null;
    activity.system_webview = null;
    activity.progressbar = null;
    activity.ll_root = null;
    activity.rl_no_history_data = null;
    activity.video_fullView = null;
  }
}
