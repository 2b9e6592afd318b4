/*
 * Second registration step: collects a username, password and gender, plus a captcha when one is
 * shown, checks them locally and sends them to the account API together with the phone number
 * passed in the intent. initData binds the views, selects the default gender and creates the
 * request objects before wiring listeners. It then reads the base settings to decide whether the
 * captcha and terms rows show; when they show, a server setting is fetched that decides the
 * captcha row again. Losing focus on a field triggers a local or server check, and the next button
 * runs validateAndRegister, which calls submitRegister only when every check passes. A successful
 * reply saves the login and opens the avatar-upload screen with the chosen gender, while an
 * expired-code reply posts CodeExpiredEvent and closes the screen.
 */
package com.pelmevex.app89845.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.UsersEntity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.login.VerifyCodeEntiry;
import com.pelmevex.app89845.event.CodeExpiredEvent;
import com.pelmevex.app89845.util.AccountManager;
import com.pelmevex.app89845.util.ActivityStack;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.WarningView;
import com.pelmevex.app89845.wedgit.MessageDialog;
import com.squareup.okhttp.Request;

/**
 * Implements OnFocusChangeListener so the per-field focus listeners can forward to one shared
 * onFocusChange that runs the blur checks.
 */
public class RegistUserInfoActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.username)
    EditText mUsernameEditText;

    @BindView(R.id.password)
    EditText mPasswordEditText;

    @BindView(R.id.warningview)
    WarningView mWarningView;

    @BindView(R.id.icon_regist_male)
    ImageView icon_regist_male;

    @BindView(R.id.icon_regist_female)
    ImageView icon_regist_female;

    @BindView(R.id.tv_female_label)
    TextView tv_female_label;

    @BindView(R.id.tv_male_label)
    TextView tv_male_label;

    @BindView(R.id.rl_check)
    RelativeLayout rl_check;//验证码模块

    @BindView(R.id.imv_check)
    ImageView imv_check;//验证码图片

    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.et_check)
    EditText et_check;//验证码

    @BindView(R.id.v_username_divider)
    View v_username_divider;

    @BindView(R.id.v_password_divider)
    View v_password_divider;

    @BindView(R.id.v_check_divider)
    View v_check_divider;

    @BindView(R.id.tv_service)
    TextView tv_service;//服务条款

    @BindView(R.id.ll_tiaokuan)
    LinearLayout ll_tiaokuan;//下面条款

    /**
     * Three API clients, one per kind of request, all created in initView; each is typed by the
     * reply entity its callback casts to.
     */
    private AccountApi<SimpleReplyEntity> usernameCheckRequest;
    private AccountApi<UsersEntity> registerRequest;
    private AccountApi<VerifyCodeEntiry> verifyCodeRequest;
    private ProgressDialog progressDialog;

    /**
     * Trimmed copies of the inputs, stored by validateAndRegister and read later by submitRegister
     * and by the success callback, which saves the password with the new account.
     */
    private String username;
    private String password;
    /**
     * Taken from the intent extra regist_key_phone_number; it is an empty string when the intent
     * carries no extras.
     */
    private String phoneNumber;

    /**
     * Copied from the base settings: 1 hides the captcha and terms rows, and any other value shows
     * them and loads the captcha setting.
     */
    private int openPhoneReg;//是否开启短信功能
    //性别属性
    private boolean maleSelected = false;
    /**
     * After choseGender(1) or choseGender(2) exactly one of the two flags is true;
     * validateAndRegister refuses to submit while both are false.
     */
    private boolean femaleSelected = false;
    private boolean checkRequired = true;
    /**
     * Sent to the server as is: 1 for male and 2 for female, as set by choseGender. It starts at 2
     * to match the default selection.
     */
    private int gender = 2;

    /**
     * Set from the server's verify-code setting; the value 1 shows the captcha row and loads a
     * captcha image.
     */
    private int verifyCodeOpen = 0;

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarDarkIcons(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_fill_info);
        ButterKnife.bind(this);
        ActivityStack.getInstance().push(this);
        setSlidrCanBack();
        // 默认选择
        choseGender(2);
        // Must run before initListener and the settings block: it creates the three request
        // objects and the progress dialog that later handlers use.
        initView();
        initListener();

        // When no settings are cached, neither branch runs and the captcha and terms rows keep
        // their layout visibility.
        BaseSettingDataEntity entity = SettingsManager.getInstance().getBaseSettingData();
        if (entity != null){
            openPhoneReg = entity.getOpen_phone_reg();
            // Example: open_phone_reg 1 hides both rows. A value of 0 shows them, and
            // loadVerifyCodeSetting may then hide the captcha row again if the server reports it
            // closed.
            if(openPhoneReg == 1){
                //开启注册短信验证码验证模块
                rl_check.setVisibility(View.GONE);
                ll_tiaokuan.setVisibility(View.GONE);

            }else {
                //不开启
                rl_check.setVisibility(View.VISIBLE);
                ll_tiaokuan.setVisibility(View.VISIBLE);
                loadVerifyCodeSetting();

            }
        }
    }

    /**
     * Prepares the request objects, the terms text, the phone number from
     * the intent and the progress dialog.
     */
    private void initView() {
        this.usernameCheckRequest = new AccountApi<>();
        this.registerRequest = new AccountApi<>();
        this.verifyCodeRequest = new AccountApi<>();

        tv_service.setText(getResources().getString(R.string.term_of_service));

        // getExtras returns null when the intent carries no extras; the resulting exception lands
        // in the catch, which leaves an empty number.
        try {
            Bundle bundle = getIntent().getExtras();
            phoneNumber = bundle.getString("regist_key_phone_number", "");
        } catch (Exception e) {
            phoneNumber = "";
        }

        // Created once and reused for every submission: onBefore shows it, onError and the success
        // handler dismiss it, and onDestroy dismisses it if it is still showing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.registering));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initListener() {
        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a bundled HTML page in the in-app web view, passing the two flags along
                // with the page.
                Bundle bundle = new Bundle();
                bundle.putBoolean("ischeck", false);
                bundle.putBoolean("webview_from_mianze_notice", true);
                IntentLauncher.openWebUrl(RegistUserInfoActivity.this.mContext, "file:///android_asset/mianzeshenming.html", bundle);
            }
        });
        // These two registrations are replaced further down by the anonymous listeners on the same
        // fields, which pass each focus change on to the activity's own onFocusChange.
        mUsernameEditText.setOnFocusChangeListener(this);
        mPasswordEditText.setOnFocusChangeListener(this);
        icon_regist_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(2);
            }
        });
        icon_regist_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(1);
            }
        });

        tv_male_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(1);
            }
        });

        tv_female_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(2);
            }
        });

        mUsernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = mUsernameEditText.getText().toString();
            }
        });

        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String passWord = mPasswordEditText.getText().toString();
            }
        });

        // Forwards to the shared onFocusChange for the blur check, then tints the divider under
        // the field to show whether it has focus.
        mUsernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                RegistUserInfoActivity.this.onFocusChange(v, hasFocus);
                if (hasFocus)
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                else
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
            }
        });

        // Same pattern as the username field: run the blur check, then tint the divider.
        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                RegistUserInfoActivity.this.onFocusChange(v, hasFocus);
                if (hasFocus)
                    v_password_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                else
                    v_password_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
            }
        });

        // The captcha field only tints its divider; it has no blur check.
        et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                else
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
            }
        });
    }

    /**
     * The gender views also have click listeners set in initListener; ButterKnife binds first, so
     * those later listeners replace these and this switch only handles btn_next and rl_finish for
     * them.
     */
    @OnClick({R.id.icon_regist_male, R.id.icon_regist_female, R.id.tv_male_label, R.id.tv_female_label, R.id.btn_next,R.id.rl_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_regist_male:
            case R.id.tv_male_label:
                choseGender(1);
                break;
            case R.id.icon_regist_female:
            case R.id.tv_female_label:
                choseGender(2);
                break;
            // The binding debounces this click, so a quick double tap does not start two
            // validations.
            case R.id.btn_next:
                validateAndRegister();
                break;
            // rl_finish has no field of its own; it is bound only for this click.
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 获取验证码设置
     */
    private void loadVerifyCodeSetting() {
        // mLoadingView comes from the base class; it stays in the loading state until
        // onVerifyCodeLoaded or onError changes it.
        mLoadingView.showLoading();
        verifyCodeRequest.fetchAccountInfo(new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(Object o) {
                // The callback delivers an untyped object, which is cast to the reply type this
                // request returns.
                onVerifyCodeLoaded((VerifyCodeEntiry) o);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                try {
                    if (mLoadingView != null) {
                        mLoadingView.showError(errorCode);
                        // Tapping the error view repeats the whole request, and each failure
                        // installs a fresh retry listener.
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadVerifyCodeSetting();
                            }
                        });
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void onVerifyCodeLoaded(VerifyCodeEntiry response) {
                // The base callback gets its success handling before the reply is read.
                super.onSuccess(response);
                try {
                    // A missing data object throws here; the catch then hides the loading
                    // view.
                    verifyCodeOpen = response.getData().getOpen();
                    if (verifyCodeOpen == 1) {
                        rl_check.setVisibility(View.VISIBLE);
                        // Tapping the image loads a new captcha into it.
                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshCaptcha();
                            }
                        });
                        refreshCaptcha();
                    } else {
                        rl_check.setVisibility(View.GONE);
                    }
                    mLoadingView.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mLoadingView != null) {
                        mLoadingView.hide();
                    }
                }

            }
        });
    }

    /**
     * 加载验证码图片
     */
    private void refreshCaptcha() {
        // Loads from the same fixed URL on every call. It is called when the captcha row opens,
        // when the image is tapped and after a failed registration.
        ImageLoader.getInstance().display(imv_check, ApiUrls.authCodeUrl);// 加载验证码;
    }

    /**
     * 账号信息验证
     */
    private void validateAndRegister() {
        try {
            // Both inputs are trimmed, so surrounding spaces are dropped before the checks and
            // before submission.
            username = mUsernameEditText.getText().toString().trim();
            password = mPasswordEditText.getText().toString().trim();
            // Checks run in order and only the first failure is shown. Example: with a valid
            // username, the password "abcdef" passes the empty and length checks, then fails the
            // letters-only rule.
            if (StringUtils.isEmpty(username)) {
                mWarningView.showWarning(getResources().getString(R.string.input_username_empty));
            } else if (!StringUtils.isValidUsername(username)) {
                mWarningView.showWarning(getString(R.string.warn_name));
            } else if (StringUtils.isEmpty(password)) {
                mWarningView.showWarning(getResources().getString(R.string.input_password));
            } else if (!femaleSelected && !maleSelected) {
                mWarningView.showWarning(getString(R.string.warn_regist_select_gender));
            } else if (password.length() < 6) {
                mWarningView.showWarning(getResources().getString(R.string.password_min));
                return;
            } else if (password.length() > 16) {
                mWarningView.showWarning(getResources().getString(R.string.password_max));
                return;
            } else if (password.matches("[0-9]*") || password.matches("[a-zA-Z]+")) {
                mWarningView.showWarning(getResources().getString(R.string.password_style_msg));
                return;
            } else {
                submitRegister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus triggers the checks, so no warning appears while the user is still
        // typing.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.username:
                    checkUsername();
                    break;
                case R.id.password:
                    checkPassword();
                    break;
                default:
                    break;
            }
        }
    }

    private void submitRegister() {
        // The captcha text is read untrimmed, and the field is read even when the captcha row is
        // hidden.
        String check = et_check.getText().toString();
        // username and password must already have been set by validateAndRegister; phoneNumber and
        // gender come from initView and choseGender.
        registerRequest.registerThirdParty(0, "", "", username, password, phoneNumber, gender, "", check, new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The form is disabled while the request is in flight, so the inputs cannot change
                // under it.
                progressDialog.show();
                setFormEnabled(false);
            }

            @Override
            public void onSuccess(Object o) {
                onRegisterSuccess((UsersEntity) o);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    setFormEnabled(true);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void onRegisterSuccess(final UsersEntity result) {
                super.onSuccess(result);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // ret selects the outcome: 0 means success, 10004 an expired verification code,
                // and any other value a failure that resets the captcha.
                int ret = result.getRet();

                if (ret == 0) {
                    if (result.getData() == null) {
                        // The form is re-enabled on this path so the user can try again.
                        Toast.makeText(mContext, "注册失败...", Toast.LENGTH_SHORT).show();
                        setFormEnabled(true);
                        return;
                    }
                    // When a session already exists, switchAccount runs first. Both its success
                    // and its failure callbacks then save the new account and open the avatar
                    // screen in the same way.
                    if (UserSession.getInstance().isLoggedIn()) {
                        AccountManager.switchAccount(mContext, new AccountManager.AccountSwitchCallback() {
                            @Override
                            public void onSuccess() {
                                // Saves the new account with the password typed on this screen,
                                // marks it logged in and passes the chosen gender on to the avatar
                                // step.
                                AccountManager.savePasswordLogin(result.getData(), RegistUserInfoActivity.this.password);
                                AccountManager.onLoginSuccess(mContext, result);
                                Intent intent = new Intent(mContext, RegistUploadAvatarActivity.class);
                                intent.putExtra("regist_key_gender", gender);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(String msg) {
                                AccountManager.savePasswordLogin(result.getData(), RegistUserInfoActivity.this.password);
                                AccountManager.onLoginSuccess(mContext, result);
                                Intent intent = new Intent(mContext, RegistUploadAvatarActivity.class);
                                intent.putExtra("regist_key_gender", gender);
                                startActivity(intent);
                            }


                            @Override
                            public void onStart() {
                            }
                        });
                    } else {
                        //保存用户信息
                        AccountManager.savePasswordLogin(result.getData(), RegistUserInfoActivity.this.password);
                        AccountManager.onLoginSuccess(mContext, result);

                        // This screen is not finished, so it stays in the stack under the avatar
                        // step with its form still disabled.
                        Intent intent = new Intent(mContext, RegistUploadAvatarActivity.class);
                        intent.putExtra("regist_key_gender", gender);
                        startActivity(intent);
                    }
                } else if (ret == 10004) {
                    //验证码已失效，弹窗确认，结束整个注册流程
                    final MessageDialog dialog = new MessageDialog(mContext);
                    dialog.showMessage("", "验证码已失效，请返回重新获取", "返回去获取");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The event goes out on the app bus so other subscribers can react
                            // before this screen closes.
                            MyApplication.getBus().post(new CodeExpiredEvent());
                            RegistUserInfoActivity.this.finish();//关闭当前界面
                        }
                    });
                } else {
                    // Any other ret loads a new captcha, clears the old answer and re-enables the
                    // form for another try.
                    refreshCaptcha();// 加载验证码;
                    et_check.setText("");
                    setFormEnabled(true);

                }
            }
        });
    }

    /**
     * 检查用户名
     */
    private void checkUsername() {
        // Empty input is skipped silently; the empty-username warning is left to
        // validateAndRegister.
        String input = mUsernameEditText.getText().toString().trim();
        if (StringUtils.isEmpty(input)) {
            return;
        }

        // A format failure shows the warning and stops before any request is sent.
        if (!StringUtils.isValidUsername(input)) {
            mWarningView.showWarning(getString(R.string.warn_name));
            return;
        }
        //用户名合法，调用接口进行检查
        usernameCheckRequest.checkUsername(input, new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(Object o) {
                onUsernameChecked((SimpleReplyEntity) o);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void onUsernameChecked(SimpleReplyEntity response) {
                super.onSuccess(response);
            }
        });
    }

    /**
     * 检查密码
     */
    private void checkPassword() {
        String input = mPasswordEditText.getText().toString().trim();

        if (StringUtils.isEmpty(input)) {
            return;
        }

        // Only warns here; validateAndRegister applies its own length and character rules before
        // submitting.
        if (!StringUtils.isValidPassword(input)) {
            mWarningView.showWarning(getString(R.string.warn_password));
        }
    }

    public void choseGender(int id) {

        // gender is set for any id, but only 1 and 2 update the flags and views; any other value
        // keeps the previous selection on screen while the new number is the one sent.
        gender = id;
        switch (id) {
            case 1: // male
                maleSelected = true;
                femaleSelected = false;
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_selected);
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_normal);
                tv_male_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_male_selected));
                tv_female_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_gender_unselected));
                break;

            case 2: // female
                femaleSelected = true;
                maleSelected = false;
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_selected);
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_normal);
                tv_female_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_female_selected));
                tv_male_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_gender_unselected));
                break;
        }
    }

    /**
     * Toggles the username and password fields, both gender icons, the terms link and the next
     * button; the gender labels and the captcha field are not included.
     */
    private void setFormEnabled(boolean enabled) {
        mUsernameEditText.setEnabled(enabled);
        mPasswordEditText.setEnabled(enabled);
        icon_regist_female.setEnabled(enabled);
        icon_regist_male.setEnabled(enabled);
        tv_service.setEnabled(enabled);
        btn_next.setEnabled(enabled);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly through finish.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // finishing activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is also pushed in initData, and it is removed only in onDestroy.
        ActivityStack.getInstance().push(this);
    }
}
