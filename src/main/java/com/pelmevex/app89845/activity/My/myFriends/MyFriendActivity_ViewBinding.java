/*
 * Fills MyFriendActivity's title text, close area, tab strip and pager fields from a root view by
 * id, and unbind clears those four fields again.
 */
package com.pelmevex.app89845.activity.My.myFriends;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MyFriendActivity_ViewBinding implements Unbinder {
  private MyFriendActivity target;

  public MyFriendActivity_ViewBinding(MyFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing from source or has another type, naming the field
    // in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyFriendActivity target = this.target;
    // target is cleared before the fields, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_finish = null;
    target.mTabLayout = null;
    target.viewpager = null;
  }
}
