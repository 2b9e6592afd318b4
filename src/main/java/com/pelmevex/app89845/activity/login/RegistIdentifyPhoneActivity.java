/*
 * Shows the first registration step, where the user enters a phone number or an email address,
 * depending on NetworkUtil.getRegistType(), plus an image captcha when the server enables it.
 * initData wires the views and event bus. initView then picks the domestic or national phone
 * layout from the cached base settings, initListener keeps the next button's clickability in step
 * with the fields, loadVerifyCode asks the server whether the captcha is on, and updateTexts sets
 * the labels. Pressing next runs validateAndSubmit, which checks the input and hands the account
 * string to sendVerifyCode; a reply code of 0 opens RegistFillCodeActivity.
 */
package com.pelmevex.app89845.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.RefreshImageCodeEvent;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.login.CountryDetailEntity;
import com.pelmevex.app89845.entity.login.VerifyCodeEntiry;
import com.pelmevex.app89845.util.ActivityStack;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.PhoneValidator;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.ConfirmDialog4;
import com.pelmevex.app89845.wedgit.WarningView;
import com.squareup.okhttp.Request;

public class RegistIdentifyPhoneActivity extends BaseActivity {
    @BindView(R.id.et_national_phone)
    EditText mPhoneEditText;

    @BindView(R.id.warningview)
    WarningView mWarningView;

    @BindView(R.id.rl_check)
    RelativeLayout rl_check;
    @BindView(R.id.imv_check)
    ImageView imv_check;
    @BindView(R.id.et_check)
    EditText et_check;
    /**
     * Default for countryCode, written as bare digits without "+", the form PhoneValidator.isValid
     * receives.
     */
    public static final String CN_CODE = "86";  //中国区号
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    public static final String KEY_UNIONID = "unionid";
    @BindView(R.id.rl_select_country)
    RelativeLayout rl_select_country;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_country_code)
    TextView tv_country_code;
    @BindView(R.id.v_national_divider)
    View v_national_divider;
    @BindView(R.id.v_check_divider)
    View v_check_divider;
    @BindView(R.id.next)
    VariableStateButton next;

    /**
     * Copied from getOpen_national() in initView. A value of 1 shows the country picker and the
     * national field mPhoneEditText; any other value shows the domestic field etPhone. It stays 0
     * when the base settings are null.
     */
    private int nationalMode;//国际号码混合手机号开关
    @BindView(R.id.rl_cn_phone)
    RelativeLayout rl_cn_phone;
    @BindView(R.id.rl_national_phone)
    RelativeLayout rl_national_phone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private String phone;
    /**
     * Alias of this, so the anonymous listeners and callbacks can pass the activity as a Context.
     */
    private RegistIdentifyPhoneActivity activity = this;
    private AccountApi<SimpleReplyEntity> sendCodeApi;
    private AccountApi<VerifyCodeEntiry> verifyCodeApi;

    private ConfirmDialog4 tipDialog;
    /**
     * Set to 1 once the server reports that an image captcha is needed. Until loadVerifyCode
     * succeeds, or if its reply data is missing, it stays 0 and no captcha is required.
     */
    private int imageCodeOpen = 0;
    /**
     * Created on the first send and reused for every later send.
     */
    private ProgressDialog progressDialog;
    /**
     * Digits of the chosen dialling prefix without "+", used only by PhoneValidator.isValid. The
     * account that is actually sent takes its prefix from the tv_country_code label instead.
     */
    private String countryCode = CN_CODE; // 区号
    /**
     * Any value other than 0 is treated as email by updateTexts, validateAndSubmit and
     * sendVerifyCode.
     */
    private int registType = 0;// 0: 手机，1：邮箱

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist);
        setSlidrCanBack();
        ButterKnife.bind(this);
        // The activity is also pushed again in onResume and removed in onDestroy.
        ActivityStack.getInstance().push(this);
        // The check keeps a second register call off the bus; onDestroy unregisters it.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // Must be read before updateTexts, validateAndSubmit and sendVerifyCode, which all branch
        // on it.
        registType = NetworkUtil.getRegistType();
        initView();
        initListener();
        // Must follow initView, which creates verifyCodeApi.
        loadVerifyCode();
        updateTexts();
    }

    private void initView() {
        // Stays unclickable until one of the watchers in initListener sees enough input.
        next.setClickable(false);
        verifyCodeApi = new AccountApi<>();
        sendCodeApi = new AccountApi<>();
        tipDialog = new ConfirmDialog4(activity);
        tv_service.setText(getResources().getString(R.string.term_of_service));
        //当开启了国际号码混合之后
        BaseSettingDataEntity settingsDataEntity = SettingsManager.getInstance().getBaseSettingData();
        if (settingsDataEntity != null) {
            nationalMode = settingsDataEntity.getOpen_national();
            if (nationalMode == 1) {
                rl_cn_phone.setVisibility(View.GONE);
                rl_select_country.setVisibility(View.VISIBLE);
                rl_national_phone.setVisibility(View.VISIBLE);
                tv_country.setText(settingsDataEntity.getDefault_national_country());
                tv_country_code.setText(settingsDataEntity.getDefault_national_prefix());
                if (!StringUtils.isEmpty(settingsDataEntity.getDefault_national_prefix())) {
                    // For example, "+852" gives countryCode "852". An empty prefix leaves the
                    // default "86".
                    countryCode = settingsDataEntity.getDefault_national_prefix().replace("+", "");
                }
                // The same filter array is applied to both phone fields, so the limit does not
                // depend on which layout is visible.
                InputFilter[] filters = {new InputFilter.LengthFilter(PhoneValidator.getMaxLength(settingsDataEntity.getDefault_national_prefix()))};
                etPhone.setFilters(filters);
                mPhoneEditText.setFilters(filters);
            } else {
                rl_cn_phone.setVisibility(View.VISIBLE);
                rl_select_country.setVisibility(View.GONE);
                rl_national_phone.setVisibility(View.GONE);
                InputFilter[] filters = {new InputFilter.LengthFilter(PhoneValidator.getMaxLength(PhoneValidator.DEFAULT_COUNTRY_CODE))};
                etPhone.setFilters(filters);
                mPhoneEditText.setFilters(filters);
            }
        }
    }

    private void initListener() {
        // A non-empty trimmed number makes next clickable, unless the captcha is on and et_check
        // is still empty. Clickability only gates the tap; validateAndSubmit repeats the real
        // checks.
        mPhoneEditText.addTextChangedListener(new TextWatcher() {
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
                if (s.toString().trim().length() > 0) {

                    if (imageCodeOpen == 1) {
                        // Measured untrimmed, so a captcha of only spaces counts as entered here.
                        int codeLimit = et_check.getText().toString().length();
                        if (codeLimit > 0) {
                            next.setClickable(true);
                        } else {
                            next.setClickable(false);
                        }
                    } else {
                        next.setClickable(true);
                    }
                } else {
                    next.setClickable(false);
                }
            }
        });
        et_check.addTextChangedListener(new TextWatcher() {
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
                int codeLimit = s.toString().trim().length();
                int mPhoneLimit = mPhoneEditText.getText().toString().length();
                int fPhoneLimit = etPhone.getText().toString().length();
                // The button becomes clickable when the captcha has text and either phone field
                // has text, or whenever imageCodeOpen is 0, whatever the phone fields hold. For
                // example, with imageCodeOpen 1, captcha "ab" and both phone fields empty, the
                // button is made unclickable. The phone lengths are untrimmed.
                if (codeLimit > 0 && mPhoneLimit > 0 || codeLimit > 0 && fPhoneLimit > 0 || imageCodeOpen == 0) {
                    next.setClickable(true);
                } else {
                    next.setClickable(false);
                }
            }
        });
        // Highlights the divider under the field while it has focus.
        mPhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_national_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_national_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        // Mirrors the watcher on mPhoneEditText, so either layout enables the button by the same
        // rule.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    if (imageCodeOpen == 1) {
                        int codeLimit = et_check.getText().toString().length();
                        if (codeLimit > 0) {
                            next.setClickable(true);
                        } else {
                            next.setClickable(false);
                        }
                    } else {
                        next.setClickable(true);
                    }
                } else {
                    next.setClickable(false);
                }
            }
        });
        // Opens an HTML page bundled in the app's assets in the in-app web view, passing the two
        // flags in the bundle.
        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("ischeck", false);
                bundle.putBoolean("webview_from_mianze_notice", true);
                IntentLauncher.openWebUrl(activity, "file:///android_asset/mianzeshenming.html", bundle);
            }
        });
    }

    /**
     * Only etPhone and the shared labels change here; mPhoneEditText keeps its phone setup in both
     * modes.
     */
    private void updateTexts() {
        if (registType == 0) {
            tvTitle.setText(String.format("请输入你的%s", getString(R.string.verify_phone)));
            tvPhone.setText(getString(R.string.verify_phone));
            etPhone.setHint(String.format("请输入%s", getString(R.string.verify_phone)));
            next.setText(String.format("获取%s验证码", getString(R.string.sms)));
            // For email registration, etPhone keeps its phone-length filter from
            // initView.
            etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            tvTitle.setText(String.format("请输入你的%s", getString(R.string.verify_mail)));
            tvPhone.setText(getString(R.string.verify_mail));
            etPhone.setHint(String.format("请输入%s", getString(R.string.verify_mail)));
            next.setText(String.format("获取%s验证码", getString(R.string.verify_mail)));
            etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }


    /**
     * Shows the loading view, then asks the server whether the image captcha is on. On failure,
     * the failed state's tap calls this method again, so a retry repeats the whole request.
     */
    private void loadVerifyCode() {
        statusView.showLoading(false);
        verifyCodeApi.fetchAccountInfo(new BaseResultCallback() {

            @Override
            public void onSuccess(Object response) {
                // The cast expects fetchAccountInfo to deliver a VerifyCodeEntiry.
                onVerifyCodeLoaded((VerifyCodeEntiry) response);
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
            public void onError(Request request, Exception e, int errorType) {
                try {
                    if (statusView != null) {
                        statusView.showFailed(errorType);
                        statusView
                                .setOnFailedClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        loadVerifyCode();
                                    }
                                });
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            public void onVerifyCodeLoaded(VerifyCodeEntiry response) {
                // Calls BaseResultCallback's own onSuccess, because this helper is entered from
                // the overridden onSuccess above.
                super.onSuccess(response);
                try {
                    // A null data object throws here and is caught below. In that case the loading
                    // view is dismissed there and imageCodeOpen stays 0.
                    imageCodeOpen = response.getData().getOpen();
                    if (imageCodeOpen == 1) {
                        rl_check.setVisibility(View.VISIBLE);
                        // Each tap on the captcha image requests a new one.
                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshImageCode();
                            }
                        });
                        refreshImageCode();
                    } else {
                        rl_check.setVisibility(View.GONE);
                    }
                    // The loading view is dismissed on this path and in the catch below, whether
                    // or not the reply could be read.
                    statusView.dismissLoadingView();
                } catch (Exception e) {
                    e.printStackTrace();
                    statusView.dismissLoadingView();
                }
            }

        });
    }

    /**
     * 刷新图片验证吗
     */
    private void refreshImageCode() {
        // Loads the captcha image from ApiUrls.authCodeUrl into imv_check. The same URL is used on
        // every refresh.
        ImageLoader.getInstance().displayImage(imv_check, ApiUrls.authCodeUrl);
    }


    /**
     * Opens LoginActivity with check_login set to false. The only callers finish this activity
     * right after it.
     */
    private void goToLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("check_login", false);
        startActivity(intent);
    }


    /**
     * account is the string built by validateAndSubmit: a prefixed number, a bare number or an
     * email address. The captcha text is read unchanged and sent with every request, even when the
     * captcha is off. Both branches handle the reply the same way. Code 0 opens
     * RegistFillCodeActivity with the account under "regist_phone", 705 offers a move to login,
     * and any other code loads a fresh captcha and clears its entry.
     */
    private void sendVerifyCode(final String account) {
        String codeStr = et_check.getText().toString();
        // Lazy creation, so the message is set only once.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.sending));
        }
        if (registType == 0) {
            // Phone registration: sends the account and captcha to sendPhoneCode.
            sendCodeApi.sendPhoneCode(0, account, codeStr, new BaseResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleSendResult((SimpleReplyEntity) response);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    // Shown before the request starts and dismissed in onAfter.
                    progressDialog.show();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    progressDialog.dismiss();
                }

                public void handleSendResult(SimpleReplyEntity response) {
                    super.onSuccess(response);
                    try {
                        int ret = response.getRet();
                        if (ret == 0) {
                            // send success
                            Intent intent = new Intent(RegistIdentifyPhoneActivity.this, RegistFillCodeActivity.class);
                            intent.putExtra("regist_phone", account);
                            startActivity(intent);
                        } else {
                            String text = response.getText() == null ? "" : "" + response.getText();
                            // For 705, a dialog offers to go to login. The built-in text is used
                            // when the reply carries no text.
                            if (ret == 705) {
                                if (StringUtils.isEmpty(text)) {
                                    text = "该手机已被注册";
                                }
                                tipDialog.showInfo(text, "前去登录", "取消");
                                // Cancel keeps the user on this screen: it loads a new captcha and
                                // clears the national number field and the captcha entry.
                                tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refreshImageCode();
                                        mPhoneEditText.setText("");
                                        et_check.setText("");
                                        tipDialog.dismiss();
                                    }
                                });
                                // Confirm opens LoginActivity and closes this screen.
                                tipDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goToLogin();
                                        RegistIdentifyPhoneActivity.this.finish();
                                        tipDialog.dismiss();
                                    }
                                });
                            } else {
                                // Any other non-zero code only resets the captcha; the reply text
                                // is not shown.
                                refreshImageCode();
                                et_check.setText("");
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Email registration follows the same flow through sendEmailCode. The address is still
            // passed to RegistFillCodeActivity under "regist_phone".
            sendCodeApi.sendEmailCode(0, account, codeStr, new BaseResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleSendResult((SimpleReplyEntity) response);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    progressDialog.show();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    progressDialog.dismiss();
                }

                public void handleSendResult(SimpleReplyEntity response) {
                    super.onSuccess(response);
                    try {
                        int ret = response.getRet();
                        if (ret == 0) {
                            // send success
                            Intent intent = new Intent(RegistIdentifyPhoneActivity.this, RegistFillCodeActivity.class);
                            intent.putExtra("regist_phone", account);
                            startActivity(intent);
                        } else {
                            // A null text is turned into an empty string, so the default message
                            // is used in that case.
                            String text = response.getText() == null ? "" : "" + response.getText();
                            if (ret == 705) {
                                if (StringUtils.isEmpty(text)) {
                                    text = "该手机已被注册";
                                }
                                tipDialog.showInfo(text, "前去登录", "取消");
                                tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refreshImageCode();
                                        mPhoneEditText.setText("");
                                        et_check.setText("");
                                        tipDialog.dismiss();
                                    }
                                });
                                tipDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goToLogin();
                                        RegistIdentifyPhoneActivity.this.finish();
                                        tipDialog.dismiss();
                                    }
                                });
                            } else {
                                refreshImageCode();
                                et_check.setText("");
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Bound to three views through the binding class. The country row opens SelectCountryActivity.
     * This screen receives a chosen country only through onEvent(CountryDetailEntity), not through
     * an activity result.
     */
    @OnClick({R.id.next, R.id.rl_finish, R.id.rl_select_country})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                validateAndSubmit();
                break;
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_select_country:
                startActivity(new Intent(RegistIdentifyPhoneActivity.this, SelectCountryActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure with a WarningView message: empty
     * input, then format, then captcha when imageCodeOpen is 1. The field read is chosen by
     * nationalMode alone, so in national mode an email address is read from mPhoneEditText.
     */
    private void validateAndSubmit() {
        if (nationalMode == 1) {
            phone = mPhoneEditText.getText().toString().trim();
        } else {
            phone = etPhone.getText().toString().trim();
        }
        if (StringUtils.isEmpty(phone)) {
            mWarningView.showWarning(getResources().getString(R.string.input_phone));
            return;
        }
        // In email mode the address is checked as an email address rather than with PhoneValidator.
        boolean formatValid = registType == 0 ? PhoneValidator.isValid(countryCode, phone) : Patterns.EMAIL_ADDRESS.matcher(phone).matches();
        if (!formatValid) {
            if (registType == 0) {
                mWarningView.showWarning(getString(R.string.mobile_num_no_full));
            } else {
                mWarningView.showWarning(getString(R.string.mail_num_no_full));
            }
            return;
        }
        // Only emptiness is checked; the captcha text is passed on unchanged.
        if (imageCodeOpen == 1) {
            if (StringUtils.isEmpty(et_check.getText().toString())) {
                mWarningView.showWarning(getResources().getString(R.string.input_image_code));
                return;
            }
        }
        // valid, send the code
        String mPhone = "";
        // The prefix is taken from the label, not from countryCode. For example, "+852" and
        // "91234567" give "+852 91234567". If the label is empty or the registration is by email,
        // the bare input is sent.
        if (registType != 0 || StringUtils.isEmpty(tv_country_code.getText().toString())) {
            mPhone = phone;
        } else {
            mPhone = tv_country_code.getText().toString() + " " + phone;
        }
        sendVerifyCode(mPhone);
    }

    @Override
    protected void preCreateSetup() {
        // BaseActivity setup hook; requests dark status bar icons for this light screen.
        setBarStatus(false);
        StatusBarUtil.setStatusBarDarkIcons(this);
    }

    /**
     * Delivered through the bus registered in initData. The label is always replaced, even with an
     * empty prefix. countryCode changes only for a non-empty prefix, so an empty one keeps the old
     * digits for validation while the sent account loses its prefix. For example, "+1" sets the
     * label to "+1" and countryCode to "1". The length filters from initView are not changed.
     */
    public void onEvent(CountryDetailEntity countryDetailEntity) {
        if (countryDetailEntity != null) {
            tv_country.setText(countryDetailEntity.getCountry());
            String mCountryCode = countryDetailEntity.getMobile_prefix();
            tv_country_code.setText(mCountryCode);
            if (!StringUtils.isEmpty(mCountryCode)) {
                countryCode = mCountryCode.replace("+", "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the ActivityStack push and the bus registration from initData.
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling the superclass.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushed on every resume, in addition to the push in initData.
        ActivityStack.getInstance().push(this);
    }

    /**
     * Loads a fresh captcha and empties its entry, as sendVerifyCode does after a rejected send.
     */
    public void onEvent(RefreshImageCodeEvent event) {
        refreshImageCode();
        et_check.setText("");
    }
}
