package com.pelmevex.app89845.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.activity.login.LoginSmsActivity;
import com.qianfanyun.base.BaseFragment;

/**
 * 一键登录: the carrier's one-click sign-in is a service that doesn't run here (AccountUtil says it
 * is off), so its page offers the SMS code login in its place.
 */
public class OneClickLoginFragment extends BaseFragment {

    public static OneClickLoginFragment newInstance(Bundle bundle) {
        OneClickLoginFragment fragment = new OneClickLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void init() {
        TextView text = (TextView) rootView;
        text.setText("短信验证码登录");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LoginSmsActivity.class));
            }
        });
    }
}
