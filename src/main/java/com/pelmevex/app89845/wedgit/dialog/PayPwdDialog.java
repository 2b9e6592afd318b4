package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.PayPwdEditText;

/** Asks for the pay password: shows the amount and a six-digit password field. */
public class PayPwdDialog extends Dialog {

    private final TextView amountText;
    private final PayPwdEditText pwdEditText;

    public PayPwdDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_pay_pwd);
        amountText = (TextView) findViewById(R.id.tv_amount);
        pwdEditText = (PayPwdEditText) findViewById(R.id.et_pay_pwd);
        findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Each opening starts with an empty field: ✕ and a sent password leave their digits behind. */
    @Override
    public void show() {
        pwdEditText.setText("");
        super.show();
    }

    public void setAmount(float amount) {
        amountText.setText(String.format("¥%.2f", amount));
    }

    public void setMoney(float money) {
        setAmount(money);
    }

    public PayPwdEditText getPayPwdEditText() {
        return pwdEditText;
    }
}
