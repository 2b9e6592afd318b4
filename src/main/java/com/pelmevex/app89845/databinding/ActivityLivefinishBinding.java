/*
 * Inflates activity_livefinish, casts its root to LinearLayout and finds eight views by id once in
 * the constructor. The caller attaches getRoot() and fills the text and image fields.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/**
 * Binding for activity_livefinish, the summary a streamer sees when the live ends: avatar,
 * duration, the live's number, hot, viewer and gift counts, and the two ways back.
 */
public final class ActivityLivefinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatarLivefinish;
  @NonNull
  public final TextView tvDurationLivefinish;
  @NonNull
  public final TextView tvCountLivefinish;
  @NonNull
  public final TextView tvHotLivefinish;
  @NonNull
  public final TextView tvLookLivefinish;
  @NonNull
  public final TextView tvGiftLivefinish;
  /**
   * ivBackLivefinish and btnBackLivefinish are separate views, so a click handler set on one does
   * not cover the other.
   */
  @NonNull
  public final ImageView ivBackLivefinish;
  @NonNull
  public final Button btnBackLivefinish;

  /**
   * The lookups run once here. The final fields keep pointing at these views even if the tree
   * changes later.
   */
  private ActivityLivefinishBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    ivAvatarLivefinish = rootView.findViewById(R.id.iv_avatar_livefinish);
    tvDurationLivefinish = rootView.findViewById(R.id.tv_duration_livefinish);
    tvCountLivefinish = rootView.findViewById(R.id.tv_count_livefinish);
    tvHotLivefinish = rootView.findViewById(R.id.tv_hot_livefinish);
    tvLookLivefinish = rootView.findViewById(R.id.tv_look_livefinish);
    tvGiftLivefinish = rootView.findViewById(R.id.tv_gift_livefinish);
    ivBackLivefinish = rootView.findViewById(R.id.iv_back_livefinish);
    btnBackLivefinish = rootView.findViewById(R.id.btn_back_livefinish);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivefinishBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and attachToRoot false, so it stays detached until the
    // caller adds it, for example through setContentView.
    return new ActivityLivefinishBinding((LinearLayout) inflater.inflate(R.layout.activity_livefinish, null, false));
  }
}
