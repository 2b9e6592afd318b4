/*
 * Lets a logged-in user bind a phone number or an email address to the account; which one is
 * decided by NetworkUtil.getVerifyType. Setup runs in two stages: initData binds the views and
 * registers for base settings, and onBaseSettingSucceed then sets up the national prefix,
 * listeners and labels, and asks the server whether a picture captcha is needed. The
 * captchaRequired value from that reply decides which send-code method runs and when the send and
 * bind buttons become active. Sending a code starts a 90-second countdown that locks the send
 * button. A successful bind updates the stored user, posts bus events and finishes, and finish
 * reports the result to a web view caller.
 */
package com.pelmevex.app89845.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.login.SelectCountryActivity;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.model.misc.SelectableItem;
import com.pelmevex.app89845.event.AccountBoundEvent;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.login.CountryDetailEntity;
import com.pelmevex.app89845.entity.login.VerifyCodeEntiry;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.PhoneValidator;
import com.squareup.okhttp.Request;

/**
 * Acts as its own click listener (for ButterKnife-bound buttons and for views wired by hand), as
 * the focus listener for the three input fields, and as the base-settings listener that starts the
 * second setup stage.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, SettingsManager.SettingsListener {
    /**
     * toolbar
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * content
     */
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_national)
    LinearLayout ll_national;
    @BindView(R.id.ll_manager)
    LinearLayout ll_manager;
    @BindView(R.id.ll_pic_code)
    LinearLayout ll_pic_code;
    @BindView(R.id.tv_national)
    TextView tv_national;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.edit_check)
    EditText edit_check;
    @BindView(R.id.tv_phone_title)
    TextView tv_phone_title;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.img_check)
    ImageView img_check;
    @BindView(R.id.btn_send_sms)
    Button btn_send_sms;
    @BindView(R.id.edit_sms_code)
    TextView edit_sms_code;
    @BindView(R.id.btn_bind)
    Button btn_bind;
    @BindView(R.id.ll_change_pic)
    LinearLayout ll_change_pic;
    @BindView(R.id.divider_national)
    View divider_national;
    @BindView(R.id.divider_pic_code)
    View divider_pic_code;
    @BindView(R.id.divider_phone)
    View divider_phone;
    @BindView(R.id.divider_sms_code)
    View divider_sms_code;
    /**
     * One dialog is shared by every send and bind request; each request shows it in onBefore and
     * dismisses it in onAfter.
     */
    private ProgressDialog progressDialog;

    /**
     * Set from the server reply in requestVerifyCode. 1 means a 4-character picture code must be
     * entered before a code can be sent or the bind button is enabled; 0 skips it.
     */
    private int captchaRequired = 0;//默认不需要验证码
    /**
     * Non-null exactly while a countdown runs, and updateSendButton ignores every call until
     * onFinish clears it again.
     */
    private CountDownTimer countDownTimer;

    /**
     * Read only in finish, which posts the bind outcome on the bus only when this flag is set.
     */
    private boolean fromWebViewBind = false; // 判断 是否是从webview 跳转进来的
    private String functionName;
    /**
     * True when the base settings enable a national prefix; decides whether the prefix is shown,
     * how the bound number is built and which prefix validation uses.
     */
    private boolean nationalCodeEnabled = false;//判断开启联系方式首位区号

    /**
     * Set to 1 just before finish on a successful bind and reset to 0 on each bind tap, so finish
     * can report success or failure.
     */
    private int bindResult = 0;//0 code fail   1 code success
    /**
     * Both request helpers are created lazily on first use and then reused for later requests.
     */
    private AccountApi<VerifyCodeEntiry> codeRequest;
    private AccountApi<SimpleReplyEntity> bindRequest;
    /**
     * Set only when the screen was opened by an ACTION_VIEW intent as the root of its task;
     * onBackPressed then goes to the main tab instead of just closing.
     */
    private boolean isTaskRoot = false;
    private String tag;
    /**
     * 0 binds a phone, any other value binds an email; almost every label, validation and request
     * below branches on it.
     */
    private int bindType = 0; //0 绑定手机 1 绑定邮箱
    /**
     * The account's current phone, read when settings arrive; whether it is empty picks the
     * bindState sent with the bind request.
     */
    private String userAccount;

    @Override
    protected void preCreateSetup() {

    }

    /**
     * First setup stage; the field-dependent setup waits for onBaseSettingSucceed, which runs
     * through the listener registered at the end.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        // Registration lets onEvent receive country picks; onDestroy unregisters it.
        MyApplication.getBus().register(this);
        bindType = NetworkUtil.getVerifyType();
        toolbar.setContentInsetsAbsolute(0, 0);
        setSlidrCanBack();
        fromWebViewBind = getIntent().getBooleanExtra("webview_bind_phone", false);
        functionName = getIntent().getStringExtra("functionName");
        tag = getIntent().getStringExtra("tag");
        // Created once and reused by every request so that overlapping requests share a single
        // dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(getString(R.string.sending));
        }
        // A logged-out user gets a failed view whose tap opens login, and the early return skips
        // the settings listener; onResume registers it after the user logs in.
        if (mLoadingView != null) {
            mLoadingView.showLoading(false);
            if (!UserSession.getInstance().isLoggedIn()) {
                mLoadingView.showFailed(1122);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }
        }
        // Root-of-task is recorded only for ACTION_VIEW launches; any other launch keeps the
        // default false.
        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    isTaskRoot = true;
                } else {
                    isTaskRoot = false;
                }
            }
        }
        // Until this listener is called, the listeners, labels and captcha check are not set up.
        SettingsManager.getInstance().setBaseSettingListener(this);
    }

    /**
     * Covers the return from the login screen: if the failed view is still shown and the user is
     * now logged in, loading restarts and the settings listener is registered again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //重新登录 普通错误页面处理
        if (mLoadingView != null && mLoadingView.isFailed() && UserSession.getInstance().isLoggedIn()) {
            mLoadingView.showLoading(false);
            SettingsManager.getInstance().setBaseSettingListener(this);
        }
    }

    /**
     * Second setup stage. On success it sets up the prefix, the length filter, the listeners, the
     * captcha check and the labels, in that order; on failure it shows a retry view.
     */
    @Override
    public void onBaseSettingSucceed(boolean success) {
        if (success) {
            // Clearing the listener keeps a later settings callback from running this setup again,
            // which would add duplicate text watchers.
            SettingsManager.getInstance().setBaseSettingListener(null);
            BaseSettingDataEntity baseSetting = SettingsManager.getInstance().getBaseSetting();
            userAccount = UserSession.getInstance().getPhone();
            //判断是否开启首位区号
            if (baseSetting != null && baseSetting.getOpen_national() > 0) {
                nationalCodeEnabled = true;
                ll_national.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                //默认首位区号
                tv_national.setText("" + baseSetting.getDefault_national_country());
                // The prefix is stored in tv_phone_title and read back as the area code when
                // sending and binding. initViewsForBindType leaves this label text in place.
                tv_phone_title.setText("" + baseSetting.getDefault_national_prefix());

                tv_national.setOnClickListener(this);
                divider_national.setVisibility(View.VISIBLE);
            } else {
                divider_national.setVisibility(View.GONE);
            }
            // The maximum length comes from the default prefix; it applies only in phone mode, so
            // email input has no length limit.
            InputFilter[] filters = {new InputFilter.LengthFilter(PhoneValidator.getMaxLength(baseSetting.
                    getDefault_national_prefix()))};
            if (bindType == 0) {
                edit_phone.setFilters(filters);//设置输入长度过滤器
            }
            initListener();//设置点击监听事件
            // Asks whether a picture captcha is needed; the reply shows or hides that row and sets
            // captchaRequired.
            requestVerifyCode();
            // This must run after the national-code branch because it sets tv_phone_title when
            // national mode is off.
            initViewsForBindType();
        } else {
            // Settings failed: a fixed code is shown, and tapping retries by requesting the base
            // setting again.
            if (mLoadingView != null) {
                mLoadingView.showFailed(9998);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingsManager.getInstance().getBaseSetting();
                    }
                });
            }
        }
    }

    /**
     * 设置点击监听事件
     */
    private void initListener() {

        // Each edit re-checks the bind button, then lights the send button (2) or greys it (1).
        // Without a captcha any non-empty text is enough; with one, the captcha box must also hold
        // exactly 4 characters, so "abc" there keeps the button grey.
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindButton();
                if (captchaRequired == 0) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        updateSendButton(2);
                    } else {
                        updateSendButton(1);
                    }
                } else {
                    if (!StringUtils.isEmpty(s.toString()) && (edit_check.getText().toString()).length() == 4) {
                        updateSendButton(2);
                    } else {
                        updateSendButton(1);
                    }
                }

            }
        });
        // The code field only affects the bind button, since sending a code does not depend on it.
        edit_sms_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateBindButton();
            }
        });
        // Clicks and focus changes go to this activity's onClick and onFocusChange; the send
        // button starts grey until the user types.
        ll_manager.setOnClickListener(this);
        edit_phone.setOnFocusChangeListener(this);
        edit_check.setOnFocusChangeListener(this);
        edit_sms_code.setOnFocusChangeListener(this);
        updateSendButton(1);
    }

    /**
     * Sets labels, hint and keyboard type for phone or email. The title label is set only when
     * national mode is off, so a prefix placed there earlier is kept.
     */
    private void initViewsForBindType() {
        if (bindType == 0) {
            // The title is a Chinese format string with the phone or email resource name inserted.
            tvTitle.setText(String.format("绑定%s", getString(R.string.verify_phone)));
            if (!nationalCodeEnabled) {
                tv_phone_title.setText(R.string.verify_phone);
                tv_phone_title.setText(String.format("请输入%s", getString(R.string.verify_phone)));
            }
            tvVerifyCode.setText(String.format("%s验证码", getString(R.string.sms)));
            tvManager.setText(R.string.phone_can_not_receive_code);
            edit_phone.setHint("请输入手机号码");
            edit_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            tvTitle.setText(String.format("绑定%s", getString(R.string.verify_mail)));
            if (!nationalCodeEnabled) {
                tv_phone_title.setText(R.string.verify_mail);
                tv_phone_title.setText(String.format("请输入%s", getString(R.string.verify_mail)));
            }
            tvVerifyCode.setText(String.format("%s验证码", getString(R.string.verify_mail)));
            // Reuses the phone resource text, replacing the Chinese word for mobile with the email
            // resource name.
            tvManager.setText(getString(R.string.phone_can_not_receive_code).replace("手机",getString(R.string.verify_mail)));
            edit_phone.setHint(String.format("请输入%s", getString(R.string.verify_mail)));
            // The text class is combined with the email variation bits.
            edit_phone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }
    //        获取手机是否需要验证码判断

    private void requestVerifyCode() {
        // Shares codeRequest across retries; each failure view's tap calls this method again.
        if (codeRequest == null) {
            codeRequest = new AccountApi<>();
        }
        // The reply is cast and handled in updata; a network error shows the failed view with the
        // error code and a retry tap.
        codeRequest.fetchAccountInfo(new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                updata((VerifyCodeEntiry) response);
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
            public void onError(Request request, Exception e, int code) {
                mLoadingView.showFailed(code);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestVerifyCode();
                    }
                });
            }

            // A ret of 0 applies the captcha flag and re-checks the bind button. Any other ret
            // shows the failed view with that code. In both cases loading is dismissed at the end.
            public void updata(VerifyCodeEntiry result) {
                super.onSuccess(result);

                if (result.getRet() == 0) {
                    // When the value is 1, the captcha row, its refresh tap and its watcher are
                    // set up and the first image is loaded; otherwise the row is hidden.
                    captchaRequired = result.getData().getOpen();
                    updateBindButton();
                    if (captchaRequired == 1) {
                        ll_pic_code.setVisibility(View.VISIBLE);
                        // Tapping the refresh area clears the typed captcha and loads a new image,
                        // so an old answer is not sent with the new picture.
                        ll_change_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                edit_check.setText("");
                                refreshCaptcha();
                            }
                        });
                        // The trimmed captcha text must be exactly 4 characters, with a non-empty
                        // account, for the send button to light; for example, 4 characters but an
                        // empty account keeps it grey.
                        edit_check.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (s.toString().trim().length() == 4 && !StringUtils.isEmpty(edit_phone.getText().toString())) {
                                    updateSendButton(2);
                                } else {
                                    updateSendButton(1);
                                }
                                updateBindButton();
                            }
                        });
                        // 验证码
                        refreshCaptcha();
                    } else {
                        ll_pic_code.setVisibility(View.GONE);
                    }
                } else {
                    // The server's non-zero ret is shown as the failure code, and tapping asks
                    // again.
                    mLoadingView.showFailed(result.getRet());
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestVerifyCode();
                        }
                    });
                }
                // Runs after either branch, so the loading overlay closes once the captcha
                // decision is known.
                mLoadingView.dismissLoading();
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        // Send path without a captcha. The prefix label is read as the area code, and the account
        // is validated before any request is made.
        String code_type = tv_phone_title.getText().toString();//区号
        String auth_code = edit_check.getText().toString();//图形验证码

        String phone_num;
        // National mode here comes from SettingsManager. It builds "prefix account", so prefix
        // label "P" and input "123" send "P 123", and validation uses the label's prefix.
        if (SettingsManager.getInstance().getNationalMode() == 1) {
            phone_num = tv_phone_title.getText().toString().trim() + " " + edit_phone.getText().toString().trim();
            if (!isValidAccount(code_type, edit_phone.getText().toString())) {
                if (bindType == 0)
                    Toast.makeText(mContext, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(mContext, getResources().getString(R.string.mail_num_no_full), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } else {//默认的前缀
            // Without national mode the trimmed input is sent alone and checked against the
            // default prefix, or as an email.
            phone_num = edit_phone.getText().toString().trim();
            if (!isValidAccount(PhoneValidator.DEFAULT_PREFIX,phone_num)) {
                if (bindType == 0)
                    Toast.makeText(mContext, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(mContext, getResources().getString(R.string.mail_num_no_full), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

        // Created here if the captcha-free send runs before any bind attempt.
        if (bindRequest == null) {
            bindRequest = new AccountApi<>();
        }
        if (bindType == 0) {
            // Phone and email sends differ only in the endpoint; both pass the same fixed type
            // value, the account and the captcha text.
            bindRequest.sendPhoneCode(4, phone_num, auth_code, new BaseResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    updata((SimpleReplyEntity) response);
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

                public void updata(SimpleReplyEntity result) {
                    super.onSuccess(result);
                    int resultCode = result.getRet();

                    // ret 0 starts the countdown through updateSendButton(3). Any other ret except
                    // 1009 lights the button again so the user can retry; 1009 leaves the button
                    // as it is.
                    if (resultCode == 0) {
                        updateSendButton(3);
                    } else {
                        String resultText = result.getText() + "";
                        if (resultCode != 1009) {
                            updateSendButton(2);
                        }
                    }
                }
            });
        } else {
            // The email path handles the reply the same way as the phone path.
            bindRequest.sendEmailCode(4, phone_num, auth_code, new BaseResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    updata((SimpleReplyEntity) response);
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

                public void updata(SimpleReplyEntity result) {
                    super.onSuccess(result);
                    int resultCode = result.getRet();

                    if (resultCode == 0) {
                        updateSendButton(3);
                    } else {
                        String resultText = result.getText() + "";
                        if (resultCode != 1009) {
                            updateSendButton(2);
                        }
                    }
                }
            });
        }

    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCodeWithCaptcha() {
        // Send path used when a captcha is required. It validates like requestSmsCode, and any
        // failure loads a new captcha image.
        String phoneString = edit_phone.getText().toString().trim();
        final String code_type = tv_phone_title.getText().toString();//区号
        String auth_code = edit_check.getText().toString();//图形验证码

        String phone_num;
        if (nationalCodeEnabled) {
            phone_num = code_type + " " + phoneString;
        } else {
            phone_num = phoneString;
        }

        // The later national-mode branch sets phone_num again, so the value actually sent depends
        // on SettingsManager's national mode.
        if (SettingsManager.getInstance().getNationalMode() == 1) {
            phone_num = tv_phone_title.getText().toString().trim() + " " + edit_phone.getText().toString().trim();
            if (!isValidAccount(code_type, edit_phone.getText().toString())) {
                if (bindType == 0)
                    Toast.makeText(mContext, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(mContext, getResources().getString(R.string.mail_num_no_full), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } else {//默认的前缀
            phone_num = edit_phone.getText().toString().trim();
            if (!isValidAccount(PhoneValidator.DEFAULT_PREFIX ,phone_num)) {
                if (bindType == 0)
                    Toast.makeText(mContext, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(mContext, getResources().getString(R.string.mail_num_no_full), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        // Logs the send endpoint at error level for debugging.
        LogUtils.logError("url==>", "" + ApiUrls.sendVerifyCodeUrl);

        if (bindRequest == null) {
            bindRequest = new AccountApi<>();
        }
        if (bindType == 0) {
            bindRequest.sendPhoneCode(4, phone_num, auth_code, new BaseResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    updata((SimpleReplyEntity) response);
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

                // A network failure loads a new captcha image before the user tries again.
                @Override
                public void onError(Request request, Exception e, int code) {
                    LogUtils.logError("Error.Response", "请求失败");
                    super.onError(request, e, code);
                    refreshCaptcha();
                }

                // On a non-zero ret other than 1009 the captcha image is reloaded and the button
                // lit again; a 0 starts the countdown.
                public void updata(SimpleReplyEntity result) {
                    super.onSuccess(result);
                    int resultCode = result.getRet();
                    if (resultCode == 0) {
                        updateSendButton(3);
                    } else {
                        String resultText = result.getText() + "";
                        if (resultCode != 1009) {
                            refreshCaptcha();
                            updateSendButton(2);
                        }
                    }
                }
            });
        } else {
            bindRequest.sendEmailCode(4, phone_num, auth_code, new BaseResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    updata((SimpleReplyEntity) response);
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

                // Email failures also load a new captcha image, as the phone path does.
                @Override
                public void onError(Request request, Exception e, int code) {
                    LogUtils.logError("Error.Response", "请求失败");
                    super.onError(request, e, code);
                    refreshCaptcha();
                }

                // Handles email replies the same way as the phone path above.
                public void updata(SimpleReplyEntity result) {
                    super.onSuccess(result);
                    int resultCode = result.getRet();
                    if (resultCode == 0) {
                        updateSendButton(3);
                    } else {
                        String resultText = result.getText() + "";
                        if (resultCode != 1009) {
                            refreshCaptcha();
                            updateSendButton(2);
                        }
                    }
                }
            });
        }
    }

    /**
     * 刷新验证码
     */
    private void refreshCaptcha() {
        // Loads the captcha image from the fixed captcha URL into img_check; it is called on first
        // show, on a tap, and after failed sends.
        ImageLoader.getInstance().displayImage(img_check, ApiUrls.authCodeUrl);
    }

    /**
     * Phone mode passes prefix and account to PhoneValidator. Email mode ignores the prefix and
     * matches the trimmed account against the platform's email pattern.
     */
    private boolean isValidAccount(String prefix, String account) {
        if (bindType == 0) {
            return PhoneValidator.isValid(prefix, account);
        }
        return Patterns.EMAIL_ADDRESS.matcher(account.trim()).matches();
    }

    /**
     * 更新验证码按钮
     *
     * @param type 1 置灰 2 高亮 3 已点击,开始倒计时
     */
    private void updateSendButton(int type) {
        // While a countdown is running every call is ignored, so text edits cannot re-enable or
        // recolour the button mid-countdown.
        if (countDownTimer == null) {
            switch (type) {
                // Grey but still clickable; onClick does its own checks before sending.
                case 1: {
                    btn_send_sms.setClickable(true);
                    btn_send_sms.setTextColor(getResources().getColor(R.color.color_666666));
                    btn_send_sms.setText("获取验证码");
                    break;
                }
                // Same label as the grey state, shown in the highlight colour.
                case 2: {
                    btn_send_sms.setClickable(true);
                    btn_send_sms.setTextColor(getResources().getColor(R.color.color_507daf));
                    btn_send_sms.setText("获取验证码");
                    break;
                }
                // Locks the button, shows 90 seconds and starts the timer; from then on the guard
                // above blocks changes until onFinish.
                case 3: {
                    btn_send_sms.setClickable(false);
                    btn_send_sms.setTextColor(getResources().getColor(R.color.color_666666));
                    btn_send_sms.setText(String.format("%d秒后重获", 90));
                    startCountDown();
                    break;
                }
            }
        }
    }

    /**
     * 开启定时器
     */
    private void startCountDown() {
        // 倒计时90秒
        countDownTimer = new CountDownTimer(90000, 1000) {
            // Shows whole seconds left, truncated: 45500 ms left shows 45, so the first tick after
            // about one second shows 89.
            @Override
            public void onTick(long millisUntilFinished) {
                btn_send_sms.setText(String.format("%d秒后重获", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The timer must be cleared before the call below, or the guard in
                // updateSendButton would block re-enabling the button.
                if (countDownTimer != null) {
                    countDownTimer = null;
                }
                updateSendButton(2);
            }
        };
        // Started only from updateSendButton(3), which runs only when no timer exists, so two
        // countdowns never overlap.
        countDownTimer.start();
    }


    /**
     * ButterKnife sends the finish, send and bind buttons here; ll_manager and tv_national reach
     * this method through setOnClickListener(this) in setup.
     */
    @OnClick({R.id.btn_finish, R.id.btn_send_sms, R.id.btn_bind})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_finish:
                onBackPressed();
                break;
            case R.id.ll_manager: {
                openAdminChat();
                break;
            }
            case R.id.tv_national: {
                startActivity(new Intent(this, SelectCountryActivity.class));
                break;
            }
            // An empty account stops with a toast. When a captcha is required it must be non-empty
            // here; its 4-character length is enforced only by the button colour. A
            // captchaRequired value other than 0 or 1 sends nothing.
            case R.id.btn_send_sms: {
                if (TextUtils.isEmpty(edit_phone.getText())) {
                    Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (captchaRequired == 1) {//需要验证码
                    if (TextUtils.isEmpty(edit_check.getText().toString())) {
                        Toast.makeText(mContext, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    requestSmsCodeWithCaptcha();
                } else if (captchaRequired == 0) {
                    requestSmsCode();
                }
                break;
            }
            case R.id.btn_bind:
                // Cleared on every attempt so that a failed or abandoned attempt reports 0 in
                // finish.
                bindResult = 0;
                bindAccount();
                break;

        }
    }

    /**
     * 联系人工客服
     */
    private void openAdminChat() {
        // Quick double taps are dropped, logged-out users go to login, and otherwise a chat opens
        // with the admin uid, name and icon from the base settings.
        if (ScreenUtil.isFastDoubleClick()) {
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        BaseSettingDataEntity baseSettingDataEntity = SettingsManager.getInstance().getBaseSetting();
        if (baseSettingDataEntity != null) {
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("uid", String.valueOf(baseSettingDataEntity.getAdmin_uid()));
            intent.putExtra("nickname", baseSettingDataEntity.getAdmin_username());
            intent.putExtra("headimagename", baseSettingDataEntity.getAdmin_icon());
            mContext.startActivity(intent);
        } else {
            // Without base settings there is no admin to chat with, so only a toast is shown.
            Toast.makeText(mContext, "数据初始化失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 绑定手机号
     */
    private void bindAccount() {

        // Checks login, validates the input in a fixed order (empty account, account format for
        // the active prefix mode, empty code), then sends either a phone bind or an email verify
        // request.
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        // The raw text is validated and stored; the national prefix label supplies the code sent
        // with it.
        final String phoneNumber = edit_phone.getText().toString();
        final String country = tv_national.getText().toString();
        final String code = tv_phone_title.getText().toString();
        String inputCode = edit_sms_code.getText().toString();
        int bindState;
        // An empty current account sends bindState 1, and any existing account sends 3.
        if (TextUtils.isEmpty(userAccount)) {
            bindState = 1;
        } else {
            bindState = 3;
        }
        if (StringUtils.isEmpty(phoneNumber.trim())) {
            Toast.makeText(mContext, R.string.input_phone, Toast.LENGTH_SHORT).show();
            return;
        } else if ((nationalCodeEnabled && !isValidAccount(code, phoneNumber))) {
            if (bindType == 0)
                Toast.makeText(mContext, R.string.mobile_num_no_full, Toast.LENGTH_SHORT).show();
            else {
                Toast.makeText(mContext, R.string.mail_num_no_full, Toast.LENGTH_SHORT).show();
            }
            return;
        } else if ((!nationalCodeEnabled && !isValidAccount(PhoneValidator.DEFAULT_PREFIX, phoneNumber))) {
            if (bindType == 0)
                Toast.makeText(mContext, R.string.mobile_num_no_full, Toast.LENGTH_SHORT).show();
            else {
                Toast.makeText(mContext, R.string.mail_num_no_full, Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (StringUtils.isEmpty(inputCode)) {
            Toast.makeText(mContext, R.string.input_sms_code, Toast.LENGTH_SHORT).show();
            return;
        }

        if (bindRequest == null) {
            bindRequest = new AccountApi<>();
        }
        String phoneStr;
        // 旧账号带区号,每次提交都从原账号拼接
        String oldAccount = userAccount;
        // With a prefix, the new account is "code number", e.g. code "44" and number "7700" give
        // "44 7700". The old account gets the stored intel code in front when there is one.
        if (nationalCodeEnabled) {
            phoneStr = code + " " + phoneNumber;
            if (!TextUtils.isEmpty(UserSession.getInstance().getIntelCode())) {
                oldAccount = UserSession.getInstance().getIntelCode() + " " + userAccount;
            }
        } else {
            phoneStr = phoneNumber;
        }
        if (bindType == 0) {
            // The phone bind sends bindState, old account, new account and the entered code.
            bindRequest.bindPhone(bindState, oldAccount, phoneStr, inputCode, new BaseResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    updata((SimpleReplyEntity) response);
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


                public void updata(SimpleReplyEntity result) {
                    super.onSuccess(result);
                    int resultCode = result.getRet();

                    // On ret 0 the cached user takes the new phone. Country and intel code are
                    // stored only when a prefix was used and cleared otherwise, then saved before
                    // the bind info refresh and the bus event.
                    if (resultCode == 0) {
                        UserDataEntity dataEntity = UserSession.getInstance().getUser();
                        dataEntity.setPhone("" + phoneNumber);
                        if (nationalCodeEnabled) {
                            dataEntity.setCountry("" + country);
                            dataEntity.setIntelCode("" + code);
                        } else {
                            dataEntity.setCountry("");
                            dataEntity.setIntelCode("");
                        }
                        dataEntity.save();
                        SettingsManager.getInstance().refreshBindInfo();
                        MyApplication.getBus().post(new AccountBoundEvent());
                        Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                        bindResult = 1;
                        // Passes a fixed result code to the calling activity, then finishes with
                        // bindResult already 1 so finish reports success.
                        setResult(109);
                        finish();
                    }
                }
            });
        } else {
            // The email path sends no old account, only bindState, the new address and the code.
            bindRequest.verifyEmailCode(bindState, phoneStr, inputCode, new BaseResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    updata((SimpleReplyEntity) response);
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

                public void updata(SimpleReplyEntity result) {
                    super.onSuccess(result);
                    int resultCode = result.getRet();

                    if (resultCode == 0) {
                        UserDataEntity dataEntity = UserSession.getInstance().getUser();
                        // Stores the typed text as the user's email; the rest follows the phone
                        // success path.
                        dataEntity.setEmail("" + phoneNumber);
                        dataEntity.save();
                        SettingsManager.getInstance().refreshBindInfo();
                        MyApplication.getBus().post(new AccountBoundEvent());
                        Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                        bindResult = 1;
                        setResult(109);
                        finish();
                    }
                }
            });
        }

    }

    /**
     * Receives the bus event sent after a country is picked in SelectCountryActivity. It updates
     * the shown country and prefix and, in phone mode, resizes the input limit to the new prefix.
     */
    public void onEvent(CountryDetailEntity entity) {
        // A null entity is ignored. Otherwise country and prefix labels are replaced, and in phone
        // mode the input length limit is recomputed for the new prefix.
        if (entity != null) {
            tv_national.setText(entity.getCountry());
            String intelCode = entity.getMobile_prefix();
            tv_phone_title.setText(intelCode);
            InputFilter[] filters = {new InputFilter.LengthFilter(PhoneValidator.getMaxLength(entity.getMobile_prefix()))};
            if (bindType == 0) {
                edit_phone.setFilters(filters);//设置输入长度过滤器
            }
        }
    }

    /**
     * Enables bind only when account and code are both non-empty and, if a captcha is required,
     * the trimmed captcha is non-empty too; enabled and clickable always change together.
     */
    private void updateBindButton() {
        if (TextUtils.isEmpty(edit_phone.getText()) || TextUtils.isEmpty(edit_sms_code.getText())) {
            btn_bind.setEnabled(false);
            btn_bind.setClickable(false);
        } else {
            if (captchaRequired == 1) {
                if (!TextUtils.isEmpty(edit_check.getText().toString().trim())) {
                    btn_bind.setClickable(true);
                    btn_bind.setEnabled(true);
                } else {
                    btn_bind.setEnabled(false);
                    btn_bind.setClickable(false);

                }
            } else {
                btn_bind.setEnabled(true);
                btn_bind.setClickable(true);
            }
        }

    }

    /**
     * The screen is finished first; then, for web view launches only, a SelectableItem with the
     * caller's tag, the outcome and functionName as its note is posted on the bus.
     */
    @Override
    public void finish() {
        super.finish();
        LogUtils.logError("BindPhoneActivity", "finish");
        if (fromWebViewBind) {
            SelectableItem selectableItem = new SelectableItem(tag);
            // bindResult is only ever 0 or 1, so exactly one of these branches sets the selection.
            if (bindResult == 1) {
                selectableItem.setSelected(true);
            } else if (bindResult == 0) {
                selectableItem.setSelected(false);
            }
            selectableItem.setNote("" + functionName);
            MyApplication.getBus().post(selectableItem);
        }
    }

    /**
     * Unregisters from the bus and stops any running countdown, so later ticks do not update the
     * views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * A root-of-task launch from a link goes to the main tab instead of leaving the app; otherwise
     * it finishes, which also reports to a web view caller.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot) {
            backToMainTab();
        } else {
            finish();
        }
    }


    /**
     * Each of the three input fields colours its own divider: the selected colour while focused,
     * the unselected colour otherwise.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.edit_phone: {
                if (hasFocus) {
                    divider_phone.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    divider_phone.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));

                }
                break;
            }
            case R.id.edit_check: {
                if (hasFocus) {
                    divider_pic_code.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    divider_pic_code.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));

                }
                break;
            }
            case R.id.edit_sms_code: {
                if (hasFocus) {
                    divider_sms_code.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    divider_sms_code.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));

                }
                break;
            }
        }
    }
}
