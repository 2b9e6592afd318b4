/*
 * Holds the views of a small layout so callers don't look them up again. bind finds top_space
 * under the given root and fails at once if it is missing. It then wraps both views in a fixed
 * holder, and getRoot returns that root.
 */
package com.pelmevex.app89845.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmevex.app89845.R;

/**
 * Binding for layout_topsapce_startlive_processing, the status-bar spacer the live screens include;
 * bound from the including screen's root.
 */
public final class LayoutTopsapceStartliveProcessingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View topSpace;

  private LayoutTopsapceStartliveProcessingBinding(@NonNull View rootView, @NonNull View topSpace) {
    this.rootView = rootView;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopsapceStartliveProcessingBinding bind(@NonNull View rootView) {
    // A null here means the layout bound does not contain top_space; the exception names the full
    // resource instead of returning a half-built binding.
    View topSpace = ViewBindings.findChildViewById(rootView, R.id.top_space);
    if (topSpace == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.top_space));
    }
    return new LayoutTopsapceStartliveProcessingBinding(rootView, topSpace);
  }
}
