/*
 * Runs the SMS-code login screen: a phone number, an optional four-character image code and an SMS
 * code are collected, then sent to the account API to sign the user in. Start-up waits for
 * SettingsManager to report the base settings through onBaseSettingSucceed; only then are the
 * country prefix section set up and the server asked whether the image code is required. That
 * answer is stored in openImageVerify, and the text watchers, click checks and request builders
 * all branch on it. Requesting an SMS code starts a 90-second countdown held in countDownTimer,
 * which freezes the get-code label until it ends. A successful login waits one second, logs out
 * any current user, saves the phone login and opens the main tab before finishing.
 */
package com.pelmevex.app89845.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.UsersEntity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.login.CountryDetailEntity;
import com.pelmevex.app89845.entity.login.VerifyCodeEntiry;
import com.pelmevex.app89845.util.ActivityStack;
import com.pelmevex.app89845.util.ActivityTracker;
import com.pelmevex.app89845.util.AccountManager;
import com.pelmevex.app89845.util.AccountUtil;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.PhoneValidator;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.ThirdPartyLogin;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.WarningView;

/**
 * Acts as the single click listener for every tappable view and dispatches on view id in onClick;
 * as a SettingsListener it receives the base-setting result that starts the rest of the setup.
 */
public class LoginSmsActivity extends BaseActivity implements View.OnClickListener, SettingsManager.SettingsListener {


    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_check)
    EditText et_check;
    @BindView(R.id.et_check_sms)
    EditText et_check_sms;
    @BindView(R.id.imv_check)
    ImageView imv_check;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.tv_password_login)
    TextView tv_password_login;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.ll_third)
    LinearLayout ll_third;
    @BindView(R.id.btn_login)
    VariableStateButton btn_login;
    @BindView(R.id.rl_thirdlogin_tip)
    RelativeLayout rl_thirdlogin_tip;
    @BindView(R.id.btn_qq)
    ImageView btnQq;
    @BindView(R.id.btn_weibo)
    ImageView btnWeibo;
    @BindView(R.id.btn_weixin)
    ImageView btnWeixin;
    @BindView(R.id.view_left)
    View view_left;
    @BindView(R.id.view_right)
    View view_right;
    @BindView(R.id.warning_view)
    WarningView warningView;
    @BindView(R.id.rl_country)
    RelativeLayout rl_country;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_country_name)
    TextView tv_country_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.divider)
    View country_divider;
    @BindView(R.id.rl_check)
    RelativeLayout rl_check;
    @BindView(R.id.phone_divider)
    View phoneDivider;
    @BindView(R.id.pic_code_divider)
    View picCodeDivider;
    @BindView(R.id.sms_code_divider)
    View smsCodeDivider;
    @BindView(R.id.tv_get_message)
    TextView tv_get_message;

    /**
     * Shown while an SMS-code request is in flight and dismissed in that request's onAfter.
     */
    private ProgressDialog sendingDialog;
    /**
     * Shown by submitLogin and dismissed on every login outcome: a network error, a non-zero ret,
     * or the delayed success path.
     */
    private ProgressDialog loginDialog;
    /**
     * Non-null only while the resend countdown runs; setSmsButtonState ignores every call while it
     * is set, and onFinish clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the most recent third-party login helper so that onResume and onDestroy can dismiss
     * its progress display.
     */
    private ThirdPartyLogin shareLoginHelper;
    private Activity activity;
    private Context context;
    private int openImageVerify = 0;//是否显示图片验证码
    /**
     * Rebuilt on every call to isAllowOpenImageVerify, including each retry from the failure view.
     */
    private AccountApi<VerifyCodeEntiry> verifyCodeRequest;
    /**
     * Created once in setupThirdLoginButtons and reused for every SMS-code request, so
     * requestSmsCode relies on that setup having run first.
     */
    private AccountApi<SimpleReplyEntity> smsRequest;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, and every later step in this method
        // uses the bound views.
        setContentView(R.layout.activity_sms_login);
        ButterKnife.bind(this);
        // Registering on the bus is what lets onEvent receive the country picked in
        // SelectCountryActivity; onDestroy unregisters.
        MyApplication.getBus().register(this);
        // The activity is taken out of ActivityStack here, pushed in onResume, and removed again
        // in onDestroy.
        ActivityStack.getInstance().remove(this);
        setSlidrCanBack();
        activity = this;
        context = this;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The optional phone extra prefills the field. This runs before bindListeners, so the text
        // watchers do not fire for the prefilled number.
        String phone = getIntent().getStringExtra("phone");
        if (!StringUtils.isEmpty(phone)) {
            et_phone.setText(phone);
        }
        bindListeners();
        setupThirdLoginButtons();
        // The loading view stays up until the image-code setting arrives or a failure view
        // replaces it.
        statusView.showLoading();
        // Country and image-code setup wait for onBaseSettingSucceed, which clears this listener
        // again.
        SettingsManager.getInstance().setSettingsListener(this);

    }

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarDarkIcons(this);
    }

    /**
     * Reads the base setting, so it runs only from onBaseSettingSucceed(true). In national mode 1
     * it shows the country row and default prefix and caps the number length by that prefix; in
     * any other mode the label shows a plain account string and the cap is fixed.
     */
    private void initCountrySection() {
        BaseSettingDataEntity baseSettingDataEntity = SettingsManager.getInstance().getBaseSetting();

        if (SettingsManager.getInstance().getNationalMode() == 1) {
            rl_country.setVisibility(View.VISIBLE);
            country_divider.setVisibility(View.VISIBLE);
            tv_country_name.setText(baseSettingDataEntity.getDefault_national_country());
            tv_phone.setText(baseSettingDataEntity.getDefault_national_prefix());
            tv_country_name.setOnClickListener(this);

            // The cast requires btn_login to sit inside a LinearLayout; the margin sets a 25dp gap
            // above the button.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_login.getLayoutParams();
            params.setMargins(0, ScreenUtil.dpToPx(this, 25), 0, 0);
            btn_login.setLayoutParams(params);

            // PhoneValidator.maxLength turns the prefix into a character cap, and the LengthFilter
            // drops any typed characters beyond it.
            InputFilter[] filtersphone = new InputFilter[]{
                    new InputFilter.LengthFilter(PhoneValidator.maxLength(baseSettingDataEntity.getDefault_national_prefix()))
            };
            et_phone.setFilters(filtersphone);

        } else {
            rl_country.setVisibility(View.GONE);
            country_divider.setVisibility(View.GONE);
            tv_phone.setText(ScreenUtil.getStringRes(R.string.login_sms_account));
            InputFilter[] filtersphone = new InputFilter[]{
                    new InputFilter.LengthFilter(11)
            };
            et_phone.setFilters(filtersphone);

        }

    }

    /**
     * Called through the bus with the chosen country. It replaces the shown name and prefix and
     * resets the length cap for that prefix; a null event changes nothing, and the new filter
     * applies only to later edits.
     */
    public void onEvent(CountryDetailEntity countryDetailEntity) {
        if (countryDetailEntity != null) {
            tv_country_name.setText(countryDetailEntity.getCountry());
            String code = countryDetailEntity.getMobile_prefix();
            tv_phone.setText(code);
            et_phone.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(PhoneValidator.maxLength(code))
            });
        }
    }

    /**
     * Asks the account API whether the image code is on, then updates the layout to match. A
     * failure shows a retry view that calls this method again, so retries repeat until one
     * succeeds.
     */
    public void isAllowOpenImageVerify() {
        verifyCodeRequest = new AccountApi<>();
        // Unlike initData, this calls the loading view with false. Only the success path inside
        // the try dismisses it.
        statusView.showLoading(false);
        verifyCodeRequest.fetchAccountInfo(new BaseResultCallback() {
            @Override
            public void onAfter() {
                super.onAfter();

            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int errorCode) {
                showVerifySettingFailed();
            }

            @Override
            public void onSuccess(Object response) {
                handleVerifyResponse((VerifyCodeEntiry) response);
            }

            // The reply is read inside try, so a missing data object shows the failure view, and
            // tapping it asks for the setting again.
            public void handleVerifyResponse(VerifyCodeEntiry response) {
                super.onSuccess(response);
                try {
                    // Only a value of 1 shows the image-code row; any other value takes the hidden
                    // branch, but the raw value is still kept for the watchers and checks.
                    openImageVerify = response.getData().getOpen();
                    if (openImageVerify == 1) {
                        rl_check.setVisibility(View.VISIBLE);
                        // The third-party tip gets a 20dp top margin when the image-code row is
                        // shown and 40dp when it is hidden.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, ScreenUtil.dpToPx(context, 20), 0, 0);
                        rl_thirdlogin_tip.setLayoutParams(params);

                        // Tapping the image loads a new one and clears what was typed.
                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshImageVerifyCode();
                            }
                        });
                        // Loads the first image as soon as the row becomes visible.
                        refreshImageVerifyCode();
                    } else {
                        rl_check.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, ScreenUtil.dpToPx(context, 40), 0, 0);
                        rl_thirdlogin_tip.setLayoutParams(params);
                    }
                    statusView.dismissLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                    showVerifySettingFailed();
                }

            }

        });

    }

    /**
     * Clearing et_check first fires its watcher, which sets the get-code label to state 1 (unless
     * the countdown is running) and makes login unclickable while the image code is required. The
     * image then reloads from the fixed authCodeUrl.
     */
    private void refreshImageVerifyCode() {
        et_check.setText("");
        ImageLoader.getInstance().display(imv_check, ApiUrls.authCodeUrl);
    }

    /**
     * Puts up the failure view with a tap handler that requests the image-code setting again; each
     * failure sets the handler anew.
     */
    private void showVerifySettingFailed() {
        statusView.showFailedMessage(true, "数据请求失败");
        statusView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAllowOpenImageVerify();
            }
        });
    }

    /**
     * Besides the third-party row, this builds both progress dialogs, creates smsRequest and sets
     * the initial get-code state, so it must run before any click or text change. The login button
     * starts unclickable until updateLoginButton allows it.
     */
    private void setupThirdLoginButtons() {
        btn_login.setClickable(false);
        boolean hasQq = ScreenUtil.getBooleanRes(R.string.has_qq);
        boolean hasWeixin = ScreenUtil.getBooleanRes(R.string.has_weixin);
        boolean hasWeibo = ScreenUtil.getBooleanRes(R.string.has_weibo);


        sendingDialog = new ProgressDialog(this);
        sendingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        sendingDialog.setMessage(getString(R.string.sending));

        loginDialog = new ProgressDialog(this);
        loginDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loginDialog.setMessage("正在登录");
        // With all three providers turned off in resources, the tip and the button row are hidden
        // together.
        if (!hasQq && !hasWeixin && !hasWeibo) {
            rl_thirdlogin_tip.setVisibility(View.GONE);
            ll_third.setVisibility(View.GONE);
        } else {
            rl_thirdlogin_tip.setVisibility(View.VISIBLE);
            ll_third.setVisibility(View.VISIBLE);

            if (!hasWeixin) {
                btnWeixin.setVisibility(View.GONE);
            } else {
                btnWeixin.setVisibility(View.VISIBLE);
            }
            if (!hasQq) {
                btnQq.setVisibility(View.GONE);
                view_left.setVisibility(View.GONE);
            } else {
                btnQq.setVisibility(View.VISIBLE);
                view_left.setVisibility(View.VISIBLE);
            }
            if (!hasWeibo) {
                btnWeibo.setVisibility(View.GONE);
                view_right.setVisibility(View.GONE);
            } else {
                btnWeibo.setVisibility(View.VISIBLE);
                view_right.setVisibility(View.VISIBLE);
            }
            // With WeChat hidden, the dividers are trimmed so that at most one stays. If only
            // Weibo shows, view_right goes; if only QQ shows, view_left goes; if both show,
            // view_left goes and view_right is left between them.
            if (btnWeixin.getVisibility() == View.GONE) {

                if (btnWeibo.getVisibility() == View.VISIBLE && btnQq.getVisibility() == View.GONE) {
                    view_right.setVisibility(View.GONE);
                } else if (btnWeibo.getVisibility() == View.GONE && btnQq.getVisibility() == View.VISIBLE) {
                    view_left.setVisibility(View.GONE);
                } else if (btnWeibo.getVisibility() == View.VISIBLE && btnQq.getVisibility() == View.VISIBLE) {
                    view_left.setVisibility(View.GONE);
                }
            }
        }
        smsRequest = new AccountApi<>();
        // State 1 leaves the get-code label clickable even when the phone field is empty; onClick
        // catches that case with a toast.
        setSmsButtonState(1);
    }

    private void bindListeners() {
        tv_regist.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btnQq.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnWeixin.setOnClickListener(this);
        tv_password_login.setOnClickListener(this);
        tv_get_message.setOnClickListener(this);
        //验证手机号输入
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Without the image code, any non-empty phone gives state 2. With it, the image field
            // must also hold exactly 4 characters, e.g. phone "138" plus image "ab1" gives state 1
            // and phone "138" plus "ab12" gives state 2. While the countdown runs, neither call
            // changes anything.
            @Override
            public void afterTextChanged(Editable text) {
                if (openImageVerify == 0) {
                    if (!StringUtils.isEmpty(text.toString())) {
                        setSmsButtonState(2);
                    } else {
                        setSmsButtonState(1);
                    }
                } else {
                    if (!StringUtils.isEmpty(text.toString()) && et_check.getText().toString().length() == 4) {
                        setSmsButtonState(2);
                    } else {
                        setSmsButtonState(1);
                    }
                }
                updateLoginButton();
            }
        });
        //验证图片验证码完整性
        et_check.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // The image code is trimmed before its length is checked, and the phone only has
                // to be non-empty here.
                if (text.toString().trim().length() == 4 && !StringUtils.isEmpty(et_phone.getText().toString())) {
                    setSmsButtonState(2);
                } else {
                    setSmsButtonState(1);
                }
                updateLoginButton();
            }
        });
        et_check_sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // The SMS field affects only the login button, never the get-code label.
                updateLoginButton();
            }
        });
        // Each field colors its own divider while it has focus and restores the unselected color
        // when focus leaves.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    phoneDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));

                }
            }
        });
        et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    picCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    picCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        et_check_sms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    smsCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    smsCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
    }

    //验证 登录 button 状态
    private void updateLoginButton() {
        String phone = "" + et_phone.getText().toString();
        String checkInput = "" + et_check.getText().toString();
        String smsInput = "" + et_check_sms.getText().toString();
        // This only sets clickability. Without the image code, phone and SMS must both be
        // non-empty. With it, the image field must also be exactly 4 characters, e.g. "ab1" keeps
        // login unclickable. submitLogin then checks the phone format separately.
        if (openImageVerify == 0) {
            if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(smsInput)) {
                btn_login.setClickable(true);
            } else {
                btn_login.setClickable(false);
            }
        } else {
            if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(smsInput) || checkInput.length() != 4) {
                btn_login.setClickable(false);
            } else {
                btn_login.setClickable(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.btn_qq:
                // The qq_web resource picks between an in-app web login page, opened with
                // FROM_TYPE from_login, and the SDK flow. Boolean.valueOf gives false for anything
                // other than "true", so the helper then receives true.
                if (getString(R.string.qq_web).equals("true")) {
                    String url = context.getString(R.string.qq_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM_TYPE", "from_login");
                    IntentLauncher.openWebUrl(context, url, bundle);
                } else {
                    String key = getString(R.string.support_sso_qq);
                    shareLoginHelper = new ThirdPartyLogin(QQ.NAME, context, !Boolean.valueOf(key), activity);
                    shareLoginHelper.authorize();
                }
                break;
            case R.id.btn_weibo:
                if (getString(R.string.weibo_web).equals("true")) {
                    String url = context.getString(R.string.weibo_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM_TYPE", "from_login");
                    IntentLauncher.openWebUrl(context, url, bundle);
                } else {
                    String key = getString(R.string.support_sso_weibo);
                    shareLoginHelper = new ThirdPartyLogin(SinaWeibo.NAME, context, !Boolean.valueOf(key), activity);
                    shareLoginHelper.authorize();
                }
                break;
            case R.id.btn_weixin:
                if (getString(R.string.weixin_web).equals("true")) {
                    String url = context.getString(R.string.weixin_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM_TYPE", "from_login");
                    IntentLauncher.openWebUrl(context, url, bundle);
                } else {
                    // The WeChat SDK flow goes ahead only when the package named in resources is
                    // installed; otherwise it warns and returns.
                    if (!ScreenUtil.isAppInstalled(context, context.getString(R.string.wechat_package_name))) {
                        warningView.showWarning(context.getString(R.string.remind_install_wechat));
                        return;
                    }
                    String key = getString(R.string.support_sso_weixin);
                    shareLoginHelper = new ThirdPartyLogin(Wechat.NAME, context, !Boolean.valueOf(key), activity);
                    shareLoginHelper.authorize();
                }
                break;
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_country_name:
                // The picker's answer comes back through the bus to onEvent, not as an activity
                // result.
                startActivity(new Intent(this, SelectCountryActivity.class));
                break;
            case R.id.tv_forget:
                AccountUtil.openForgetPassword(this);
                break;
            case R.id.tv_get_message:
                // These are quick pre-checks with toasts. requestSmsCode then runs the full
                // phone-format validation.
                if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    Toast.makeText(activity, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (openImageVerify == 1 && StringUtils.isEmpty(et_check.getText().toString())) {
                    Toast.makeText(activity, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestSmsCode();
                break;
            case R.id.tv_password_login:
                // 跳转到普通登录页面
                startActivity(new Intent(this, LoginActivity.class).putExtra("check_login", false));
                finish();
                break;
            case R.id.tv_regist:
                // 去注册
                startActivity(new Intent(context, RegistIdentifyPhoneActivity.class));
                break;
        }
    }

    /**
     * In national mode the request number is the shown prefix, a space and the trimmed field, e.g.
     * prefix P and number N give "P N". The format check uses the prefix and the untrimmed field.
     */
    private void submitLogin() {
        String phone;
        if (SettingsManager.getInstance().getNationalMode() == 1) {
            phone = tv_phone.getText().toString().trim() + " " + et_phone.getText().toString().trim();
        } else {
            phone = et_phone.getText().toString().trim();
        }
        SettingsManager.getInstance().getBaseSetting();
        if (SettingsManager.getInstance().getNationalMode() == 1) {

            if (!PhoneValidator.validate(tv_phone.getText().toString().trim(), et_phone.getText().toString())) {
                // NetworkUtil.getNetworkType() == 0 selects which of the two incomplete-number
                // strings is shown.
                if (NetworkUtil.getNetworkType() == 0) {
                    warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                } else {
                    warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        } else {
            // Outside national mode, the number is validated against the fixed
            // PhoneValidator.prefix.
            if (!PhoneValidator.validate(PhoneValidator.prefix, et_phone.getText().toString())) {
                if (NetworkUtil.getNetworkType() == 0) {
                    warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                } else {
                    warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        }
        String smsInput = et_check_sms.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            warningView.showWarning("手机号不能为空！");
            return;
        }
        if (StringUtils.isEmpty(smsInput)) {
            warningView.showWarning("验证码不能为空！");
            return;

        }
        // When AccountManager.canBindPhone returns true, the login stops here; the inputs have not
        // been disabled yet, so nothing needs restoring.
        if (AccountManager.canBindPhone(context, phone)) {
            return;
        }
        // Disables the phone, image code, links and third-party buttons while the request runs.
        // The SMS field and login button stay as they are.
        setInputsEnabled(false);
        loginDialog.show();
        requestLogin(phone, smsInput);
    }

    /**
     * Each login builds a fresh request. An error or a non-zero ret re-enables the inputs and
     * closes the dialog, so the user can try again.
     */
    private void requestLogin(final String phone, String code) {
        AccountApi<UsersEntity> loginRequest = new AccountApi<>();
        loginRequest.verifyPhoneCode(phone, code, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleUsers((UsersEntity) response);
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int errorCode) {
                setInputsEnabled(true);
                loginDialog.dismiss();
            }

            public void handleUsers(final UsersEntity entity) {
                super.onSuccess(entity);
                // A ret of 0 counts as success; any other ret goes to the else branch, which shows
                // no message of its own.
                if (entity.getRet() == 0 && entity != null) {
                    // Success is handled one second later through a Runnable posted on btn_login,
                    // with the login dialog still showing.
                    btn_login.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If a user is already logged in, that user is logged out first. The
                            // success and failure callbacks both do the same steps, so a failed
                            // logout does not block the new login.
                            if (UserSession.getInstance().isLoggedIn()) {
                                AccountManager.logoutCurrentUser(context, new AccountManager.AccountSwitchCallback() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // The phone login is saved before onLoginSuccess runs, and
                                        // the screen closes after both.
                                        AccountManager.savePhoneLogin(entity.getData(), phone);
                                        AccountManager.onLoginSuccess(context, entity);
                                        openMainAndFinish();
                                        loginDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        AccountManager.savePhoneLogin(entity.getData(), phone);
                                        AccountManager.onLoginSuccess(context, entity);
                                        openMainAndFinish();
                                        loginDialog.dismiss();
                                    }
                                });
                            } else {
                                AccountManager.savePhoneLogin(entity.getData(), phone);
                                AccountManager.onLoginSuccess(context, entity);
                                openMainAndFinish();
                                loginDialog.dismiss();
                            }
                        }
                    }, 1000);
                } else {
                    loginDialog.dismiss();
                    setInputsEnabled(true);
                }
            }
        });
    }

    /**
     * MainTabActivity is started only when ActivityTracker reports neither a main tab nor multiple
     * activities. This screen finishes in every case.
     */
    private void openMainAndFinish() {
        if (!ActivityTracker.getInstance().hasMainTabOrMultiple()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        activity.finish();
    }

    /**
     * Validates and formats the phone the same way submitLogin does. checkInput stays null when
     * image verification is off and is passed on as null.
     */
    private void requestSmsCode() {

        String phone;
        SettingsManager.getInstance().getBaseSetting();
        if (SettingsManager.getInstance().getNationalMode() == 1) {

            phone = tv_phone.getText().toString().trim() + " " + et_phone.getText().toString().trim();
            if (!PhoneValidator.validate(tv_phone.getText().toString().trim(), et_phone.getText().toString())) {
                if (NetworkUtil.getNetworkType() == 0) {
                    warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                } else {
                    warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }

                return;
            }
        } else {
            phone = et_phone.getText().toString().trim();
            if (!PhoneValidator.validate(PhoneValidator.prefix, et_phone.getText().toString())) {
                if (NetworkUtil.getNetworkType() == 0) {
                    warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                } else {
                    warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }

                return;
            }
        }
        String checkInput = null;
        if (openImageVerify == 1) {
            checkInput = et_check.getText().toString();
            if (StringUtils.isEmpty(checkInput)) {
                warningView.showWarning(getResources().getString(R.string.check_verify_code));
                return;
            }
        }
        // Clearing the SMS field before sending fires its watcher, so login is unclickable until
        // the new code is typed.
        sendingDialog.show();
        et_check_sms.setText("");
        smsRequest.loginByCode(phone, checkInput, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleSmsResponse((SimpleReplyEntity) response);
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The sending dialog is closed in onAfter rather than in onSuccess or onError.
                sendingDialog.dismiss();
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int errorCode) {
                // A failed request only shows a warning; the label keeps its current state, so the
                // user can tap again.
                warningView.showWarning("验证码发送失败");
            }

            public void handleSmsResponse(SimpleReplyEntity response) {
                super.onSuccess(response);
                try {
                    // ret 0 starts the countdown. Any other ret loads a fresh image and clears the
                    // image field, so the next request needs a newly read code.
                    if (response.getRet() == 0) {
                        setSmsButtonState(3);
                    } else {
                        refreshImageVerifyCode();
                        et_check.setText("");
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //设置获取短信验证码按钮状态 倒计时
    private void setSmsButtonState(int type) {
        // Nothing changes while the countdown runs. States 1 and 2 look the same (clickable, same
        // color written in different letter case, same text); state 3 makes the label unclickable
        // and starts the countdown.
        if (countDownTimer == null) {
            switch (type) {
                case 1:
                    tv_get_message.setClickable(true);
                    tv_get_message.setTextColor(Color.parseColor("#507daf"));
                    tv_get_message.setText(R.string.get_sms_code);
                    break;
                case 2:
                    tv_get_message.setClickable(true);
                    tv_get_message.setTextColor(Color.parseColor("#507DAF"));
                    tv_get_message.setText(R.string.get_sms_code);
                    break;
                //开始倒计时
                case 3:
                    tv_get_message.setClickable(false);
                    tv_get_message.setTextColor(Color.parseColor("#507daf"));
                    // The first label is written here, so the text is correct before the first
                    // tick arrives.
                    tv_get_message.setText("90秒后重获");
                    this.startCountdown();
                    break;
            }
        }
    }

    private void startCountdown() {
        // Runs for 90 s with a 1 s tick, and the label shows whole seconds left. For example,
        // 89,400 ms left shows 89, because integer division drops the remainder.
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_message.setText("" + millisUntilFinished / 1000 + "秒后重获");
            }

            @Override
            public void onFinish() {
                // The timer has to be cleared before the call below, or setSmsButtonState's null
                // guard would ignore it. State 2 is set whatever the fields hold.
                countDownTimer = null;
                setSmsButtonState(2);
            }
        };
        countDownTimer.start();
    }

    /**
     * Toggles the phone and image fields, the register and forget links and the three third-party
     * buttons. Any exception is printed and otherwise ignored.
     */
    private void setInputsEnabled(boolean enable) {
        try {
            if (enable) {
                et_phone.setEnabled(true);
                tv_regist.setEnabled(true);
                tv_forget.setEnabled(true);
                et_check.setEnabled(true);
                btnQq.setEnabled(true);
                btnWeibo.setEnabled(true);
                btnWeixin.setEnabled(true);
            } else {
                et_phone.setEnabled(false);
                et_check.setEnabled(false);
                tv_regist.setEnabled(false);
                tv_forget.setEnabled(false);
                btnQq.setEnabled(false);
                btnWeibo.setEnabled(false);
                btnWeixin.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer keeps onTick and onFinish from touching views after the screen is
        // gone.
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (shareLoginHelper != null) {
            shareLoginHelper.dismissProgress();
        }
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a third-party authorization lands here, so any progress display the
        // helper left up is closed.
        if (shareLoginHelper != null) {
            shareLoginHelper.dismissProgress();
        }
        ActivityStack.getInstance().push(this);
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen without any other navigation.
        finish();
    }

    @Override
    public void onBaseSettingSucceed(boolean success) {
        // The listener is cleared first, so each registration yields one handling of the result.
        SettingsManager.getInstance().setSettingsListener(null);
        if (success) {
            // The country section runs before the image-code request, and both rely on the
            // settings now being loaded.
            initCountrySection();
            isAllowOpenImageVerify();

        } else {
            statusView.showFailedMessage(true, "数据请求失败");
            statusView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the failure view only registers this activity again as the listener,
                    // so the next reported settings result comes back through this method.
                    SettingsManager.getInstance().setSettingsListener(LoginSmsActivity.this);
                }
            });
        }
    }
}
