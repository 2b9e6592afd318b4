/*
 * Lets a signed-in user change the login password. The three password fields share one
 * TextWatcher, which enables the submit button only while all three have text. A click runs a
 * chain of local checks before calling ShopApi.changePassword. On a reply with ret 0, the stored
 * UserLoginEntity row for the current uid gets the new password, AccountManager.logout2 is called,
 * and a non-cancelable dialog sends the user to MainTabActivity with a should_login flag. initData
 * runs initView before initListener because the listeners attach to the views that initView looks
 * up.
 */
package com.pelmevex.app89845.activity.Setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.activeandroid.query.Select;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.login.UserLoginEntity;
import com.pelmevex.app89845.util.AccountManager;
import com.pelmevex.app89845.util.AccountUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.pelmevex.app89845.wedgit.WarningView;
import com.squareup.okhttp.Request;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChangePasswordActivity";

    /**
     * Underline views whose background color follows the focus state of their field, switched
     * between the selected and unselected divider colors.
     */
    View oldPasswordDivider, confirmPasswordDivider, newPasswordDivider;

    /**
     * Fetched lazily on the first qualifying touch in touchListener and reused afterwards.
     */
    private InputMethodManager inputMethodManager;

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private VariableStateButton submitButton;
    private WarningView warningView;
    /**
     * Created on the first submit and reused, so repeated submits show the same dialog instance.
     */
    private ProgressDialog progressDialog;
    private LinearLayout findPasswordLayout;
    /**
     * Also created on the first submit and kept for later requests.
     */
    private ShopApi<BaseResultEntity> apiRequest;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before initView, since every findViewById there depends on it.
        setContentView(R.layout.activity_change_password);
        setSlidrCanBack();
        initView();
        initListener();
    }

    private void initView() {
        oldPasswordDivider = findViewById(R.id.v_password_divider);
        confirmPasswordDivider = findViewById(R.id.v_confirm);
        newPasswordDivider = findViewById(R.id.v_confirm_again);

        oldPasswordInput = findViewById(R.id.et_password_old);
        newPasswordInput = findViewById(R.id.et_password_new);
        confirmPasswordInput = findViewById(R.id.et_password_again);
        warningView = findViewById(R.id.warningview);

        submitButton = findViewById(R.id.btn_next);
        findPasswordLayout = findViewById(R.id.ll_find_password);

        // Starts disabled; updateSubmitState enables it once all three fields hold text.
        submitButton.setEnabled(false);
        // The find-password row appears only when AccountUtil reports that the feature is
        // available for this context.
        if (AccountUtil.canFindPassword(this)) {
            findPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            findPasswordLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        submitButton.setOnClickListener(this);
        findPasswordLayout.setOnClickListener(this);

        // A single watcher on all three fields, so an edit in any one re-evaluates the state of
        // the whole form.
        oldPasswordInput.addTextChangedListener(textWatcher);
        newPasswordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);

        oldPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    oldPasswordDivider.setBackgroundResource(R.color.color_divider_selected);
                } else {
                    oldPasswordDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });
        newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newPasswordDivider.setBackgroundResource(R.color.color_divider_selected);
                } else {
                    newPasswordDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });
        confirmPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    confirmPasswordDivider.setBackgroundResource(R.color.color_divider_selected);
                } else {
                    confirmPasswordDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Disabled first; each failing check below returns with it still off until the
                // next edit runs updateSubmitState.
                submitButton.setEnabled(false);
                String oldPassword = oldPasswordInput.getText().toString();
                String newPassword = newPasswordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();

                // The new password has no separate emptiness check. An empty value is caught by
                // the next regex, because "[0-9]*" also matches the empty string.
                if (TextUtils.isEmpty(oldPassword)) {
                    submitButton.setEnabled(false);
                    warningView.showWarning("密码输入不能为空");
                    return;
                }

                if (TextUtils.isEmpty(confirmPassword)) {
                    submitButton.setEnabled(false);
                    warningView.showWarning("密码输入不能为空");
                    return;
                }
                // 新密码不能是纯数字或纯字母
                if (newPassword.matches("[0-9]*")) {
                    warningView.showWarning(getResources().getString(R.string.password_style_msg));
                    return;
                } else if (newPassword.matches("[a-zA-Z]+")) {
                    warningView.showWarning(getResources().getString(R.string.password_style_msg));
                    return;
                }
                // Runs only after the style checks, so a mismatched pair of all-digit passwords
                // reports the style message, not the mismatch.
                if (!newPassword.equals(confirmPassword)) {
                    submitButton.setEnabled(false);
                    warningView.showWarning("两次密码输入不一致");
                    return;
                }

                // Compared after the confirm check, so at this point newPassword and
                // confirmPassword are known to be equal.
                if (oldPassword.equals(newPassword)) {
                    submitButton.setEnabled(false);
                    warningView.showWarning("新密码不能和旧密码一致哦");
                    return;
                }

                // The final format and length decision is left to StringUtils.isValidPassword; a
                // false result shows the length warning.
                if (!StringUtils.isValidPassword(newPassword)) {
                    submitButton.setEnabled(false);
                    warningView.showWarning("密码输入在6位到16位之间");
                    return;
                }

                // submitPassword shows progress and starts the request; the button is re-enabled
                // as soon as that call returns.
                submitPassword(oldPassword, newPassword);
                submitButton.setEnabled(true);
                break;
            case R.id.ll_find_password:
                //找回密码
                updateSubmitState();
                AccountUtil.openFindPassword(this);
                break;
        }
    }

    /**
     * newPassword is final because the anonymous callback below writes it into the local database.
     */
    private void submitPassword(String oldPassword, final String newPassword) {
        if (apiRequest == null) {
            apiRequest = new ShopApi<BaseResultEntity>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        // Shown here and dismissed in both onError and onSubmitSuccess, so each outcome of the
        // request closes it.
        progressDialog.setMessage("正在提交中。。。");
        progressDialog.show();
        apiRequest.changePassword(oldPassword, newPassword, new BaseResultCallback() {

            @Override
            public void onSuccess(Object data) {
                // Casts the payload to BaseResultEntity; any other payload type would throw
                // ClassCastException here.
                onSubmitSuccess((BaseResultEntity) data);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                progressDialog.dismiss();
                warningView.showWarning("修改密码失败,请稍后重试");
            }

            /**
             * 提交成功
             */
            public void onSubmitSuccess(BaseResultEntity baseResultEntity){
                // Lets BaseResultCallback run its own onSuccess handling before the local steps.
                super.onSuccess(baseResultEntity);
                progressDialog.dismiss();
                // Only ret 0 counts as success; any other value just closes the progress dialog
                // without showing a warning.
                if (baseResultEntity.getRet() == 0) {
                    // ActiveAndroid lookup of the cached login row for the current uid;
                    // executeSingle gives null when no row exists, and the update is then skipped.
                    UserLoginEntity db = new Select()
                            .from(UserLoginEntity.class)
                            .where("uid = ?", UserSession.getInstance().getUid())
                            .executeSingle();

                    if (db != null) {
                        db.setUserPassword(newPassword);
                        db.save();
                    }

                    // The logout callbacks are empty, so the dialog below is shown right after
                    // this call, whatever the logout result.
                    AccountManager.logout2(mContext, new AccountManager.AccountSwitchCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailure(String msg) {

                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                    ConfirmDialog3 confirmDialog = new ConfirmDialog3(mContext);
                    // Non-cancelable, so the confirm button is the only way to dismiss it and move
                    // on.
                    confirmDialog.setCancelable(false);
                    confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentMain = new Intent(ChangePasswordActivity.this, MainTabActivity.class);
                            // Passes should_login=true to MainTabActivity along with the
                            // navigation.
                            intentMain.putExtra("should_login", true);
                            startActivity(intentMain);
                        }
                    });
                    confirmDialog.showMessage("修改登录密码成功之后,需要重新登录哟~", "确定");
                }

            }
        });
    }


    /**
     * Only afterTextChanged does work; it runs once the Editable has been updated.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }


    };

    /**
     * Gray background with alpha 0x99 (153 of 255) and disabled when any field is empty; orange
     * and enabled otherwise.
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(oldPasswordInput.getText()) || TextUtils.isEmpty(newPasswordInput.getText()) || TextUtils.isEmpty(
                confirmPasswordInput.getText())) {
            submitButton.setBackgroundResource(R.drawable.corner_gray);
            submitButton.getBackground().setAlpha(0x99);
            submitButton.setEnabled(false);
        } else {
            submitButton.setBackgroundResource(R.drawable.corner_orange);
            submitButton.setEnabled(true);
        }
    }

    // 按下时隐藏软键盘
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only on ACTION_DOWN while a focused view with a window token exists; returning
            // false leaves the touch for normal handling.
            if (MotionEvent.ACTION_DOWN == event.getAction() && getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        // Closes the screen directly through finish.
        finish();
    }

    /**
     * The public (View) signature is the form an XML android:onClick handler needs; it routes to
     * onBackPressed.
     */
    public void backClick(View view) {
        onBackPressed();
    }
}
