/*
 * Lets the user enter and confirm a new password, checks it locally, sends it through AccountApi,
 * and on success updates the locally stored UserLoginEntity row. The submit button becomes
 * clickable only once the first field holds at least six trimmed characters. submitNewPassword
 * then applies the format checks in order, shows a progress dialog, and picks one of two API calls
 * from NetworkUtil.getNetworkType(). Both callbacks dismiss the dialog in onAfter. On a ret code
 * of 0 they save the password into the matching local row and open PswUpdateSuccessActivity before
 * finishing.
 */
package com.pelmevex.app89845.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.login.UserLoginEntity;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.WarningView;
import com.squareup.okhttp.Request;

public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_confirm_password)
    TextView tvConfirmPassword;
    @BindView(R.id.btn_set_password)
    VariableStateButton btnSetPassword;
    @BindView(R.id.divider_password)
    View dividerPassword;
    @BindView(R.id.divider_confirm_password)
    View dividerConfirmPassword;
    @BindView(R.id.warningview)
    WarningView warningview;
    /**
     * Its type argument matches the BaseResultEntity that both submit callbacks cast their
     * response to.
     */
    AccountApi<BaseResultEntity> passwordApi;
    private ProgressDialog progressDialog;
    /**
     * Read from the "phone" intent extra; it is passed to both API calls and used to find the
     * local row when no session is logged in, and is null if the extra is absent.
     */
    private String phone;


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_new_password);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        passwordApi = new AccountApi<>();
        phone = getIntent().getStringExtra("phone");
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("设置中...");
        setupListeners();
        // The button starts disabled because both fields start empty, and it stays so until
        // updateSubmitButtonState sees a long enough password.
        btnSetPassword.setClickable(false);//点击不可用
    }

    private void setupListeners() {
        rlFinish.setOnClickListener(this);
        btnSetPassword.setOnClickListener(this);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButtonState();
            }
        });
        // This watcher calls the same check, which reads only etPassword, so typing in the confirm
        // field changes nothing unless the first field changed too.
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButtonState();
            }
        });
        etPassword.setOnFocusChangeListener(this);
        etConfirmPassword.setOnFocusChangeListener(this);
    }


    /**
     * 输入框状态
     */
    private void updateSubmitButtonState() {
        // Only the length of the trimmed first field is checked here; for example "  abc12 " trims
        // to 5 characters and keeps the button disabled.
        if (etPassword.getText().toString().trim().length() >= 6) {
            btnSetPassword.setClickable(true);//点击可用
        } else {
            btnSetPassword.setClickable(false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish://关闭返回上一界面
                finish();
                break;
            case R.id.btn_set_password://设置密码点击完成
                submitNewPassword();
                break;
        }
    }

    private void submitNewPassword() {
        // Both values are trimmed, so leading and trailing spaces are neither stored nor compared;
        // password is final because the callbacks read it after the response arrives.
        final String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        // Checks run in this order and stop at the first failure: "123456" fails here as all
        // digits (the pattern also matches an empty string), "abcdef" fails the letters-only test,
        // and "abc12" passes both and is left to StringUtils.isValidPassword.
        if (password.matches("[0-9]*")) {
            warningview.showWarning(this.getResources().getString(R.string.password_style_msg));
            return;
        } else if (password.matches("[a-zA-Z]+")) {
            warningview.showWarning(this.getResources().getString(R.string.password_style_msg));
            return;
        } else if (!(StringUtils.isValidPassword(password))) {
            warningview.showWarning("密码输入在6位到16位之间");
            return;
        } else if (!password.equals(confirmPassword)) {
            warningview.showWarning("两次输入密码不同");
            return;
        }
        // The dialog is shown before either request and is dismissed only in the callbacks'
        // onAfter.
        progressDialog.show();
        // The call depends only on whether getNetworkType() returns 0; both branches send the same
        // phone value and password.
        if (NetworkUtil.getNetworkType() == 0) {
            passwordApi.loginByPhonePassword(phone,
                    password, new BaseResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            handleSuccess((BaseResultEntity) response);
                        }

                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                        }

                        @Override
                        public void onAfter() {
                            // onAfter is where the progress dialog is dismissed.
                            super.onAfter();
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onError(Request request, Exception e, int errorCode) {
                            // Errors are handled by the base callback; the dialog still closes
                            // through onAfter.
                            super.onError(request, e, errorCode);
                        }

                        public void handleSuccess(BaseResultEntity response) {
                            super.onSuccess(response);
                            // Any ret other than 0 leaves the screen open with no message from
                            // this code, and the dialog closes through onAfter.
                            if (response.getRet() == 0) {
                                // With a logged-in session the local row is found by the session
                                // uid; otherwise it is found by the phone extra. When no row
                                // matches, nothing is saved, but the success screen still opens.
                                if (UserSession.getInstance().isLoggedIn()) {
                                    UserLoginEntity userLoginEntity = new Select().from(UserLoginEntity.class)
                                            .where("uid = ?", UserSession.getInstance().getUid())
                                            .executeSingle();
                                    if (userLoginEntity != null) {
                                        userLoginEntity.setUserPassword(password);
                                        userLoginEntity.save();
                                    }
                                } else {
                                    UserLoginEntity userLoginEntity = new Select().from(UserLoginEntity.class)
                                            .where("phone = ?", phone)
                                            .executeSingle();
                                    if (userLoginEntity != null) {
                                        userLoginEntity.setUserPassword(password);
                                        userLoginEntity.save();
                                    }
                                }
                                // Runs after the local save, so the stored password is already
                                // updated when the success screen starts.
                                Intent intent = new Intent(context, PswUpdateSuccessActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
        } else {
            // Same flow as the phone branch: identical validation, dialog handling and local
            // update, differing only in the AccountApi method called.
            passwordApi.loginByEmailPassword(phone,
                    password, new BaseResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            handleSuccess((BaseResultEntity) response);
                        }

                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onError(Request request, Exception e, int errorCode) {
                            super.onError(request, e, errorCode);
                        }

                        public void handleSuccess(BaseResultEntity response) {
                            super.onSuccess(response);
                            // A ret of 0 triggers the same local update and navigation as in the
                            // phone branch.
                            if (response.getRet() == 0) {
                                if (UserSession.getInstance().isLoggedIn()) {
                                    UserLoginEntity userLoginEntity = new Select().from(UserLoginEntity.class)
                                            .where("uid = ?", UserSession.getInstance().getUid())
                                            .executeSingle();
                                    if (userLoginEntity != null) {
                                        userLoginEntity.setUserPassword(password);
                                        userLoginEntity.save();
                                    }
                                } else {
                                    UserLoginEntity userLoginEntity = new Select().from(UserLoginEntity.class)
                                            .where("phone = ?", phone)
                                            .executeSingle();
                                    if (userLoginEntity != null) {
                                        userLoginEntity.setUserPassword(password);
                                        userLoginEntity.save();
                                    }
                                }
                                Intent intent = new Intent(context, PswUpdateSuccessActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each field colors only its own divider: the selected color while it has focus and the
        // unselected color otherwise.
        switch (view.getId()) {
            case R.id.et_password:
                if (hasFocus) {
                    dividerPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    dividerPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            case R.id.et_confirm_password:
                if (hasFocus) {
                    dividerConfirmPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    dividerConfirmPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
        }
    }

    /**
     * Left empty, so no status bar setup runs before creation.
     */
    @Override
    protected void preCreateSetup() {

    }
}
