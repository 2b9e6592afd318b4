/*
 * Shows a confirmation screen after a password update and closes itself when either the close area
 * or the confirm button is tapped.
 */
package com.pelmevex.app89845.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;

public class PswUpdateSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(value = R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(value = R.id.btn_confirm)
    VariableStateButton btnConfirm;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding finds rl_finish and
        // btn_confirm in it and throws if they are absent.
        setContentView(R.layout.activity_psw_update_success);
        ButterKnife.bind(this);
        setSlidrCanBack();
        rlFinish.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Both handled ids simply call finish; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_confirm:
                finish();
                break;
            default:
                break;
        }

    }
}
