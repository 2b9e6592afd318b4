/*
 * Fills the cover, duration, state, size and progress-bar fields of an upload-video row holder
 * from its view, and nulls them on unbind. Each lookup requires the id to exist with the expected
 * type, and otherwise names the field in the error. The target reference is dropped on the first
 * unbind, so a second call throws.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UploadVideoAdapter$UploadVideoViewHolder_ViewBinding implements Unbinder {
  private UploadVideoAdapter.UploadVideoViewHolder target;

  public UploadVideoAdapter$UploadVideoViewHolder_ViewBinding(UploadVideoAdapter.UploadVideoViewHolder target,
      View source) {
    this.target = target;

    target.sdvCover = Utils.findRequiredViewAsType(source, R.id.sdv_cover, "field 'sdvCover'", SimpleDraweeView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UploadVideoAdapter.UploadVideoViewHolder target = this.target;
    // A null target here means this binding has already been unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvCover = null;
    target.tvDuration = null;
    target.tvState = null;
    target.tvSize = null;
    target.progressbar = null;
  }
}
