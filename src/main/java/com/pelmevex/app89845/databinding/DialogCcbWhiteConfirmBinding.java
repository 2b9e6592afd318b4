/*
 * Inflates dialog_ccb_white_confirm, casts its root to LinearLayout and looks up its ten views by
 * id once. The first eight fields carry the same ids and types as DialogWhiteConfirmBinding's;
 * imv_privacy and tv_agreement are added. The caller attaches getRoot() to the dialog.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.wedgit.button.VariableStateButton;

/**
 * Binding for dialog_ccb_white_confirm: the white confirm dialog's views with the privacy checkbox
 * and the agreement link.
 */
public final class DialogCcbWhiteConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvH5Name;
  @NonNull
  public final TextView tvDesc;
  @NonNull
  public final ImageView imvAvatar;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvPhone;
  @NonNull
  public final TextView tvTitle;
  /**
   * VariableStateButton comes from the com.qianfanyun.base package, so the views under btn_cancel
   * and btn_ok must be of that class, or the assignment's cast throws.
   */
  @NonNull
  public final VariableStateButton btnCancel;
  @NonNull
  public final VariableStateButton btnOk;
  @NonNull
  public final ImageView imvPrivacy;
  @NonNull
  public final TextView tvAgreement;

  private DialogCcbWhiteConfirmBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    tvH5Name = rootView.findViewById(R.id.tv_h5_name);
    tvDesc = rootView.findViewById(R.id.tv_desc);
    imvAvatar = rootView.findViewById(R.id.imv_avatar);
    tvName = rootView.findViewById(R.id.tv_name);
    tvPhone = rootView.findViewById(R.id.tv_phone);
    tvTitle = rootView.findViewById(R.id.tv_title);
    btnCancel = rootView.findViewById(R.id.btn_cancel);
    btnOk = rootView.findViewById(R.id.btn_ok);
    imvPrivacy = rootView.findViewById(R.id.imv_privacy);
    tvAgreement = rootView.findViewById(R.id.tv_agreement);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCcbWhiteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout's root element must be a LinearLayout, and it is inflated with no parent.
    return new DialogCcbWhiteConfirmBinding((LinearLayout) inflater.inflate(R.layout.dialog_ccb_white_confirm, null, false));
  }
}
