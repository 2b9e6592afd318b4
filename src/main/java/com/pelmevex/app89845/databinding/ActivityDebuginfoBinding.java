/*
 * Inflates activity_debuginfo with no parent and keeps its root, cast to LinearLayout, together
 * with the toolbar found by id. The caller attaches getRoot().
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/**
 * Binding for activity_debuginfo: the debug page's toolbar (its rows call the activity's viewClick).
 */
public final class ActivityDebuginfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDebuginfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    toolbar = rootView.findViewById(R.id.toolbar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebuginfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout's root element must be a LinearLayout, or this cast throws ClassCastException.
    return new ActivityDebuginfoBinding((LinearLayout) inflater.inflate(R.layout.activity_debuginfo, null, false));
  }
}
