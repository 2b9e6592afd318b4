/*
 * Inflates activity_debuginfo_detail and looks up the toolbar, the list and the title once. The
 * caller attaches getRoot() and fills the list through the recyclerView field.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/**
 * Binding for activity_debuginfo_detail: the toolbar, the title and the list of rows.
 */
public final class ActivityDebuginfoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView tvTitle;

  private ActivityDebuginfoDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    toolbar = rootView.findViewById(R.id.toolbar);
    // This id is R.id.recyclerView, written in camel case, while the other two ids use
    // underscores.
    recyclerView = rootView.findViewById(R.id.recyclerView);
    tvTitle = rootView.findViewById(R.id.tv_title);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebuginfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its layout_ attributes are not applied until the
    // caller adds it to one.
    return new ActivityDebuginfoDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_debuginfo_detail, null, false));
  }
}
