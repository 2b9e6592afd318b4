/*
 * Edits the reward text and saves it through the server. initView loads the stored text from
 * MyApplication, using empty text if the getter throws or returns only whitespace. It attaches a
 * watcher that styles the save button, puts the text in the field, and builds the request and
 * progress dialog. saveReward replaces blank input with a default string and submits the text.
 * Only a ret of 0 stores it locally and closes the screen.
 */
package com.pelmevex.app89845.activity.Setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.util.StringUtils;
import com.squareup.okhttp.Request;

public class SettingRewardActivity extends BaseActivity implements
        View.OnClickListener{
    @BindView(R.id.reward_content)
    EditText reward_content;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.btn_save)
    Button btn_save;
    private ProgressDialog progressDialog;
    private String rewardText;
    private UserRequest<BaseResultEntity> request;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_reward);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
        initListener();
    }

    private void initView() {
        // Any exception from the getter is treated as no stored text.
        try {
            rewardText = MyApplication.getInstance().getRewardTxt();
        } catch (Exception e) {
            rewardText = "";
        }
        // Whitespace-only text is reset to empty, so the field starts blank.
        if (StringUtils.isEmpty(rewardText.trim())) {
            rewardText = "";
        }
        // The watcher is attached before setText below, so the initial text already runs
        // afterTextChanged and sets the button style.
        reward_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check looks at the raw text. A single space counts as non-empty and gives
                // the active white-on-filled style.
                if (StringUtils.isEmpty(s.toString())) {
                    btn_save.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    btn_save.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                }else {
                    btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
                    btn_save.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }
        });
        reward_content.setText(rewardText);
        request = new UserRequest<>();
        // One dialog is created here and reused by every save.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在修改...");
        tv_toolbar_title.setText("打赏设置");
        btn_save.setText("保存");
    }

    private void initListener() {
        rl_finish.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_finish) {// 返回
            finish();
        } else if (id == R.id.btn_save) {//保存
            saveReward();
        }
    }

    private void saveReward() {
        rewardText = reward_content.getText().toString();
        // Blank or whitespace-only input is replaced by R.string.default_reward_setting_title.
        // rewardText then holds exactly what is submitted.
        if (StringUtils.isEmpty(rewardText) || StringUtils.isEmpty(rewardText.trim())) {
            rewardText = getString(R.string.default_reward_setting_title);
        }
        request.submitText(rewardText,
                new BaseResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResult((BaseResultEntity) response);
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The dialog is dismissed if already showing, then shown, so a repeated
                        // save leaves a single dialog on screen.
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onAfter() {
                        // The dialog is dismissed after every request, whether it succeeded or
                        // failed.
                        super.onAfter();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    public void handleResult(BaseResultEntity entity) {
                        super.onSuccess(entity);
                        // Only ret 0 stores the text and finishes. Any other value leaves the
                        // screen open with the input kept.
                        if (entity.getRet() == 0) {
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // The value stored is the submitted value, which can be the
                                // default string, not the raw field text.
                                MyApplication.getInstance().setRewardTxt(rewardText);
                                finish();
                            }

                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void preCreateSetup() {

    }
}
