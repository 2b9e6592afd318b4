/*
 * Inflates activity_livelookfinish, casts its root to LinearLayout and caches two texts and two
 * buttons by id. The caller sets the texts and click handlers and attaches getRoot().
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/**
 * Binding for activity_livelookfinish, the screen a viewer sees when a live ends: the streamer's
 * name, how many watched, follow, and the streamer's replays.
 */
public final class ActivityLivelookfinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNameLivelookfinish;
  @NonNull
  public final TextView tvNumLivelookfinish;
  @NonNull
  public final Button btnFollowLivelookfinish;
  @NonNull
  public final Button btnGoReservetlist;

  /**
   * Each field is non-null only if its id is in the layout, since findViewById returns null for an
   * id that is absent.
   */
  private ActivityLivelookfinishBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    tvNameLivelookfinish = rootView.findViewById(R.id.tv_name_livelookfinish);
    tvNumLivelookfinish = rootView.findViewById(R.id.tv_num_livelookfinish);
    btnFollowLivelookfinish = rootView.findViewById(R.id.btn_follow_livelookfinish);
    btnGoReservetlist = rootView.findViewById(R.id.btn_go_reservetlist);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivelookfinishBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires a LinearLayout root element, and the result is not attached to any parent.
    return new ActivityLivelookfinishBinding((LinearLayout) inflater.inflate(R.layout.activity_livelookfinish, null, false));
  }
}
