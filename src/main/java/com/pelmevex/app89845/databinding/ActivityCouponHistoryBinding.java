/*
 * Inflates activity_coupon_history with no parent and looks up its three views once in the
 * constructor, so callers read fields instead of searching the tree again.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;

/** The views of R.layout.activity_coupon_history: the back button, the tab row and the pager. */
public final class ActivityCouponHistoryBinding implements ViewBinding {
  private final View root;
  public final ImageView ivBack;
  public final PagerSlidingTabStrip tabLayout;
  public final ViewPager viewPager;

  private ActivityCouponHistoryBinding(View root) {
    this.root = root;
    ivBack = root.findViewById(R.id.iv_back);
    tabLayout = root.findViewById(R.id.tab_layout);
    viewPager = root.findViewById(R.id.view_pager);
  }

  public static ActivityCouponHistoryBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, nothing is attached. The caller must place
    // getRoot() itself, for example through setContentView.
    return new ActivityCouponHistoryBinding(inflater.inflate(R.layout.activity_coupon_history, null, false));
  }

  @Override
  public View getRoot() {
    return root;
  }
}
