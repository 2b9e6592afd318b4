package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;

/** Binding for activity_datingcharm, the dating charm rank of this week and of all time: the back button (b), the page titles (c) and the pages (d). */
public final class ActivityDatingcharmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;
  @NonNull
  public final PagerSlidingTabStrip c;
  @NonNull
  public final ViewPager d;

  private ActivityDatingcharmBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    b = rootView.findViewById(R.id.b);
    c = rootView.findViewById(R.id.c);
    d = rootView.findViewById(R.id.d);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatingcharmBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityDatingcharmBinding((LinearLayout) inflater.inflate(R.layout.activity_datingcharm, null, false));
  }
}
