package com.pelmevex.app89845.wedgit.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.c;

import com.pelmevex.app89845.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShareChatDialog_ViewBinding implements Unbinder {
  private ShareChatDialog target;

  public ShareChatDialog_ViewBinding(ShareChatDialog target, View source) {
    this.target = target;

    target.recyclerView = c.a(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smvAvatar = c.a(source, R.id.simpleDraweeView, "field 'smvAvatar'", SimpleDraweeView.class);
    target.smvImage = c.a(source, R.id.smv_image, "field 'smvImage'", SimpleDraweeView.class);
    target.tvName =c.a(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = c.a(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etContent = c.a(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCancel = c.a(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSend = c.a(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareChatDialog target = this.target;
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
