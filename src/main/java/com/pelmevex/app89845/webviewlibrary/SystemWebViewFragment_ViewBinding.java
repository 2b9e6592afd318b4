/*
 * Connects a SystemWebViewFragment to the views of its inflated layout. The constructor looks up
 * thirteen views in the given root view by resource id and writes each one into a field of the
 * fragment, and unbind clears them again. Butter Knife's Utils.findRequiredViewAsType throws if an
 * id is absent or the view is not of the requested class, so the layout must contain every one of
 * these ids with a matching type. The binding has to exist before the fragment reads these fields,
 * and it can be unbound only once.
 */
package com.pelmevex.app89845.webviewlibrary;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.DoubleTapSimpleDraweeView;
import com.pelmevex.app89845.wedgit.DoubleTapTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wangjing.androidwebview.CustomWebview;

public class SystemWebViewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in here; unbind sets it to null, which marks the binding as
   * released.
   */
  private SystemWebViewFragment target;

  public SystemWebViewFragment_ViewBinding(SystemWebViewFragment target, View source) {
    this.target = target;

    // The quoted "field '…'" text is only used in the exception message when a lookup fails, so it
    // should name the field being assigned.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DoubleTapTextView.class);
    target.sdv_icon = Utils.findRequiredViewAsType(source, R.id.sdv_icon, "field 'sdv_icon'", SimpleDraweeView.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", SimpleDraweeView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", SimpleDraweeView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    // The layout id wb_live feeds the field webView, so renaming either side has to be matched by
    // hand in this line.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_live, "field 'webView'", CustomWebview.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", RelativeLayout.class);
    target.rel_novideo = Utils.findRequiredViewAsType(source, R.id.rel_novideo, "field 'rel_novideo'", RelativeLayout.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imv_title = Utils.findRequiredViewAsType(source, R.id.imv_title, "field 'imv_title'", DoubleTapSimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SystemWebViewFragment target = this.target;
    // Clearing target before the fields means a second unbind finds null here and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.tvTitle = null;
    target.sdv_icon = null;
    target.btn_scan = null;
    target.btn_share = null;
    target.rl_search = null;
    target.webView = null;
    target.progressbar = null;
    target.rel_root = null;
    target.rel_novideo = null;
    target.video_fullView = null;
    target.swipeRefreshLayout = null;
    target.imv_title = null;
  }
}
