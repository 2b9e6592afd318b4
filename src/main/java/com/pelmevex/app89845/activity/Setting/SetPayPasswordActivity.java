/*
 * Lets the user set a six-digit payment password after confirming it with a code sent to their
 * bound phone or mail, as chosen by the bind type read at start-up. On creation, an account-info
 * request sets openStatus, which decides whether a picture code must be typed before a code can be
 * requested. A successful send starts a 90-second countdown, and the countdown's timer field locks
 * the send button's state while it runs. The submit button is enabled only while the code and both
 * password fields are non-empty. Submission encrypts the password and posts it with the code. A
 * return code of 0 gives result 108 and closes the screen. onResume sends users whose chosen
 * method is not bound to binding.
 */
package com.pelmevex.app89845.activity.Setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.BindPhoneActivity;
import com.pelmevex.app89845.activity.My.VerifyBindPhoneActivity;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.login.VerifyCodeEntiry;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.squareup.okhttp.Request;

/**
 * The activity is its own click listener, and onClick routes by view id. Three callback inner
 * classes handle the network replies and write to the activity's fields.
 */
public class SetPayPasswordActivity extends BaseActivity implements OnClickListener {
    private Toolbar toolbar;
    private EditText picCodeInput;
    private EditText verifyCodeInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private LinearLayout picCodeLayout;
    private ImageView picCodeImage;
    private LinearLayout changePicLayout;
    private Button sendCodeButton;
    private Button nextButton;
    private InputMethodManager inputMethodManager;
    /**
     * Non-null only while a countdown is running, and setCodeButtonState refuses every change
     * while it is set.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set from the account-info reply: 1 means a picture code is needed before sending, any other
     * value hides the picture-code row. It stays 0 until that reply arrives, so an early tap sends
     * an empty picture code.
     */
    private int openStatus = 0;
    private TextView changeBindText;
    // 0: verify by phone, otherwise by mail
    private int bindType = 0;
    /**
     * Created lazily by whichever of sendCode or submitNewPassword runs first, then reused for
     * both requests.
     */
    private ShopApi<BaseResultEntity> payPasswordApi;
    private AccountApi<VerifyCodeEntiry> verifyCodeApi;
    /**
     * One dialog is shared by sending and submitting. Each caller sets its own message before
     * showing it.
     */
    private ProgressDialog progressDialog;
    /**
     * Created on the first resume that finds the chosen method unbound, and reused on later
     * resumes.
     */
    private ConfirmDialog2 confirmDialog;
    private TextView tipsText;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views. The views must exist
        // before listeners are attached and before the config request, whose callback touches
        // them.
        setContentView(R.layout.activity_set_pay_password);
        // bindType must be known before updateHints and onResume, which both branch on it.
        setSlidrCanBack();
        bindType = NetworkUtil.getBindType();
        initView();
        toolbar.setContentInsetsAbsolute(0, 0);
        initListener();
        loadPayStatus();
        updateHints();
    }

    private void initView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        picCodeLayout = (LinearLayout) findViewById(R.id.ll_pic_code);
        changePicLayout = (LinearLayout) findViewById(R.id.ll_change_pic);
        picCodeInput = (EditText) findViewById(R.id.et_pic_code);
        verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
        newPasswordInput = (EditText) findViewById(R.id.et_password_new);
        confirmPasswordInput = (EditText) findViewById(R.id.et_password_again);
        picCodeImage = (ImageView) findViewById(R.id.iv_pic_code);
        nextButton = (Button) findViewById(R.id.btn_next);
        sendCodeButton = (Button) findViewById(R.id.btn_code);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        this.changeBindText = (TextView) findViewById(R.id.tv_change_mobile);
    }

    private void initListener() {
        this.nextButton.setOnClickListener(this);
        this.sendCodeButton.setOnClickListener(this);
        this.changePicLayout.setOnClickListener(this);
        this.changeBindText.setOnClickListener(this);
        this.picCodeInput.addTextChangedListener(this.textWatcher);
        this.verifyCodeInput.addTextChangedListener(this.textWatcher);
        this.newPasswordInput.addTextChangedListener(this.textWatcher);
        this.confirmPasswordInput.addTextChangedListener(this.textWatcher);
        toolbar.setOnTouchListener(hideKeyboardListener);

    }

    /**
     * Mail mode builds its texts from the verify_mail string resource. Phone mode uses fixed
     * texts.
     */
    private void updateHints() {
        if (this.bindType == 0) {
            this.changeBindText.setText("更换手机号");
            verifyCodeInput.setHint("请输入短信中的验证码");
        } else {
            this.changeBindText.setText(String.format("更换%s", getString(R.string.verify_mail)));
            verifyCodeInput.setHint(String.format("请输入%s中的验证码", getString(R.string.verify_mail)));
        }
    }

    /**
     * Also the retry action for both failure paths in VerifyCodeCallback, so it may run several
     * times. The API object is created only once.
     */
    private void loadPayStatus() {

        if (loadingView != null) {
            loadingView.showLoading();
        }
        if (verifyCodeApi == null) {
            verifyCodeApi = new AccountApi<>();
        }
        verifyCodeApi.fetchAccountInfo(new VerifyCodeCallback());
    }

    /**
     * Reloads the picture from the same URL each time, so a changed image depends on the server
     * returning a new code per request.
     */
    private void loadPicCode() {
        String pcUrl = ApiUrls.authCodeUrl;
        ImageLoader.getInstance().display(picCodeImage, pcUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_pic:
                loadPicCode();
                // The old typed picture code no longer matches the new image, so it is cleared.
                picCodeInput.setText("");
                break;
            case R.id.btn_code:

                // Without the picture-code requirement an empty string is sent. Otherwise an empty
                // picture-code field stops the request with a toast.
                if (this.openStatus == 0) {
                    sendCode("");
                } else {
                    String text = picCodeInput.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        Toast.makeText(context, "请先填写图形验证码", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        sendCode(text);
                    }
                }

                break;
            case R.id.btn_next:
                // Checks run in this order: code present, both passwords present, passwords equal,
                // then length exactly 6. For example, "12345" typed twice passes equality but
                // fails the length check, while "123456" and "123465" fail equality first.
                String verifyCode = verifyCodeInput.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
                } else {
                    String newPassword = newPasswordInput.getText().toString();
                    String againPassword = confirmPasswordInput.getText().toString();
                    if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(againPassword)) {
                        if (newPassword.equals(againPassword)) {
                            if (newPassword.length() != 6) {
                                Toast.makeText(context, "请输入6位支付密码", Toast.LENGTH_SHORT).show();

                            } else {
                                submitNewPassword(verifyCode, newPassword);
                            }
                        } else {
                            Toast.makeText(context, "输入密码不一致", Toast.LENGTH_SHORT).show();

                        }


                    } else {
                        Toast.makeText(context, "请填写密码", Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            case R.id.tv_change_mobile:
                // Opens the verify-bind screen in both phone and mail modes.
                startActivity(new Intent(context, VerifyBindPhoneActivity.class));
                break;
        }
    }

    private void submitNewPassword(String verifyCode, String newPassword) {
        if (payPasswordApi == null) {
            payPasswordApi = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("正在提交中。。。");
        progressDialog.show();
        // Only the encrypted form of the password is sent, and the plain text never leaves this
        // method. Phone and mail use separate endpoints.
        String md5Pass = ScreenUtil.encryptPassword(newPassword);
        if (bindType == 0) {
            payPasswordApi.setPayPasswordByPhone(verifyCode, md5Pass, new ModifyPayPassCallback());
        } else {
            payPasswordApi.setPayPasswordByEmail(verifyCode, md5Pass, new ModifyPayPassCallback());
        }
    }

    private void sendCode(String text) {

        if (payPasswordApi == null) {
            payPasswordApi = new ShopApi<>();
        }
        if (progressDialog == null) {
            // Creates the dialog with theme 0 if the send path runs first. The submit path creates
            // it with the default constructor instead.
            progressDialog = new ProgressDialog(context, 0);
        }
        progressDialog.setMessage(getString(R.string.sending));
        progressDialog.show();
        // Phone mode calls sendCode and mail mode calls checkCode. Both pass the same fixed first
        // argument and the picture code.
        if (bindType == 0) {
            payPasswordApi.sendCode(1, text, new SendCodeCallback());
        } else {
            payPasswordApi.checkCode(1, text, new SendCodeCallback());
        }
    }

    private void startCountDown() {
        // The text shows whole seconds by integer division, so 89500 ms left shows as 89.
        long totalTime = 90 * 1000;//90S
        this.countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText(String.format("%dS后重新获取", millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                // Must be cleared before setCodeButtonState(2), because that method returns early
                // while the timer is non-null. Otherwise the button would stay disabled.
                SetPayPasswordActivity.this.countDownTimer = null;
                setCodeButtonState(2);
            }
        };
        this.countDownTimer.start();
    }

    /**
     * State 1 is disabled and grey, state 2 is enabled and orange, and state 3 is disabled with a
     * countdown that it starts. The early return means a second state-3 call during a countdown
     * does not start a second timer.
     */
    private void setCodeButtonState(int state) {
        if (this.countDownTimer != null) {
            return;
        }
        switch (state) {
            case 1:

                this.sendCodeButton.setBackgroundResource(R.drawable.corner_ddd_hollow);
                this.sendCodeButton.setTextColor(getResources().getColor(R.color.color_999999));
                this.sendCodeButton.setClickable(false);
                this.sendCodeButton.setText(R.string.get_sms_code);
                break;
            case 2:

                this.sendCodeButton.setBackgroundResource(R.drawable.corner_orange_hollow);
                this.sendCodeButton.setTextColor(getResources().getColor(R.color.color_ff6633));
                this.sendCodeButton.setClickable(true);
                this.sendCodeButton.setText(R.string.get_sms_code);
                break;
            case 3:

                this.sendCodeButton.setBackgroundResource(R.drawable.corner_ddd_hollow);
                this.sendCodeButton.setTextColor(getResources().getColor(R.color.color_999999));
                this.sendCodeButton.setClickable(false);
                // Sets the starting count at once, so the button does not keep its old label until
                // the first tick.
                int count = 90;
                this.sendCodeButton.setText(String.format("%dS后重新获取", count));
                startCountDown();
                break;
        }
    }

    /**
     * Shared by all four inputs. The picture-code field also triggers it, but
     * updateNextButtonState ignores that field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButtonState();
        }
    };

    /**
     * Attached to the toolbar only. Pressing there hides the soft keyboard of whichever view has
     * focus.
     */
    View.OnTouchListener hideKeyboardListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (SetPayPasswordActivity.this.getCurrentFocus() != null) {
                    if (SetPayPasswordActivity.this.getCurrentFocus().getWindowToken() != null) {
                        if (SetPayPasswordActivity.this.inputMethodManager == null) {
                            SetPayPasswordActivity.this.inputMethodManager = (InputMethodManager) SetPayPasswordActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        }
                        SetPayPasswordActivity.this.inputMethodManager.hideSoftInputFromWindow(SetPayPasswordActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the toolbar still handles it
            // normally.
            return false;
        }
    };

    private void updateNextButtonState() {
        // The picture code is not required here. It only gates sending, in onClick.
        if (TextUtils.isEmpty(verifyCodeInput.getText()) || TextUtils.isEmpty(newPasswordInput.getText()) || TextUtils.isEmpty(confirmPasswordInput.getText())) {
            nextButton.setBackgroundResource(R.drawable.corner_gray);
            nextButton.setEnabled(false);
        } else {
            nextButton.setBackgroundResource(R.drawable.corner_orange);
            nextButton.setEnabled(true);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after the user returns from the binding screen the session user
        // is checked again. A null user skips both the prompt and the tip text.
        UserDataEntity user = UserSession.getInstance().getUser();
        if (user != null) {
            // True when the chosen method has nothing bound. With bindType 0 and an empty phone,
            // the first group is true, and bindType != 1 makes the second true too, so the dialog
            // shows. With a phone present the first group is false, and the masked phone goes into
            // the tip.
            if ((this.bindType != 0 || TextUtils.isEmpty(user.getPhone())) && (this.bindType != 1 || TextUtils.isEmpty(user.getEmail()))) {
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog2(context);
                }
                if (bindType == 0) {
                    confirmDialog.showInfo("还没有绑定手机号，是否立即去绑定？", "去绑定", "取消");
                } else {
                    confirmDialog.showInfo(String.format("还没有绑定%s，是否立即去绑定？", getString(R.string.verify_mail)), "去绑定", "取消");
                }

                // Listeners are set again on each resume, replacing those on the reused dialog.
                // Confirm opens BindPhoneActivity in both modes. Cancel closes this screen, since
                // a code cannot be sent.
                confirmDialog.getConfirmButton().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetPayPasswordActivity.this.confirmDialog.dismiss();
                        startActivity(new Intent(context, BindPhoneActivity.class));
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetPayPasswordActivity.this.confirmDialog.dismiss();
                        finish();
                    }
                });
            } else if (this.bindType == 0) {
                this.tipsText.setText("为保障您的支付安全，我们将会发送验证码至您绑定的手机 ".concat(ScreenUtil.maskPhone(user.getPhone())));
            } else {
                this.tipsText.setText(String.format("为保障您的支付安全，我们将会发送验证码至您绑定的%s ", getString(R.string.verify_mail).concat(ScreenUtil.maskEmail(user.getEmail()))));
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void backClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the button of a destroyed activity.
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    /**
     * Handles the account-info reply that decides whether the picture code is required. Any
     * failure shows a retry that calls loadPayStatus again.
     */
    class VerifyCodeCallback extends BaseResultCallback<VerifyCodeEntiry> {

        @Override
        public void onSuccess(VerifyCodeEntiry response) {
            super.onSuccess(response);
            if (response.getRet() != 0) {
                if (loadingView != null) {
                    loadingView.showFailed(false, response.getRet());
                    loadingView.setOnFailedClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadPayStatus();
                        }
                    });
                }
            } else {
                if (loadingView != null) {
                    loadingView.dismissLoadingView();
                }
                // With no data, openStatus keeps its value and the picture-code row stays as laid
                // out.
                if (response.getData() != null) {
                    openStatus = response.getData().getOpen();
                    if (openStatus == 1) {
                        loadPicCode();
                    } else {
                        picCodeLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }

        @Override
        public void onError(Request request, Exception e, int id) {
            // Exceptions thrown while showing the failure view are caught and printed, so the
            // error callback itself does not throw.
            try {
                if (loadingView != null) {
                    loadingView.showFailed(id);
                    loadingView.setOnFailedClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadPayStatus();
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Handles the reply to a code send. On both success and failure a new picture is loaded.
     */
    class SendCodeCallback extends BaseResultCallback<BaseResultEntity> {

        @Override
        public void onSuccess(BaseResultEntity response) {
            super.onSuccess(response);
            // A non-zero return code clears the typed picture code, so the user must read the new
            // image. Success starts the countdown and keeps the field as it is.
            if (response.getRet() != 0) {
                loadPicCode();
                picCodeInput.setText("");
            } else {
                setCodeButtonState(3);
                loadPicCode();
            }
        }

        @Override
        public void onError(Request request, Exception e, int id) {
            Toast.makeText(context, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // Dismissing here covers every send outcome, so onSuccess and onError do not close the
            // dialog themselves.
            progressDialog.dismiss();
        }
    }

    /**
     * Handles the reply to the password submission. The dialog is dismissed in both onSuccess and
     * onError, because this callback does not override onAfter.
     */
    class ModifyPayPassCallback extends BaseResultCallback<BaseResultEntity> {

        @Override
        public void onSuccess(BaseResultEntity response) {
            super.onSuccess(response);
            progressDialog.dismiss();
            // Only return code 0 closes the screen, with result 108 for the caller. Other codes
            // only dismiss the dialog, and the entered values stay for another try.
            if (response.getRet() == 0) {
                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                setResult(108);
                finish();
            }
        }

        @Override
        public void onError(Request request, Exception e, int id) {
            progressDialog.dismiss();
        }
    }
}
