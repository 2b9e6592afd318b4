/*
 * Shows the user's two balances, money and gold, each with a withdraw button, a tip dialog and a
 * link to its detail list. initData creates the two dialogs and calls loadIncome, whose reply
 * decides for each balance whether its block shows, its number, whether its button is enabled and
 * its tip text. The click handler dispatches by view id: withdraw calls requestCash with type 0
 * for gold or 1 for money, and a successful withdraw shows the reply's message, reloads the
 * balances and posts GiftEmpty on the application bus. The detail links open CashDetailActivity
 * with the matching CASH_TYPE extra.
 */
package com.pelmevex.app89845.activity.My.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.gift.GiftCashEntity;
import com.pelmevex.app89845.entity.gift.GiftIncomeDetailEntity;
import com.pelmevex.app89845.entity.gift.GiftIncomeEntity;
import com.pelmevex.app89845.event.gift.GiftEmpty;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.wedgit.MessageDialog;
import com.pelmevex.app89845.wedgit.TipDialog;
import com.squareup.okhttp.Request;

public class GiftIncomeActivity extends BaseActivity {
    /**
     * Intent extra key read by CashDetailActivity; the two constants below name its values, though
     * onClick passes literal 0 and 1.
     */
    public final static String CASH_TYPE = "cash_type";
    public final static int CASH_TYPE_GOLD = 0;
    public final static int CASH_TYPE_MONEY = 1;

    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.ll_gold)
    LinearLayout ll_gold;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_money_unit)
    TextView tv_money_unit;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_gold_unit)
    TextView tv_gold_unit;
    @BindView(R.id.tv_cash_gold)
    TextView tv_cash_gold;
    @BindView(R.id.tv_cash_money)
    TextView tv_cash_money;
    @BindView(R.id.tv_gold_text)
    TextView tv_gold_text;

    /**
     * Shared by both tip buttons; each click replaces its content and confirm listener.
     */
    private TipDialog tipDialog;
    /**
     * Set from a balance reply only when that block is open, so it is null until then and keeps an
     * earlier value if a later reply closes the block.
     */
    private String moneyTip;
    private String goldTip;
    /**
     * Shows the title and message returned by a successful withdraw request.
     */
    private MessageDialog messageDialog;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gift_income);
        ButterKnife.bind(this);
        setSlidrCanBack();
        tipDialog = new TipDialog(this);
        tipDialog.getConfirmButton().setTextColor(getResources().getColor(R.color.color_007aff));
        tipDialog.setCanceledOnTouchOutside(false);
        messageDialog = new MessageDialog(this);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.getMessageView().setGravity(Gravity.CENTER);
        // The overlay stays until loadIncome's reply dismisses it or shows a failure.
        loadingView.showLoading();
        loadIncome();

    }

    private void loadIncome() {
        // A new request object is made per call, because retry and the reload after a withdraw
        // call this again.
        UserRequest<GiftIncomeEntity> giftRequest = new UserRequest<GiftIncomeEntity>();
        giftRequest.loadCount(new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleIncome((GiftIncomeEntity) response);
            }

            @Override
            public void onBefore(Request originalCall) {
                super.onBefore(originalCall);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request originalCall, Exception e, int errorCode) {
                super.onError(originalCall, e, errorCode);
                // A failure shows the error on the overlay, and tapping it runs loadIncome again.
                loadingView.showFailed(errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadIncome();
                    }
                });
            }

            public void handleIncome(GiftIncomeEntity response) {
                super.onSuccess(response);
                try {
                    // Loading is dismissed before ret is checked, so a non-zero ret falls through
                    // to the no-data view.
                    loadingView.dismissLoading();
                    if (response.getRet() == 0 && response.getData() != null) {
                        // Any exception from here on goes to the catch below, and views already
                        // set keep their new values.
                        GiftIncomeDetailEntity cash = response.getData().getCash();
                        // An is_open of 1 shows the block; any other value hides it and leaves the
                        // button state and tip untouched.
                        if (cash.getIs_open() == 1) {
                            ll_money.setVisibility(View.VISIBLE);
                            tv_money.setText(cash.getNum());
                            // The button is disabled and greyed only for the exact strings 0.00,
                            // 0.0 and 0; for example, 0.000 or an empty string keeps it enabled.
                            if ("0.00".equals(cash.getNum()) ||
                                    "0.0".equals(cash.getNum()) ||
                                    "0".equals(cash.getNum())) {
                                tv_cash_money.setEnabled(false);
                                tv_cash_money.setBackgroundResource(R.drawable.corner_unenable_25);
                                tv_cash_money.setTextColor(getResources().getColor(R.color.color_999999));
                            } else {
                                tv_cash_money.setEnabled(true);
                                tv_cash_money.setBackgroundResource(R.drawable.corner_transparent_25);
                                tv_cash_money.setTextColor(getResources().getColor(R.color.color_222222));
                            }
                            moneyTip = cash.getText();

                        } else {
                            ll_money.setVisibility(View.GONE);
                        }
                        GiftIncomeDetailEntity gold = response.getData().getGold();
                        // The gold label takes the configured gold name even when the gold block
                        // is hidden.
                        tv_gold_text.setText(getResources().getString(R.string.cash_gold_text, SettingsManager.getInstance().getGoldName()));
                        if (gold.getIs_open() == 1) {
                            ll_gold.setVisibility(View.VISIBLE);
                            tv_gold.setText(gold.getNum());
                            tv_gold_unit.setText(getResources().getString(R.string.cash_gold_unit, SettingsManager.getInstance().getGoldName()));
                            if ("0.00".equals(gold.getNum()) ||
                                    "0.0".equals(gold.getNum()) ||
                                    "0".equals(gold.getNum())) {
                                tv_cash_gold.setEnabled(false);
                                tv_cash_gold.setBackgroundResource(R.drawable.corner_unenable_25);
                                tv_cash_gold.setTextColor(getResources().getColor(R.color.color_999999));
                            } else {
                                tv_cash_gold.setEnabled(true);
                                tv_cash_gold.setBackgroundResource(R.drawable.corner_transparent_25);
                                tv_cash_gold.setTextColor(getResources().getColor(R.color.color_222222));
                            }
                            goldTip = gold.getText();
                        } else {
                            ll_gold.setVisibility(View.GONE);
                        }

                    } else {
                        loadingView.showNoData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @OnClick({R.id.tv_cash_gold, R.id.tv_cash_money, R.id.tv_gold_cash_detail,
            R.id.tv_money_cash_detail, R.id.iv_gold_tips, R.id.iv_money_tips,
            R.id.rl_finish})
    public void onClick(View v) {
        // The ids here match the @OnClick list and the views the generated binding attaches
        // listeners to.
        switch (v.getId()) {
            case R.id.tv_cash_gold:
                // The withdraw buttons pass their type straight to requestCash; a disabled button
                // does not reach this handler.
                requestCash(0);
                break;
            case R.id.tv_cash_money:
                requestCash(1);
                break;
            case R.id.tv_gold_cash_detail:
                // Nothing is started when ScreenUtil.isFastDoubleClick returns true.
                if (ScreenUtil.isFastDoubleClick()) {
                    return;
                }
                Intent giftGoldIntent = new Intent(this, CashDetailActivity.class);
                giftGoldIntent.putExtra(CASH_TYPE, 0);
                startActivity(giftGoldIntent);
                break;
            case R.id.tv_money_cash_detail:
                if (ScreenUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(this, CashDetailActivity.class);
                intent.putExtra(CASH_TYPE, 1);
                startActivity(intent);
                break;
            case R.id.iv_gold_tips:
                //金币说明
                tipDialog.setContent(goldTip, getResources().getString(R.string.i_know));
                tipDialog.show();
                tipDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_money_tips:
                //余额说明
                tipDialog.setContent(moneyTip, getResources().getString(R.string.i_know));
                tipDialog.show();
                tipDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    /**
     * type is 0 for gold and 1 for money, as passed by onClick; errors go only to the base
     * callback, and no message is shown.
     */
    private void requestCash(int type) {
        UserRequest<GiftCashEntity> request = new UserRequest<GiftCashEntity>();
        request.loadByTypeOnly(type, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleCash((GiftCashEntity) response);
            }

            @Override
            public void onBefore(Request originalCall) {
                super.onBefore(originalCall);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request originalCall, Exception e, int errorCode) {
                super.onError(originalCall, e, errorCode);
            }

            public void handleCash(GiftCashEntity response) {
                super.onSuccess(response);
                // Only a ret of 0 with data shows the dialog and refreshes; other replies do
                // nothing here.
                if (response.getRet() == 0 && response.getData() != null) {
                    messageDialog.showInfo(response.getData().getTitle(),
                            response.getData().getMsg(), getResources().getString(R.string.i_know));
                    messageDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                        }
                    });
                    // Reloads the balances so the shown numbers and button states follow the
                    // withdraw, and GiftEmpty notifies bus subscribers.
                    loadIncome();
                    MyApplication.getBus().post(new GiftEmpty());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
