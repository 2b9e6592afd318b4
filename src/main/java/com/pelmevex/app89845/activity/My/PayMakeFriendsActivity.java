package com.pelmevex.app89845.activity.My;

import android.os.Bundle;
import android.view.View;

import com.pelmevex.app89845.databinding.ActivityPayDatingBinding;
import com.qianfanyun.base.base.BaseActivity;

/**
 * The dating membership page that the greeting and message limits lead to (the cards of
 * R.layout.activity_pay_dating). Nothing here buys or grants a membership: the limits stay.
 */
public class PayMakeFriendsActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        ActivityPayDatingBinding binding = ActivityPayDatingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backPayDatingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setAppTheme() {
    }
}
