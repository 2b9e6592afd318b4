/*
 * Drives the screen where a user arriving from a third-party sign-in links a phone number or email
 * address before going on to fill in a profile. On start it reads the third-party identity extras,
 * asks the server whether a picture captcha is required, and shows the captcha row if so. Text
 * watchers and checkNextButton keep the send-code label and the next button enabled to match the
 * fields. Tapping send-code calls sendCode or sendCodeWithCaptcha, and a successful send starts a
 * 90-second countdown. Tapping next runs verifyCode, which validates the account, registers it,
 * and forwards the identity extras to the profile screen.
 */
package com.pelmevex.app89845.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoadHelper;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.login.CountryDetailEntity;
import com.pelmevex.app89845.entity.login.VerifyCodeEntiry;
import com.pelmevex.app89845.event.ResetVerifyCodeEvent;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.util.AccountTypeUtil;
import com.pelmevex.app89845.util.ActivityStackManager;
import com.pelmevex.app89845.util.JumpUtil;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PhoneUtil;
import com.pelmevex.app89845.util.ResourceUtils;
import com.pelmevex.app89845.util.SettingsCache;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.AlertTipDialog;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.WarningView;
import com.squareup.okhttp.Request;

/**
 * 第三方登录 绑定手机号页面
 */
public class ThirdLoginBindPhoneActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Bound by ButterKnife.bind in initData. None of these views may be touched before that call.
     */
    @BindView(R.id.rl_finish) RelativeLayout rlFinish;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.tv_bind_account) TextView tvBindAccount;
    @BindView(R.id.tv_sms_code) TextView tvSmsCode;
    @BindView(R.id.et_checksms) EditText etChecksms;

    @BindView(R.id.tv_get_message) TextView tvGetMessage;
    @BindView(R.id.et_check) EditText etCheck;
    @BindView(R.id.imv_check) ImageView imv_check;
    @BindView(R.id.rl_check) RelativeLayout rl_check;
    @BindView(R.id.v_sms_divider) View v_sms_divider;
    @BindView(R.id.v_check_divider) View v_check_divider;
    @BindView(R.id.v_phone_divider) View v_phone_divider;
    @BindView(R.id.warningView) WarningView warningView;
    @BindView(R.id.btn_next) VariableStateButton btnNext;
    @BindView(R.id.rl_country) RelativeLayout rlCountry;
    @BindView(R.id.tv_country_name) TextView tvCountryName;
    @BindView(R.id.tv_service) TextView tvService;
    @BindView(R.id.country_divider) View countryDivider;

    /**
     * Non-null only while the resend countdown runs. setGetMessageState uses it as a lock, and
     * onFinish clears it.
     */
    private CountDownTimer mTimer;

    /**
     * Created in initView and first used by getVerifyConfig, so initView must run before
     * getVerifyConfig.
     */
    private AccountApi<VerifyCodeEntiry> verifyCodeEntiryHHelper ;
    private AccountApi<SimpleReplyEntity> bindPhoneHelper;  //绑定手机号码

    public static final String KEY_PHONE = "phone";
    /**
     * Set from the server's captcha config in handleVerifyConfig. Any value other than 0 makes
     * checkNextButton require a 4-character captcha. onClick sends a code only for 0 or 1.
     */
    private  int status = 0;  //0正常发送 1使用图文验证码发送
    private ProgressDialog dialog;
    /**
     * Read from AccountTypeUtil in initData. 0 selects phone input, SMS wording and phone
     * validation; any other value selects email input, wording and validation.
     */
    private int phone_type = 0; //判断用户输入的是手机号 还是邮箱

    private AlertTipDialog mDialogWarn;

    /**
     * 第三方登录 unionid. 第三方登录传过来的
     */
    private String mUnionId;
    //支持第三方登录时的中转页面
    private String third_login_username,third_login_type,third_login_open_id,third_login_nickname,third_login_gender,third_login_usericon;



    /**
     * Performs setup in a fixed order: layout, view binding, bus registration, views, intent
     * extras, then the remote captcha config and the account-type labels.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, because binding looks the
        // annotated views up in this layout.
        setContentView(R.layout.activity_regist_identify_phone);

        ActivityStackManager.getInstance().addActivity(this);
        setSlidrCanBack();
        ButterKnife.bind(this);

        // The guard stops the bus from registering this activity twice. Registration lets the two
        // onEvent methods receive country picks and captcha reset events.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        phone_type = AccountTypeUtil.getAccountType();

        initView();

        // These extras are copied into the intents built in verifyCode and onClick, so the next
        // screens receive the same third-party identity.
        mUnionId = getIntent().getStringExtra("third_login_unionId");
        LogUtils.d("ThirdLoginBindPhoneActivity", "init===>>mUnionId: " + mUnionId);



        third_login_username = getIntent().getStringExtra("third_login_username");
        third_login_type = getIntent().getStringExtra("third_login_type");
        third_login_open_id = getIntent().getStringExtra("third_login_open_id");
        third_login_nickname = getIntent().getStringExtra("third_login_nickname");
        third_login_gender = getIntent().getStringExtra("third_login_gender");
        third_login_usericon = getIntent().getStringExtra("third_login_usericon");
        LogUtils.d("ThirdLoginBindPhoneActivity", "init===>" + "mNickname==>" + third_login_nickname + "\n" + "third_login_gender===>" + third_login_gender );

        // This must follow initView, which creates the helper and dialogs that getVerifyConfig and
        // its callback use.
        getVerifyConfig();
        // This runs after initView's initCountry, so in mail mode its empty filter array replaces
        // the phone length filter that initCountry installed.
        initAccountType();
    }

    /**
     * Creates the dialogs and request helpers, sets the initial control states, and wires the
     * watchers and focus listeners that keep the send-code label and next button in step with the
     * fields.
     */
    private void initView() {

        mDialogWarn = new AlertTipDialog(mContext);

        // Disabled until checkNextButton finds the required fields filled.
        btnNext.setClickable(false);
        // Hidden until handleVerifyConfig learns that the server wants a picture captcha.
        rl_check.setVisibility(View.GONE);
        tvService.setText(getResources().getString(R.string.term_of_service));


        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getString(R.string.sending));
        // State 1 leaves the send-code label clickable with the default text before anything is
        // typed.
        setGetMessageState(1);
        initCountry();

        // rl_finish is not in the @OnClick list, so this listener is what routes its taps to the
        // finish case in onClick.
        rlFinish.setOnClickListener(this);

        // Sets state 2 for exactly 11 trimmed characters and state 1 otherwise. The second watcher
        // below is added later, runs after this one on the same edit, and so makes the last
        // setGetMessageState call.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length()==11) {
                    setGetMessageState(2);
                } else {
                    setGetMessageState(1);
                }
            }
        });

        // Each typed helper is used for the request whose reply type it carries.
        verifyCodeEntiryHHelper = new AccountApi<VerifyCodeEntiry>();
        bindPhoneHelper = new AccountApi<SimpleReplyEntity>();


        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without captcha, any non-empty account gives state 2. With captcha, the account
                // must be non-empty and the SMS field must hold exactly 4 characters.
                if (status == 0) {

                    if (StringUtils.isEmpty(s.toString())) {
                        setGetMessageState(1);
                    } else {
                        setGetMessageState(2);
                    }
                } else {

                    if (StringUtils.isEmpty(s.toString())
                            || etChecksms.getText().toString().length() != 4) {
                        setGetMessageState(1);
                    } else {
                        setGetMessageState(2);
                    }
                }
                // Runs on every account edit, so the next button follows the account field as well
                // as the code fields.
                checkNextButton();
            }
        });

        etCheck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // State 1 is chosen only in captcha mode, when the captcha is not 4 trimmed
                // characters or the account is empty. For example, with status 1 and captcha
                // "ab1", the result is state 1; with status 0, it is always state 2.
                if ((s.toString().trim().length() != 4 || StringUtils.isEmpty(etPhone.getText().toString())) && status != 0) {
                    setGetMessageState(1);
                } else {
                    setGetMessageState(2);
                }
                checkNextButton();
            }
        });

        // The SMS field only affects the next button, not the send-code label.
        etChecksms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextButton();
            }
        });


        // Each input's divider shows the selected color while that input has focus and the
        // unselected color otherwise. The etCheck and etChecksms listeners below do the same for
        // their dividers.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_phone_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_phone_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });

        etCheck.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });

        etChecksms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_sms_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_sms_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });


    }

    /**
     * Enables next only when the fields required by the current mode are filled. Example: with
     * status 1, a phone, SMS "123456" and captcha "ab1" (3 characters), the button stays
     * unclickable until a fourth captcha character is typed.
     */
    private void checkNextButton() {

        String phone = "" + etPhone.getText().toString();
        String code = "" + etCheck.getText().toString();
        String sms = "" + etChecksms.getText().toString();

        //正常情况
        if (status == 0) {
            if(StringUtils.isEmpty(phone) || StringUtils.isEmpty(sms)) {
                btnNext.setClickable(false);
            } else {
                btnNext.setClickable(true);
            }
        } else {
            if(StringUtils.isEmpty(phone) || StringUtils.isEmpty(sms) || code.length() != 4) {
                btnNext.setClickable(false);
            } else {
                btnNext.setClickable(true);
            }
        }

    }

    /**
     * Sets the label, hint, code caption and keyboard type for phone or mail mode. Labels are left
     * alone in national mode so the prefix stays visible.
     */
    private void initAccountType() {
        // In national mode tvPhone holds the area prefix that initCountry put there.
        boolean national = SettingsCache.getInstance().getOpenNational() == 1;
        if(phone_type == 0) {
            if (!national) tvPhone.setText(getString(R.string.verify_phone));
            etPhone.setHint("输入" + getString(R.string.verify_phone));
            tvSmsCode.setText("短信验证码");
            etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            //邮箱
            if (!national) tvPhone.setText(getString(R.string.verify_mail));
            etPhone.setHint("输入" + getString(R.string.verify_mail));
            tvSmsCode.setText(getString(R.string.verify_mail) + "验证码");
            etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // An address is longer than a phone number: no phone length limit.
            etPhone.setFilters(new InputFilter[0]);
        }
    }

    /**
     * 渲染国家信息
     */
    private void initCountry() {
        // Settings may be null. That case takes the non-national branch, which hides the country
        // row and uses the default prefix.
        BaseSettingDataEntity configBean = SettingsCache.getInstance()
                .getSettings();
        if (configBean != null && configBean.getOpen_national() == 1) {

            rlCountry.setVisibility(View.VISIBLE);
            countryDivider.setVisibility(View.VISIBLE);
            tvCountryName.setText(configBean.getDefault_national_country());
            // tvPhone holds the dialing prefix in national mode. verifyCode and
            // sendCodeWithCaptcha read it back and prepend it to the number.
            tvPhone.setText(configBean.getDefault_national_prefix());
            tvCountryName.setOnClickListener(this);
            // The maximum input length comes from the prefix through PhoneUtil.getMaxLength.
            InputFilter[] filters = {new InputFilter.LengthFilter(PhoneUtil.getMaxLength(configBean.getDefault_national_prefix()))};
            etPhone.setFilters(filters);
        } else {
            rlCountry.setVisibility(View.GONE);
            countryDivider.setVisibility(View.GONE);
            tvPhone.setText(ResourceUtils.getString(R.string.login_sms_account));
            InputFilter[] filters = {new InputFilter.LengthFilter(PhoneUtil.getMaxLength(PhoneUtil.DEFAULT_PREFIX))};
            etPhone.setFilters(filters);
        }
    }


    /**
     * 获取是否开启图片验证码的配置.
     */
    private void getVerifyConfig() {
        // The loading view stays up until handleVerifyConfig dismisses it or onError swaps it for
        // the failed state.
        mLoadingView.showLoading() ;
        verifyCodeEntiryHHelper.fetchAccountInfo(new BaseResultCallback<VerifyCodeEntiry>() {

            @Override
            public void onSuccess(VerifyCodeEntiry verifyCodeEntiry) {
                handleVerifyConfig(verifyCodeEntiry);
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
            public void onError(Request call, Exception e, int id) {
                try {
                    if (mLoadingView != null) {
                        // The failed view's click handler calls getVerifyConfig again, so the user
                        // can retry until the config loads.
                        mLoadingView.showFailed(id);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getVerifyConfig();
                            }
                        });
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void handleVerifyConfig(VerifyCodeEntiry verifyCodeEntiry) {
                super.onSuccess(verifyCodeEntiry);
                try {
                    // Replaces status with the server's open flag. Only 1 reveals the captcha row,
                    // binds tap-to-reload on the image and loads the first image.
                    status = verifyCodeEntiry.getData().getOpen();
                    if (status == 1) {
                        rl_check.setVisibility(View.VISIBLE);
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
                    // Reached only if the response parsed. If getData() throws, the exception is
                    // printed and the loading view is dismissed in the catch.
                    mLoadingView.dismissLoadingView();
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadingView.dismissLoadingView();
                }
            }
        });
    }

    /** A phone number by its prefix, or on a mail site an email address. */
    private boolean isValidAccount(String prefix, String account) {
        // The email branch trims before matching and the phone branch does not. An empty account
        // fails the email pattern.
        return phone_type == 0 ? PhoneUtil.isValid(prefix, account) : Patterns.EMAIL_ADDRESS.matcher(account.trim()).matches();
    }

    /**
     * Clearing etCheck fires its watcher, which in captcha mode drops the label to state 1 and
     * disables next until a new captcha is typed.
     */
    private void refreshCaptcha() {
        etCheck.setText("");
        ImageLoadHelper.getInstance().load(imv_check, ApiUrls.authCodeUrl);
    }

    /**
     * Sends a code without a captcha. The account goes as typed, with no prefix, and the SMS
     * field's text is passed as the third argument.
     */
    private void sendCode() {
        final String phone = etPhone.getText().toString().trim();
        String sms = etChecksms.getText().toString();

        if(phone_type == 0) {
            // Only the phone branch shows the progress dialog. Both branches dismiss it in
            // onAfter.
            dialog.show();
        bindPhoneHelper.sendPhoneCode(0, phone, sms, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                handleResponse(simpleReplyEntity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dialog.dismiss();
            }


            public void handleResponse(SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);

                // Success starts the countdown through state 3. For any other reply, only 705 does
                // anything: it shows the server text, or the fallback if that text is empty, in a
                // dialog whose confirm button clears the account field.
                int ret = simpleReplyEntity.getRet();

                if (ret == 0) { //验证码发送成功
                    setGetMessageState(3);
                } else {
                    String message = simpleReplyEntity.getText();

                    if (ret == 705) {  //该手机已被注册

                        if (StringUtils.isEmpty(message)) {
                            message = "该手机已被注册";
                        }

                        mDialogWarn.showInfo(message, "确定");
                        mDialogWarn.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etPhone.setText("");
                                mDialogWarn.dismiss();
                            }
                        });
                    }
                }

            }
        });
        } else {
            // Mail counterpart of the phone request above, with the same reply handling.
            bindPhoneHelper.sendEmailCode(0, phone, sms, new BaseResultCallback<SimpleReplyEntity>() {
                @Override
                public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                handleResponse(simpleReplyEntity);
                }

                @Override
                public void onBefore(Request request) {
                super.onBefore(request);
                }

                @Override
                public void onAfter() {
                super.onAfter();
                dialog.dismiss();
                }


                public void handleResponse(SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);

                int ret = simpleReplyEntity.getRet();

                if (ret == 0) { //验证码发送成功
                setGetMessageState(3);
                } else {
                    String message = simpleReplyEntity.getText();

                    if (ret == 705) {  //该手机已被注册

                        if (StringUtils.isEmpty(message)) {
                            message = "该手机已被注册";
                        }

                        mDialogWarn.showInfo(message, "确定");
                        mDialogWarn.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etPhone.setText("");
                                mDialogWarn.dismiss();
                            }
                        });
                    }
                }

            }
            });
        }
    }

    /**
     * Sends a code gated by the picture captcha. In national mode the account is the prefix, a
     * space and the number; for example "+1" and "5550100" give "+1 5550100".
     */
    private void sendCodeWithCaptcha() {
        String phone = "";

        if (SettingsCache.getInstance().getOpenNational() == 1) {
            phone = tvPhone.getText().toString().trim() + " " + etPhone
                    .getText()
                    .toString()
                    .trim();
        } else {
            phone = etPhone.getText().toString().trim();
        }
        String check = etCheck.getText().toString();



        // A missing captcha stops here with a warning and no request.
        if(StringUtils.isEmpty(check)) {
            warningView.showWarning("请先填写图片验证码");
            return;
        }
        // The old SMS code is cleared before a new one is requested, so next stays disabled until
        // the new code is typed.
        etChecksms.setText("");
        dialog.show();

        if(phone_type == 0) {
            bindPhoneHelper.sendPhoneCode(0, phone, check, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
            handleResponse(simpleReplyEntity);
            }

            @Override
            public void onBefore(Request request) {
            super.onBefore(request);
            }

            @Override
            public void onAfter() {
            super.onAfter();
            dialog.dismiss();
            }


            public void handleResponse(SimpleReplyEntity simpleReplyEntity) {
            super.onSuccess(simpleReplyEntity);

                    try {
                        // On a non-zero reply the captcha image is always reloaded. 705 also shows
                        // a dialog whose confirm clears the captcha, SMS and account fields. Any
                        // other failure also clears the SMS field. Only
                        // Resources.NotFoundException is caught here.
                        int ret = simpleReplyEntity.getRet();
                        if (ret == 0) { //验证码发送成功
                            setGetMessageState(3);
                        } else {
                            String message = simpleReplyEntity.getText();

                            if (ret == 705) {  //该手机已被注册

                                if (StringUtils.isEmpty(message)) {
                                    message = "该手机已被注册";
                                }

                                mDialogWarn.showInfo(message, "确定");
                                mDialogWarn.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refreshCaptcha();
                                        etChecksms.setText("");
                                        etPhone.setText("");
                                        mDialogWarn.dismiss();
                                    }
                                });
                                refreshCaptcha();
                            } else {
                                refreshCaptcha();
                                etChecksms.setText("");
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

            }
            });
        } else {
            // Mail counterpart of the phone captcha request, with identical reply handling.
            bindPhoneHelper.sendEmailCode(0, phone, check, new BaseResultCallback<SimpleReplyEntity>() {
                @Override
                public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                handleResponse(simpleReplyEntity);
                }

                @Override
                public void onBefore(Request request) {
                super.onBefore(request);
                }

                @Override
                public void onAfter() {
                super.onAfter();
                dialog.dismiss();
                }


                public void handleResponse(SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);

                try {
                    int ret = simpleReplyEntity.getRet();
                    if (ret == 0) { //验证码发送成功
                    setGetMessageState(3);
                    } else {
                        String message = simpleReplyEntity.getText();

                        if (ret == 705) {  //该手机已被注册

                            if (StringUtils.isEmpty(message)) {
                                message = "该手机已被注册";
                            }

                            mDialogWarn.showInfo(message, "确定");
                            mDialogWarn.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshCaptcha();
                                    etChecksms.setText("");
                                    etPhone.setText("");
                                    mDialogWarn.dismiss();
                                }
                            });
                            refreshCaptcha();
                        } else {
                            refreshCaptcha();
                            etChecksms.setText("");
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
     * 1、2 可获取验证码，3 发送成功后开始倒计时；倒计时中不改变状态
     */
    private void setGetMessageState(int getMessage) {
        // While a countdown runs every call is ignored, so text watchers cannot re-enable or
        // relabel the button mid-countdown.
        if (mTimer != null) {
            return;
        }
        switch (getMessage) {
            // Cases 1 and 2 both leave the label clickable with the get-code text. Only case 3
            // changes the behavior.
            case 1:
                tvGetMessage.setClickable(true);
                tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                tvGetMessage.setText(com.pelmevex.app89845.R.string.get_sms_code);
                break;
            case 2:

                tvGetMessage.setClickable(true);
                tvGetMessage.setTextColor(Color.parseColor("#507DAF"));
                tvGetMessage.setText(com.pelmevex.app89845.R.string.get_sms_code);
                break;
            case 3:
                tvGetMessage.setClickable(false);
                tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                tvGetMessage.setText("90秒后重获");
                startCountDown();
                break;
            default:
                break;
        }
    }

    private void startCountDown() {
        // A 90,000 ms timer that ticks every 1,000 ms. The label shows whole seconds from integer
        // division; for example, 45,300 ms left shows "45秒后重获".
        mTimer = new CountDownTimer(90000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvGetMessage.setText(millisUntilFinished / 1000 + "秒后重获");
            }

            @Override
            public void onFinish() {
                // mTimer must be cleared before setGetMessageState(2), otherwise that method's
                // guard would return at once and the label would stay unclickable.
                mTimer = null;
                setGetMessageState(2);
            }
        };
        mTimer.start();
    }

    /**
     * Builds the account the same way as sendCodeWithCaptcha, validates it against the prefix in
     * use, checks for empty values, then registers it. Each failed check shows a warning and
     * returns before any request.
     */
    private void verifyCode() {
        String phone;
        if (SettingsCache.getInstance().getOpenNational() == 1) {
            phone = tvPhone.getText().toString().trim() + " " + etPhone
                    .getText()
                    .toString()
                    .trim();
        } else {
            phone = etPhone.getText().toString().trim();
        }
        String smscode = etChecksms.getText().toString();
        SettingsCache.getInstance()
                .getSettings();

        // National mode validates the number against the prefix shown in tvPhone. Otherwise it
        // uses PhoneUtil.DEFAULT_PREFIX. In mail mode the prefix is ignored and the email pattern
        // decides.
        if (SettingsCache.getInstance().getOpenNational() == 1) {
            if (!isValidAccount(tvPhone.getText().toString()
                    .trim(), etPhone.getText().toString())) {
                //手机号不完整
                if(phone_type == 0) {
                    warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                }else{
                    warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }

                return;
            }
        } else {
            if (!isValidAccount(PhoneUtil.DEFAULT_PREFIX, etPhone
                    .getText()
                    .toString())) {
                if(phone_type == 0) {
                    warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                }else{
                    warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        }

        if (StringUtils.isEmpty(phone)) {
            warningView.showWarning("手机号不能为空！");
            return;
        }
        if (StringUtils.isEmpty(smscode)) {
            warningView.showWarning("验证码不能为空！");
            return;
        }

        // The third-party nickname is sent with the account and SMS code. No progress dialog is
        // shown for this request.
        bindPhoneHelper.registerByPhone(phone, smscode, third_login_nickname, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                handleResponse(simpleReplyEntity);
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
            public void onError(Request call, Exception e, int id) {
                // An error is only logged. The user sees no message and stays on this screen.
                if (e != null) {
                    LogUtils.e("verify_code", "" + e.getMessage());
                }
            }


            public void handleResponse(SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);

                // Success opens the profile screen with the composed account under KEY_PHONE and
                // all six third-party extras. Failure reloads the captcha, which also empties
                // etCheck.
                if (simpleReplyEntity.getRet() == 0) {
                    Intent intent = new Intent(mContext, ThirdLoginFillUserInfoActivity.class);
                    intent.putExtra(KEY_PHONE, phone);
                    intent.putExtra("third_login_unionId", mUnionId);
                    intent.putExtra("third_login_open_id", third_login_open_id);
                    intent.putExtra("third_login_type", third_login_type);
                    intent.putExtra("third_login_username", third_login_username);
                    intent.putExtra("third_login_nickname", third_login_nickname);
                    intent.putExtra("third_login_gender", third_login_gender);
                    intent.putExtra("third_login_usericon", third_login_usericon);
                    startActivity(intent);
                } else {
                    refreshCaptcha();
                    etCheck.setText("");
                }

            }
        });

    }



    /**
     * Applies the status bar appearance through the BaseActivity hook.
     */
    @Override
    protected void preCreateSetup() {//设置状态栏颜色
        setBarStatus(false);
        StatusBarUtil.setStatusBarStyle(this);
    }

    /**
     * ButterKnife binds the listed ids to this method. rl_finish reaches it through initView's
     * setOnClickListener, and in national mode tv_country_name is also rebound to this instance
     * there.
     */
    @Override
    @OnClick({R.id.tv_country_name, R.id.tv_get_message, R.id.btn_next, R.id.tv_bind_account, R.id.tv_service})
    public void onClick(View view) {
        // The bundle is only filled and used by the tv_service case.
        Bundle bundle = new Bundle();
        Intent intent ;
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_bind_account:
                // Hands the third-party identity to the existing-account binding screen. The user
                // icon extra is not passed here.
                intent = new Intent(mContext, BindAccountActivity.class);
                intent.putExtra("third_login_username", third_login_username);
                intent.putExtra("third_login_unionId", mUnionId);
                intent.putExtra("third_login_open_id", third_login_open_id);
                intent.putExtra("third_login_type", third_login_type);
                intent.putExtra("third_login_nickname", third_login_nickname);
                intent.putExtra("third_login_gender", third_login_gender);
                mContext.startActivity(intent);
                break;

            case R.id.btn_next:
                verifyCode();
                break;
            case R.id.tv_get_message:
                // Sends nothing when the account is empty. In captcha mode it also requires a
                // captcha first. A status other than 0 or 1 falls through without sending.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (status == 1) {
                    if (StringUtils.isEmpty(etCheck.getText().toString())) {
                        Toast.makeText(mContext, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendCodeWithCaptcha();
                } else if (status == 0) {
                    sendCode();
                }

                break;
            case R.id.tv_country_name:
                // The chosen country returns through onEvent(CountryDetailEntity) on the bus, not
                // as an activity result.
                startActivity(new Intent(this, SelectCountryActivity.class));
                break;

            case R.id.tv_service:
                // Opens the bundled disclaimer page from the app assets in the in-app web view,
                // with two flags for that view.
                bundle.putBoolean("ischeck", false);
                bundle.putBoolean("webview_from_mianze_notice", true);
                JumpUtil.openWebView(mContext,
                        "file:///android_asset" + "/mianzeshenming.html",
                        bundle);
                break;


            default:
                break;

        }
    }


    /**
     * Receives the picked country from the bus. It updates the name and the prefix in tvPhone that
     * later account strings use. The length filter set by initCountry is not changed.
     */
    public void onEvent(CountryDetailEntity countryDetailEntity) {
        if (countryDetailEntity != null) {
            tvCountryName.setText(countryDetailEntity.getCountry());

            String phone_prefix = countryDetailEntity.getMobile_prefix();
            tvPhone.setText(phone_prefix);


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus that initData registered with, so events stop reaching this
        // finished activity.
        MyApplication.getBus().unregister(this);

        ActivityStackManager.getInstance().removeActivity(this);

        // Cancelling stops further onTick calls from writing to the label after the activity is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers the activity with the stack manager on every resume, as initData does at
        // creation.
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * Handles a bus request to reset verification. It loads a fresh captcha image and clears both
     * code fields, which leaves next disabled.
     */
    public void onEvent(ResetVerifyCodeEvent event) {
        refreshCaptcha();
        etCheck.setText("");
        etChecksms.setText("");
    }
}
