/*
 * Binds the activity's view fields to the views found by id under a root view, and clears them
 * again on unbind. Each lookup goes through the ButterKnife helper, which finds the view, checks
 * its type and reports the field it was meant for.
 */
package com.pelmevex.app89845.activity.Forum;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.AlphaMaskLayout;
import com.pelmevex.app89845.wedgit.DoubleTapRelativeLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class ForumListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; unbind sets it to null to mark the bindings as cleared.
   */
  private ForumListActivity target;

  /**
   * Each findRequiredViewAsType call looks the id up under source and casts it to the given class.
   * The quoted field description is used in the error when the view is missing or has another
   * type.
   */
  public ForumListActivity_ViewBinding(ForumListActivity target, View source) {
    this.target = target;

    target.tv_forum_name = Utils.findRequiredViewAsType(source, R.id.tv_forum_name, "field 'tv_forum_name'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.imv_filter = Utils.findRequiredViewAsType(source, R.id.imv_filter, "field 'imv_filter'", ImageView.class);
    target.imv_collect = Utils.findRequiredViewAsType(source, R.id.imv_collect, "field 'imv_collect'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", DoubleTapRelativeLayout.class);
    target.ll_head_forum = Utils.findRequiredViewAsType(source, R.id.ll_head_forum, "field 'll_head_forum'", LinearLayout.class);
    target.sdv_forum_icon = Utils.findRequiredViewAsType(source, R.id.sdv_forum_icon, "field 'sdv_forum_icon'", SimpleDraweeView.class);
    target.tv_forum_head_name = Utils.findRequiredViewAsType(source, R.id.tv_forum_head_name, "field 'tv_forum_head_name'", TextView.class);
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    target.btn_collect_plat = Utils.findRequiredViewAsType(source, R.id.btn_collect_plat, "field 'btn_collect_plat'", ImageButton.class);
    target.iv_publish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'iv_publish'", FloatingActionButton.class);
    target.aml_layout = Utils.findRequiredViewAsType(source, R.id.aml_layout, "field 'aml_layout'", AlphaMaskLayout.class);
    target.iv_forward = Utils.findRequiredViewAsType(source, R.id.iv_forward, "field 'iv_forward'", ImageView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is nulled first. The fields are
   * cleared through the local copy, so the activity stops referencing its views.
   */
  @Override
  public void unbind() {
    ForumListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_forum_name = null;
    target.toolbar = null;
    target.rl_finish = null;
    target.imv_filter = null;
    target.imv_collect = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rl_toolbar = null;
    target.ll_head_forum = null;
    target.sdv_forum_icon = null;
    target.tv_forum_head_name = null;
    target.tv_follow_num = null;
    target.btn_collect_plat = null;
    target.iv_publish = null;
    target.aml_layout = null;
    target.iv_forward = null;
  }
}
