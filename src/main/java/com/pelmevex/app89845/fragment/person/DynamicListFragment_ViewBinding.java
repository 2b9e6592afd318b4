/*
 * Binds DynamicListFragment's list view from the layout by id and clears it on unbind; the
 * constructor fails if the view is missing, and a second unbind throws because the target is
 * already cleared.
 */
package com.pelmevex.app89845.fragment.person;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class DynamicListFragment_ViewBinding implements Unbinder {
  private DynamicListFragment target;

  public DynamicListFragment_ViewBinding(DynamicListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    DynamicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
