/*
 * Assigns MyForumActivity's title text, close button, tab layout and pager from the layout by id,
 * and nulls all four on unbind. The lookups are required, so a missing or wrongly typed view
 * throws with the field's name.
 */
package com.pelmevex.app89845.activity.My.myforums;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MyForumActivity_ViewBinding implements Unbinder {
  private MyForumActivity target;

  public MyForumActivity_ViewBinding(MyForumActivity activity, View source) {
    this.target = activity;
    activity.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    activity.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    activity.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyForumActivity activity = this.target;
    // A second unbind finds target already null and throws, which keeps fields from being cleared
    // twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    activity.tv_title = null;
    activity.rl_finish = null;
    activity.mTabLayout = null;
    activity.viewpager = null;
  }
}
