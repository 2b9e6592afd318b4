/*
 * Binds GiftIncomeActivity's nine view fields by id, attaches its onClick to seven views, and
 * undoes both on unbind. Two ids, tv_cash_gold and tv_cash_money, are both a field and a click
 * source, so each is looked up once and then cast. The five views that are click sources only are
 * kept in private fields so that unbind can detach their listeners. Each listener is a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick, which switches on
 * its id.
 */
package com.pelmevex.app89845.activity.My.gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class GiftIncomeActivity_ViewBinding implements Unbinder {
  private GiftIncomeActivity target;

  /**
   * These views hold a listener and are kept here separately from the target, because five of them
   * have no field in the activity.
   */
  private View goldCashView;
  private View moneyCashView;
  private View moneyTipsView;
  private View goldTipsView;
  private View moneyDetailView;
  private View goldDetailView;
  private View finishView;

  /**
   * target is final so the anonymous listeners can capture it.
   */
  public GiftIncomeActivity_ViewBinding(final GiftIncomeActivity target, View source) {
    this.target = target;

    // Reused for each click view: it is found, cast into a field where one exists, stored, then
    // given its listener.
    View view;
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    target.ll_gold = Utils.findRequiredViewAsType(source, R.id.ll_gold, "field 'll_gold'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_unit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tv_money_unit'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_gold_unit = Utils.findRequiredViewAsType(source, R.id.tv_gold_unit, "field 'tv_gold_unit'", TextView.class);
    // The description names both the field and the method, and it appears in the exception if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tv_cash_gold, "field 'tv_cash_gold' and method 'onClick'");
    target.tv_cash_gold = Utils.castView(view, R.id.tv_cash_gold, "field 'tv_cash_gold'", TextView.class);
    goldCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_money, "field 'tv_cash_money' and method 'onClick'");
    target.tv_cash_money = Utils.castView(view, R.id.tv_cash_money, "field 'tv_cash_money'", TextView.class);
    moneyCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_gold_text = Utils.findRequiredViewAsType(source, R.id.tv_gold_text, "field 'tv_gold_text'", TextView.class);
    // Views used only for clicks are found without a cast, since only setOnClickListener is
    // needed.
    view = Utils.findRequiredView(source, R.id.iv_money_tips, "method 'onClick'");
    moneyTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gold_tips, "method 'onClick'");
    goldTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_cash_detail, "method 'onClick'");
    moneyDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gold_cash_detail, "method 'onClick'");
    goldDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GiftIncomeActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_money = null;
    target.ll_gold = null;
    target.tv_money = null;
    target.tv_money_unit = null;
    target.tv_gold = null;
    target.tv_gold_unit = null;
    target.tv_cash_gold = null;
    target.tv_cash_money = null;
    target.tv_gold_text = null;

    // Listeners are removed so the views no longer reach the activity through the forwarding
    // listeners.
    goldCashView.setOnClickListener(null);
    goldCashView = null;
    moneyCashView.setOnClickListener(null);
    moneyCashView = null;
    moneyTipsView.setOnClickListener(null);
    moneyTipsView = null;
    goldTipsView.setOnClickListener(null);
    goldTipsView = null;
    moneyDetailView.setOnClickListener(null);
    moneyDetailView = null;
    goldDetailView.setOnClickListener(null);
    goldDetailView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
