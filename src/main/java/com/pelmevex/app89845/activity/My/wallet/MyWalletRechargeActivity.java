/*
 * Lets the user enter a cash amount to recharge the wallet. initData loads the minimum recharge
 * from SettingsManager, using 0 when there is no config, and shows it as a hint. The text watcher
 * enables the next button only while the input is non-empty. A click parses the amount as a float,
 * checks it against zero and the minimum, and sends it through ShopApi.recharge; ret 0 with a
 * positive order id opens PayActivity. The activity is registered on the bus from initData until
 * onDestroy, and a ProfileSearch event with page index 9000 closes it.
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
import com.pelmevex.app89845.util.SettingsManager;
import com.squareup.okhttp.Request;

/***
 * 钱包-充值
 */
public class MyWalletRechargeActivity extends BaseActivity {
    private final static String TAG = "MyWalletRechargeActivity";

    private Toolbar toolBar;

    private Button nextButton;

    private EditText rechargeInput;

    private TextView minChargeView;

    /**
     * Minimum accepted amount in yuan. It is read once in initData, so it stays fixed for the life
     * of this screen.
     */
    private float minCharge;
    // 后台交互
    private ShopApi<BaseIntEntity> walletService;

    private ProgressDialog progressDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet_recharge);
        setSlidrCanBack();
        MyApplication.getBus().register(this);
        findViews();
        toolBar.setContentInsetsAbsolute(0,0);
        initListener();
        // getMinRecharge is read only when getConfig is non-null. Otherwise the minimum is 0,
        // which leaves only the greater-than-zero check in effect.
        if (SettingsManager.getInstance().getConfig() != null) {
            minCharge = SettingsManager.getInstance().getMinRecharge();
        } else {
            minCharge = 0.00f;
        }
        // For example, a minCharge of 5 is shown as "提示：单次充值不得低于5.00元".
        minChargeView.setText(String.format("提示：单次充值不得低于%.2f元", minCharge));
    }

    @Override
    protected void preCreateSetup() {

    }


    /**
     * 初始化activity相关控件
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        rechargeInput = (EditText) findViewById(R.id.et_recharge);
        nextButton = (Button) findViewById(R.id.btn_next);
        minChargeView = (TextView) findViewById(R.id.tv_pay_charge_min);
    }



    /**
     * 设置输入监听和点击事件
     */
    private void initListener() {

        rechargeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here; the number format and range are checked in
                // onClick.
                if (TextUtils.isEmpty(rechargeInput.getText().toString())) {
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_gray));
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_orange));
                    nextButton.setEnabled(true);

                }


            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(rechargeInput.getText().toString())) {
                    Toast.makeText(mContext, "请输入充值金额", Toast.LENGTH_SHORT).show();
                } else {
                    float amount = 0;
                    try {
                        // parseFloat accepts decimals such as "12.5". Text it cannot parse shows a
                        // toast and returns before any request.
                        amount = Float.parseFloat(rechargeInput.getText().toString());

                    } catch (NumberFormatException e) {
                        Toast.makeText(mContext, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Non-positive amounts are checked first, then the minimum. With minCharge 10:
                    // "0" gets the first message, "9.99" the second, and "10" is sent. The second
                    // toast prints the float with default formatting, such as "10.0", unlike the
                    // two-decimal hint.
                    if (amount <= 0) {
                        Toast.makeText(mContext, "提示：单次充值不得低于0元", Toast.LENGTH_SHORT).show();
                    } else if (amount < minCharge) {
                        Toast.makeText(mContext, "提示：单次充值不得低于" + minCharge + "元", Toast.LENGTH_SHORT).show();
                    } else {
                        requestRecharge(amount);

                    }
                }
            }
        });
    }

    /**
     * 点击后台充值
     *
     * @param amount
     */
    private void requestRecharge(float amount) {
        // The service and the dialog are created on the first request and reused for later ones.
        if (walletService == null) {
            walletService = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("正在加载中。。。");
        }
        progressDialog.show();
        walletService.recharge(amount, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseIntEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                // On failure only the dialog is dismissed, and the entered amount stays in place
                // so the user can try again.
                progressDialog.dismiss();
            }


            public void handleResult(BaseIntEntity response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                // Only ret 0 is acted on. A positive data value is the order id handed to
                // PayActivity as "pay_info", and zero or less shows a toast.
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

    public void onEvent(ProfileSearch event){
        LogUtils.logError(TAG,"onEvent---PayResultEvent");
        // A page index of 9000 finishes this screen; any other ProfileSearch value is only logged.
        if (event.getPageIndex() == 9000){//支付结果为9000时关闭页面
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
            // Balances the register call in initData, so this activity stops receiving bus events
            // once it is destroyed.
            MyApplication.getBus().unregister(this);

    }


    /**
     * Takes a View so it can serve as a view click handler; it only finishes the activity.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
