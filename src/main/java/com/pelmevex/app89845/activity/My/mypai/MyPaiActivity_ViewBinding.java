/*
 * Connects MyPaiActivity's rl_finish, mTabLayout and viewpager fields to required views in the
 * source view, and nulls them again on unbind.
 */
package com.pelmevex.app89845.activity.My.mypai;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MyPaiActivity_ViewBinding implements Unbinder {
  private MyPaiActivity target;

  public MyPaiActivity_ViewBinding(MyPaiActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail at bind time.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyPaiActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.mTabLayout = null;
    target.viewpager = null;
  }
}
