/*
 * Inflates activity_edit_datingname without a parent and finds five views once. The root is kept
 * as a plain View, so no cast is made and any root element type works.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/** The views of R.layout.activity_edit_datingname: the name's field, its suggestions, back, save and copy. */
public final class ActivityEditDatingnameBinding implements ViewBinding {
  private final View root;
  public final TextView nameInput;
  public final TextView saveButton;
  public final RecyclerView nameList;
  public final View backButton;
  public final View copyButton;

  private ActivityEditDatingnameBinding(View root) {
    this.root = root;
    nameInput = root.findViewById(R.id.name_input);
    saveButton = root.findViewById(R.id.save_button);
    nameList = root.findViewById(R.id.name_list);
    backButton = root.findViewById(R.id.back_button);
    copyButton = root.findViewById(R.id.copy_button);
  }

  public static ActivityEditDatingnameBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the caller must attach getRoot() itself. The root's layout_
    // attributes only take effect once it is inside a parent.
    return new ActivityEditDatingnameBinding(inflater.inflate(R.layout.activity_edit_datingname, null, false));
  }

  @Override
  public View getRoot() {
    return root;
  }
}
