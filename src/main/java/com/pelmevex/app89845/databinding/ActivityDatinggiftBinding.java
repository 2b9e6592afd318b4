/*
 * Inflates activity_datinggift, casts its root to LinearLayout and caches three views by id.
 * getRoot hands that root back for the caller to attach.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;

/** Binding for activity_datinggift, the dating gifts received and sent: the back button (b), the page titles (c) and the pages (e). */
public final class ActivityDatinggiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;
  @NonNull
  public final PagerSlidingTabStrip c;
  @NonNull
  public final ViewPager e;

  private ActivityDatinggiftBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    b = rootView.findViewById(R.id.b);
    c = rootView.findViewById(R.id.c);
    e = rootView.findViewById(R.id.e);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatinggiftBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast needs the layout's root element to be a LinearLayout; otherwise inflate throws
    // ClassCastException.
    return new ActivityDatinggiftBinding((LinearLayout) inflater.inflate(R.layout.activity_datinggift, null, false));
  }
}
