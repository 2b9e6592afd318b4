/*
 * Binds MyGiftActivity's tab strip, pager and close button by id, throwing if one is missing or
 * has the wrong type, and nulls them on unbind. A second unbind throws because the first call
 * clears target.
 */
package com.pelmevex.app89845.activity.My.gift;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;

public class MyGiftActivity_ViewBinding implements Unbinder {
  private MyGiftActivity target;

  public MyGiftActivity_ViewBinding(MyGiftActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three fields are cleared here; this binding attached no listeners, so there are
    // none to remove.
    target.tabLayout = null;
    target.vp_content = null;
    target.rl_finish = null;
  }
}
