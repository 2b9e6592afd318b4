package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;

/**
 * Binding for activity_datinggiftpopu, a user's popularity rank: back (c), title (g), the page titles (f)
 * and pages (j), and the signed-in user's own place (rank i, avatar d, name h) with the gift button (b).
 */
public final class ActivityDatinggiftpopuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View b;
  @NonNull
  public final ImageView c;
  @NonNull
  public final ImageView d;
  @NonNull
  public final PagerSlidingTabStrip f;
  @NonNull
  public final TextView g;
  @NonNull
  public final TextView h;
  @NonNull
  public final TextView i;
  @NonNull
  public final ViewPager j;

  private ActivityDatinggiftpopuBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    b = rootView.findViewById(R.id.b);
    c = rootView.findViewById(R.id.c);
    d = rootView.findViewById(R.id.d);
    f = rootView.findViewById(R.id.f);
    g = rootView.findViewById(R.id.g);
    h = rootView.findViewById(R.id.h);
    i = rootView.findViewById(R.id.i);
    j = rootView.findViewById(R.id.j);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatinggiftpopuBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityDatinggiftpopuBinding((LinearLayout) inflater.inflate(R.layout.activity_datinggiftpopu, null, false));
  }
}
