/*
 * Binds the editor's fields to views by id and wires their clicks. It is built with the activity
 * and its root view, and must be unbound exactly once, which sets the activity's view fields back
 * to null.
 */
package com.pelmevex.app89845.newforum.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.newforum.widget.ExpressionView;

/**
 * Binds the editor's views and sends the taps of its title, bottom bar and address, range and
 * preview rows to onViewClicked.
 */
public class NewForumPublishActivity_ViewBinding implements Unbinder {
  /**
   * Ids whose taps reach onViewClicked. clickViews holds the view found for each id at the same
   * index, so the two arrays must keep the same length and order. Some of these ids are also bound
   * to fields, while tv_cancel only takes clicks.
   */
  private static final int[] CLICKS = {R.id.iv_at, R.id.publish_forum_title, R.id.iv_delete_address, R.id.tv_cancel, R.id.tv_choose_address, R.id.tv_choose_watch_limit, R.id.tv_forum_preview, R.id.iv_emoje, R.id.iv_fengmian, R.id.iv_huati, R.id.iv_dashang, R.id.iv_zaiyao, R.id.iv_yingyue};

  private NewForumPublishActivity target;

  private final View[] clickViews = new View[CLICKS.length];

  public NewForumPublishActivity_ViewBinding(final NewForumPublishActivity target, View source) {
    this.target = target;
    // Each lookup throws if the id is absent or its view is not of the given class, and the quoted
    // text names the field in that error.
    target.expression_view = Utils.findRequiredViewAsType(source, R.id.expression_view, "field 'expression_view'", ExpressionView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.activityPublish = Utils.findRequiredViewAsType(source, R.id.activity_publish, "field 'activityPublish'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.publishForumTitle = Utils.findRequiredViewAsType(source, R.id.publish_forum_title, "field 'publishForumTitle'", TextView.class);
    target.tv_forum_preview = Utils.findRequiredViewAsType(source, R.id.tv_forum_preview, "field 'tv_forum_preview'", TextView.class);
    target.tv_choose_address = Utils.findRequiredViewAsType(source, R.id.tv_choose_address, "field 'tv_choose_address'", TextView.class);
    target.tv_choose_watch_limit = Utils.findRequiredViewAsType(source, R.id.tv_choose_watch_limit, "field 'tv_choose_watch_limit'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivAt = Utils.findRequiredViewAsType(source, R.id.iv_at, "field 'ivAt'", ImageView.class);
    target.ivEmoje = Utils.findRequiredViewAsType(source, R.id.iv_emoje, "field 'ivEmoje'", ImageView.class);
    target.ivFengmian = Utils.findRequiredViewAsType(source, R.id.iv_fengmian, "field 'ivFengmian'", ImageView.class);
    target.ivHuati = Utils.findRequiredViewAsType(source, R.id.iv_huati, "field 'ivHuati'", ImageView.class);
    target.ivDashang = Utils.findRequiredViewAsType(source, R.id.iv_dashang, "field 'ivDashang'", ImageView.class);
    target.ivZaiyao = Utils.findRequiredViewAsType(source, R.id.iv_zaiyao, "field 'ivZaiyao'", ImageView.class);
    target.ivYingyue = Utils.findRequiredViewAsType(source, R.id.iv_yingyue, "field 'ivYingyue'", ImageView.class);
    target.iv_delete_address = Utils.findRequiredViewAsType(source, R.id.iv_delete_address, "field 'iv_delete_address'", ImageView.class);
    // One debouncing listener serves every view, so a tap arriving before the previous one has
    // been handled is dropped. onViewClicked must therefore tell the source apart by v.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    for (int i = 0; i < CLICKS.length; i++) {
      // Looked up without a type, since only a listener is set. The text names the target method
      // for the missing-view error.
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    NewForumPublishActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here rather than
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expression_view = null;
    target.recyclerView = null;
    target.activityPublish = null;
    target.llBottom = null;
    target.publishForumTitle = null;
    target.tv_forum_preview = null;
    target.tv_choose_address = null;
    target.tv_choose_watch_limit = null;
    target.rlTitleBar = null;
    target.ivAt = null;
    target.ivEmoje = null;
    target.ivFengmian = null;
    target.ivHuati = null;
    target.ivDashang = null;
    target.ivZaiyao = null;
    target.ivYingyue = null;
    target.iv_delete_address = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
