/*
 * Inflates activity_person_info_guide and finds its back view and its title by id.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/** The views with an id in the activity_person_info_guide layout. */
public final class ActivityPersonInfoGuideBinding implements ViewBinding {
  /**
   * Unlike the private roots in the other bindings, rootView is public, so it can be read directly
   * as well as through getRoot(). Being final, it cannot be replaced.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final TextView titleText;

  private ActivityPersonInfoGuideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.back_button);
    this.titleText = rootView.findViewById(R.id.title_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonInfoGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // The root element must be a LinearLayout, and it is inflated without a parent.
    return new ActivityPersonInfoGuideBinding((LinearLayout) inflater.inflate(R.layout.activity_person_info_guide, null, false));
  }
}
