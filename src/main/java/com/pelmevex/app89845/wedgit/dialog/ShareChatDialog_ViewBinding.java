/*
 * Connects ShareChatDialog's view fields to views in its inflated layout. The constructor looks up
 * each id in source and casts it to the field's type; findRequiredViewAsType fails when an id is
 * missing, naming the quoted field in its message. unbind sets the same eight fields back to null.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShareChatDialog_ViewBinding implements Unbinder {
  private ShareChatDialog target;

  public ShareChatDialog_ViewBinding(ShareChatDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smvAvatar = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'smvAvatar'", SimpleDraweeView.class);
    target.smvImage = Utils.findRequiredViewAsType(source, R.id.smv_image, "field 'smvImage'", SimpleDraweeView.class);
    target.tvName =Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareChatDialog target = this.target;
    // unbind works only once: the first call clears target, so a second call throws instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smvAvatar = null;
    target.smvImage = null;
    target.tvName=null;
    target.tvContent = null;
    target.etContent = null;
    target.tvCancel = null;
    target.tvSend = null;
  }
}
