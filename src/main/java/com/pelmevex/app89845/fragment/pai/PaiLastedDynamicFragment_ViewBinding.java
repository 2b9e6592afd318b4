/*
 * Binds and clears the fragment's RecyclerView field for ButterKnife: the constructor finds
 * R.id.recyclerView in the given view and assigns it, and unbind sets it back to null.
 */
package com.pelmevex.app89845.fragment.pai;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class PaiLastedDynamicFragment_ViewBinding implements Unbinder {
  private PaiLastedDynamicFragment target;

  public PaiLastedDynamicFragment_ViewBinding(PaiLastedDynamicFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaiLastedDynamicFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
