/*
 * Inflates activity_matchmaker, casts its root to LinearLayout and finds its text, image and close
 * container by id once. The caller attaches getRoot() and sets the account text and code image.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/** Binding for activity_matchmaker: the WeChat account, its QR code and the close bar. */
public final class ActivityMatchmakerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWxAccountMatchmaker;
  @NonNull
  public final ImageView ivCodeMatchmaker;
  /**
   * This is a RelativeLayout, not a button, so any click handler is set on the container itself.
   */
  @NonNull
  public final RelativeLayout rlFinishMatchmaker;

  private ActivityMatchmakerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    tvWxAccountMatchmaker = rootView.findViewById(R.id.tv_wx_account_matchmaker);
    ivCodeMatchmaker = rootView.findViewById(R.id.iv_code_matchmaker);
    rlFinishMatchmaker = rootView.findViewById(R.id.rl_finish_matchmaker);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchmakerBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout's root element must be a LinearLayout; the inflated root is left unattached for
    // the caller.
    return new ActivityMatchmakerBinding((LinearLayout) inflater.inflate(R.layout.activity_matchmaker, null, false));
  }
}
