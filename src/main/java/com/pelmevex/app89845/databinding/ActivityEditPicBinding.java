/*
 * Inflates activity_edit_pic, casts its root to LinearLayout and looks up thirteen views by id
 * once. Two of them are the app's own ImageDoodle and IMGColorGroup, so those must be the classes
 * of the views under doodle and doodle_pen_size. Callers reach the editor's controls through these
 * fields and attach getRoot() themselves.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.photo.editpic.core.IMGColorGroup;
import com.pelmevex.app89845.activity.photo.editpic.core.ImageDoodle;

/**
 * Binding for activity_edit_pic, the picture editor: the picture with its strokes, the mode buttons
 * (doodle, crop, mosaic), undo, the pen colours, the mosaic styles and the crop bar.
 */
public final class ActivityEditPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tuya is typed as a plain View, so only View methods apply to it unless a caller casts it.
   */
  @NonNull
  public final View tuya;
  @NonNull
  public final TextView tvClub;
  @NonNull
  public final TextView tvMask;
  @NonNull
  public final ImageView btnUndo;
  @NonNull
  public final TextView tvMskStyleOne;
  @NonNull
  public final TextView tvMskStyleTwo;
  @NonNull
  public final ImageDoodle doodle;
  @NonNull
  public final ImageView ivMskBack;
  @NonNull
  public final IMGColorGroup doodlePenSize;
  @NonNull
  public final RelativeLayout rlDoodlePenSize;
  @NonNull
  public final LinearLayout llMskStyle;
  @NonNull
  public final RelativeLayout rlIsClip;
  @NonNull
  public final RelativeLayout rlNoClip;

  private ActivityEditPicBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    tuya = rootView.findViewById(R.id.tuya);
    tvClub = rootView.findViewById(R.id.tv_club);
    tvMask = rootView.findViewById(R.id.tv_mask);
    btnUndo = rootView.findViewById(R.id.btn_undo);
    tvMskStyleOne = rootView.findViewById(R.id.tv_msk_style_one);
    tvMskStyleTwo = rootView.findViewById(R.id.tv_msk_style_two);
    // findViewById's generic result is cast to ImageDoodle at this assignment. A view of another
    // class under this id throws ClassCastException here.
    doodle = rootView.findViewById(R.id.doodle);
    ivMskBack = rootView.findViewById(R.id.iv_msk_back);
    // The same cast rule applies to IMGColorGroup under doodle_pen_size.
    doodlePenSize = rootView.findViewById(R.id.doodle_pen_size);
    rlDoodlePenSize = rootView.findViewById(R.id.rl_doodle_pen_size);
    llMskStyle = rootView.findViewById(R.id.ll_msk_style);
    rlIsClip = rootView.findViewById(R.id.rl_is_clip);
    rlNoClip = rootView.findViewById(R.id.rl_no_clip);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPicBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout's root element must be a LinearLayout for this cast to succeed.
    return new ActivityEditPicBinding((LinearLayout) inflater.inflate(R.layout.activity_edit_pic, null, false));
  }
}
