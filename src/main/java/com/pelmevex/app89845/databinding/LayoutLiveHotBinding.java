/*
 * Wraps an already-inflated layout_live_hot view and finds its count text. It has no inflate of
 * its own, so it is built only through bind on a view the caller supplies, as
 * LayoutLiveInfoBinding does.
 */
package com.pelmevex.app89845.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/** Binding for layout_live_hot, a live's heat. */
public final class LayoutLiveHotBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvHotNum;

  private LayoutLiveHotBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvHotNum = rootView.findViewById(R.id.tv_hot_num);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveHotBinding bind(@NonNull View rootView) {
    return new LayoutLiveHotBinding(rootView);
  }
}
