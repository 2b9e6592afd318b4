/*
 * Lets the user buy the in-app currency with cash. initData reads a label and a per-unit cash
 * price from the launching Intent, and closes the screen if either is missing. A text watcher
 * turns the typed whole-number amount into a live yuan price. A click checks the amount and sends
 * it through ShopApi.exchangeGold; when the server returns ret 0 and a positive order id,
 * PayActivity is started with that id. The activity is registered on the application bus from
 * initData until onDestroy, and a ProfileSearch event with page index 9000 closes it.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.bus.ProfileSearch;
import com.pelmevex.app89845.entity.BaseIntEntity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.squareup.okhttp.Request;

/**
 * 购买金币
 **/
public class MyWalletPurchaseActivity extends BaseActivity {

    private static final String TAG = "MyWalletPurchaseActivity";

    private Toolbar toolBar;

    private TextView titleView;

    private Button nextButton;

    private EditText goldInput;

    private TextView moneyView;

    private TextView goldView;

    // 后台交互
    ShopApi<BaseIntEntity> walletService;

    /**
     * Created on the first request and reused after that; it is shown before each call and
     * dismissed in both the success and error callbacks.
     */
    private ProgressDialog progressDialog;

    /**
     * Currency units per yuan. The default of 10 is replaced in initData by the reciprocal of the
     * Intent's cash price, or the screen finishes before any input.
     */
    double goldPerYuan = 10;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet_purchase);
        setSlidrCanBack();
        // This registration is paired with the unregister in onDestroy, so onEvent can receive bus
        // events only while the screen exists.
        MyApplication.getBus().register(this);
        findViews();
        toolBar.setContentInsetsAbsolute(0,0);
        initListener();
        String buyGoldStr = "";
        double buyGoldCash = 0.0;
        // Any exception while reading the extras falls back to an empty label and a zero price,
        // which then takes the error branch below.
        try {
            if (getIntent() != null){
                buyGoldStr = getIntent().getStringExtra("buy_gold_str");
                buyGoldCash = getIntent().getDoubleExtra("buy_gold_cash", 0.0);
            }
        }catch (Exception e){
            buyGoldStr = "";
            buyGoldCash = 0.0;
        }
        String currencyName = "金币";
        // A non-empty configured currency name replaces the default label in both the title and
        // the error toast.
        if (!TextUtils.isEmpty(SettingsManager.getInstance().getGoldName())) {
            currencyName = SettingsManager.getInstance().getGoldName();
        }
        titleView.setText("购买" + currencyName);
        if (!StringUtils.isEmpty(buyGoldStr) && buyGoldCash != 0) {
            // Example: a buyGoldCash of 0.1 gives goldPerYuan 10, so 25 units cost 25 / 10 =
            // 2.50元. The condition excludes a zero price, so this never divides by zero.
            goldPerYuan = 1 / buyGoldCash;
            goldView.setText(buyGoldStr);
        } else {
            Toast.makeText(mContext, currencyName + "兑换比例错误，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
        }

    }


    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        nextButton = (Button) findViewById(R.id.btn_next);
        goldInput = (EditText) findViewById(R.id.et_num);
        moneyView = (TextView) findViewById(R.id.tv_money);
        goldView = (TextView) findViewById(R.id.tv_gold);
    }

    private void initListener() {
        goldInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty input resets the price to 0.00元 and disables the button, so an empty
                    // amount cannot be submitted.
                    if (TextUtils.isEmpty(goldInput.getText().toString())) {
                        moneyView.setText("0.00元");
                        nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_gray));
                        nextButton.setEnabled(false);
                    } else {
                        // The button is enabled before parsing. If the parse fails (for example
                        // more digits than an int holds), the button stays enabled and the price
                        // keeps its last value; onClick parses again and rejects such input.
                        nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_orange));
                        nextButton.setEnabled(true);
                        // Dividing an int by a double yields a double. For example, 7 units at 10
                        // per yuan gives 0.7, which is formatted as 0.70元.
                        double price = Integer.parseInt(goldInput.getText().toString()) / goldPerYuan;
                        moneyView.setText(String.format("%.2f元", price));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "输入格式不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ScreenUtil.isFastClick reports a rapid repeat tap, so such
                // taps send no request.
                if (ScreenUtil.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(goldInput.getText().toString())) {
                    Toast.makeText(mContext, "请输入购买数量", Toast.LENGTH_SHORT).show();
                } else {
                    int amount = 0;
                    try {
                        amount = Integer.parseInt(goldInput.getText().toString());

                    } catch (NumberFormatException e) {
                        Toast.makeText(mContext, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // parseInt accepts a sign, so input like "-3" or "0" reaches this check and is
                    // rejected before any request is made.
                    if (amount <= 0) {
                        Toast.makeText(mContext, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    } else {
                        requestPurchase(amount);

                    }

                }
            }
        });
    }

    /**
     * 点击购买金币
     *
     * @param amount
     */
    private void requestPurchase(int amount) {
        if (walletService == null) {
            walletService = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("正在加载中。。。");
        }
        progressDialog.show();
        walletService.exchangeGold(amount, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseIntEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                // On failure only the dialog is closed, and the user stays on this screen and can
                // tap again.
                progressDialog.dismiss();
            }


            public void handleResult(BaseIntEntity response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                // Only ret 0 is acted on; any other ret just dismisses the dialog. A positive data
                // value is the order id that is passed to PayActivity as "pay_info".
                if (response.getRet() == 0) {
                        /*
                         * 订单号大于0时跳转支付页面
                         */
                    if (response.getData() > 0) {
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("pay_info", response.getData());
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "订单号不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Receives ProfileSearch events from the application bus while registered. A page index of
     * 9000 closes the screen; any other value is only logged.
     */
    public void onEvent(ProfileSearch event){
        LogUtils.logError(TAG,"onEvent---PayResultEvent");
        if (event.getPageIndex() == 9000){//支付结果为9000时关闭页面
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Takes a View so it can act as a view click handler; it only finishes the activity.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly through finish.
        finish();
    }
}
