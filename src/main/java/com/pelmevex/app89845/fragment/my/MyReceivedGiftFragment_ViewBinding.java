/*
 * Binds the ten view fields of MyReceivedGiftFragment from an inflated view and clears them again.
 * The constructor looks up each id in source with findRequiredViewAsType, which checks that the
 * view is present and of the expected type. unbind sets every bound field and the stored target to
 * null, so a second call finds no target and throws IllegalStateException.
 */
package com.pelmevex.app89845.fragment.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MyReceivedGiftFragment_ViewBinding implements Unbinder {
  private MyReceivedGiftFragment target;

  /**
   * Each lookup passes a field description so that a missing or mistyped view produces a message
   * naming the field.
   */
  public MyReceivedGiftFragment_ViewBinding(MyReceivedGiftFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.tv_alone_num = Utils.findRequiredViewAsType(source, R.id.tv_alone_num, "field 'tv_alone_num'", TextView.class);
    target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_text = Utils.findRequiredViewAsType(source, R.id.tv_money_text, "field 'tv_money_text'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_gold_text = Utils.findRequiredViewAsType(source, R.id.tv_gold_text, "field 'tv_gold_text'", TextView.class);
    target.ll_alone_num = Utils.findRequiredViewAsType(source, R.id.ll_alone_num, "field 'll_alone_num'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyReceivedGiftFragment target = this.target;
    // The target is read once and cleared before the fields are nulled, so only the first unbind
    // call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.srf_refresh = null;
    target.rl_layout = null;
    target.tv_alone_num = null;
    target.tv_all_num = null;
    target.tv_money = null;
    target.tv_money_text = null;
    target.tv_gold = null;
    target.tv_gold_text = null;
    target.ll_alone_num = null;
  }
}
