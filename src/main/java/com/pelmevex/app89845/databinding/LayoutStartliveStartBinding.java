/*
 * Wraps an inflated layout_startlive_start view and finds the start and close buttons. Because
 * bind takes the root, one layout included twice gets two independent bindings, as
 * ActivityStartliveBinding does for portrait and landscape.
 */
package com.pelmevex.app89845.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/** Binding for layout_startlive_start, the start and close buttons of the live screen before a live. */
public final class LayoutStartliveStartBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnStartLive;
  @NonNull
  public final Button btnCloseLive;

  private LayoutStartliveStartBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // These ids are searched only below rootView, so the two included copies do not collide.
    btnStartLive = rootView.findViewById(R.id.btn_start_live);
    btnCloseLive = rootView.findViewById(R.id.btn_close_live);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStartliveStartBinding bind(@NonNull View rootView) {
    return new LayoutStartliveStartBinding(rootView);
  }
}
