/*
 * ButterKnife view binding for ChatFragment. The constructor looks up each required view in the
 * inflated layout by its id and assigns it straight into the fragment's package-visible fields.
 * unbind clears those same fields so the fragment stops holding the destroyed views.
 * findRequiredViewAsType fails with an exception naming the field when a view is missing or has
 * the wrong type. That makes a layout mismatch surface during binding rather than later as a null
 * view.
 */
package com.pelmevex.app89845.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Binding order does not matter. Each of the eight fields is looked up independently from the
   * same source view.
   */
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // The quoted description is used in the error message when this id is absent or its view is
    // not the expected type.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.ll_nologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'll_nologin'", LinearLayout.class);
    target.btn_gologin = Utils.findRequiredViewAsType(source, R.id.btn_gologin, "field 'btn_gologin'", Button.class);
    target.sdv_icon = Utils.findRequiredViewAsType(source, R.id.sdv_icon, "field 'sdv_icon'", SimpleDraweeView.class);
    target.imvChatSetting = Utils.findRequiredViewAsType(source, R.id.imv_chat_setting, "field 'imvChatSetting'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.fragment_Chat = Utils.findRequiredViewAsType(source, R.id.fragment_Chat, "field 'fragment_Chat'", RelativeLayout.class);
    target.psts_tab = Utils.findRequiredViewAsType(source, R.id.psts_tab, "field 'psts_tab'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the fragment's view references are only
    // valid between binding and unbind.
    target.tool_bar = null;
    target.ll_nologin = null;
    target.btn_gologin = null;
    target.sdv_icon = null;
    target.imvChatSetting = null;
    target.viewPager = null;
    target.fragment_Chat = null;
    target.psts_tab = null;
  }
}
