/*
 * Inflates activity_startlive, finds its own views and wraps three included layouts in their own
 * bindings. Nested views are then reached through chains such as
 * liveInfoLayout.hotLayout.tvHotNum.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/**
 * Binding for activity_startlive, a streamer's live screen: the live's counts, the music playing, and the
 * start/close buttons for portrait and for landscape.
 */
public final class ActivityStartliveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutLiveInfoBinding liveInfoLayout;
  @NonNull
  public final RelativeLayout rlMusic;
  @NonNull
  public final TextView tvMusicName;
  @NonNull
  public final LayoutStartliveStartBinding includeStart;
  @NonNull
  public final LayoutStartliveStartBinding includeStartLandscape;

  private ActivityStartliveBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // bind receives the view under the include's id, so the include must carry that id. The nested
    // binding then looks up its own ids inside that view only.
    liveInfoLayout = LayoutLiveInfoBinding.bind(rootView.findViewById(R.id.live_info_layout));
    rlMusic = rootView.findViewById(R.id.rl_music);
    tvMusicName = rootView.findViewById(R.id.tv_music_name);
    includeStart = LayoutStartliveStartBinding.bind(rootView.findViewById(R.id.include_start));
    // Portrait and landscape each get their own LayoutStartliveStartBinding, so btnStartLive
    // exists twice. A handler must be set on both copies to cover both orientations.
    includeStartLandscape = LayoutStartliveStartBinding.bind(rootView.findViewById(R.id.include_start_landscape));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartliveBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityStartliveBinding((LinearLayout) inflater.inflate(R.layout.activity_startlive, null, false));
  }
}
