/*
 * Wraps an inflated layout_live_info view, binds its hot_layout child as a LayoutLiveHotBinding
 * and finds the viewer count. ActivityStartliveBinding builds it through bind.
 */
package com.pelmevex.app89845.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/** Binding for layout_live_info, a live's heat and viewer count. */
public final class LayoutLiveInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutLiveHotBinding hotLayout;
  @NonNull
  public final TextView tvLookNum;

  private LayoutLiveInfoBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The hot_layout view becomes the nested binding's root, so tv_hot_num is searched under it
    // only.
    hotLayout = LayoutLiveHotBinding.bind(rootView.findViewById(R.id.hot_layout));
    tvLookNum = rootView.findViewById(R.id.tv_look_num);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveInfoBinding bind(@NonNull View rootView) {
    return new LayoutLiveInfoBinding(rootView);
  }
}
