/*
 * Runs a phone-number login screen where the user requests an SMS code and then submits the phone
 * and code. initData binds the views, initView sets up the third-party buttons and the text
 * watchers, and isAllowOpenImageVerify asks the server whether an image captcha is also required.
 * The reply sets imageVerifyOpen, which the watchers and requestSmsCode then read. The SMS button
 * moves through three states in setSmsButtonState, and while countDownTimer is non-null every
 * state change is ignored. On a successful login the code waits one second, replaces all local
 * session data with the returned user, posts an IndexState event and closes.
 */
package com.pelmevex.app89845.activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.UsersEntity;
import com.pelmevex.app89845.entity.login.VerifyCodeEntiry;
import com.pelmevex.app89845.js.CookieUtil;
import com.pelmevex.app89845.js.system.SystemCookieUtil;
import com.pelmevex.app89845.util.ActivityStack;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.ThirdPartyLogin;
import com.pelmevex.app89845.util.UserSession;
import com.dd.processbutton.iml.ActionProcessButton;
import com.squareup.okhttp.Request;

/**
 * The click cases are dispatched by view id in onClick, so every view wired in bindClickListeners
 * needs a matching case there.
 */
public class QuickLoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_password_login)
    TextView tv_password_login;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.btn_sms)
    Button btn_sms;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    @BindView(R.id.icon_phone)
    ImageView icon_phone;
    @BindView(R.id.icon_code)
    ImageView icon_code;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_login)
    ActionProcessButton btn_login;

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

    @BindView(R.id.con)
    RelativeLayout rl_thirdlogin_tip;
    @BindView(R.id.ll_third)
    LinearLayout ll_third;
    @BindView(R.id.rl_check)
    RelativeLayout rl_check;
    @BindView(R.id.view_check)
    View view_check;
    @BindView(R.id.imv_check)
    ImageView imv_check;
    @BindView(R.id.et_check)
    EditText et_check;
    @BindView(R.id.icon_check)
    ImageView icon_check;

    /**
     * Created once in initView and reused for every SMS request, so requestSmsCode must not run
     * before initView.
     */
    private AccountApi<SimpleReplyEntity> smsRequest;
    /**
     * Non-null only while a countdown runs; setSmsButtonState ignores all calls in that time, and
     * onFinish resets it to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Replaced on each third-party button click; onDestroy dismisses the progress of the most
     * recent instance only.
     */
    private ThirdPartyLogin thirdPartyLogin;
    private AccountApi<VerifyCodeEntiry> verifyCodeRequest;
    /**
     * Stays 0 until the server reply arrives, so the watchers treat the captcha as off until then;
     * 1 makes the SMS button also need a 4-character captcha and sends that captcha with the SMS
     * request.
     */
    private int imageVerifyOpen = 0; //是否启用图片验证

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setIsShowLoadingView(false);
        setContentView(R.layout.activity_quick_login);
        // Must come before any use of the bound fields, because every view field below stays null
        // until binding.
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Pushed here and again in every onResume, and removed in onDestroy.
        ActivityStack.getInstance().push(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //隐藏软键盘

        //设置Toolbar
        toolbar.setTitle("");
        // getSupportActionBar returns the toolbar only after this call, so the next line depends
        // on this order.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        // setFormEnabled switches the progress between 0 and 1, so the button shows a running
        // animation while a login request is in flight.
        btn_login.setMode(ActionProcessButton.Mode.ENDLESS);

        // initView runs before the captcha query so that smsRequest and the watchers exist before
        // the reply can change imageVerifyOpen.
        bindClickListeners();
        initView();
        isAllowOpenImageVerify();
    }


    //判断短信是否开启图片验证码
    public void isAllowOpenImageVerify() {
        verifyCodeRequest = new AccountApi<>();
        // The reply decides whether the captcha row is shown; onSuccess passes it to the helper
        // below.
        verifyCodeRequest.fetchAccountInfo(new BaseResultCallback<VerifyCodeEntiry>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(VerifyCodeEntiry userAccountInfo) {
                handleVerifyCodeResponse(userAccountInfo);
            }

            // The base onSuccess is called from here, not from onSuccess itself, so base handling
            // still runs once per reply.
            public void handleVerifyCodeResponse(VerifyCodeEntiry verifyCodeEntiry) {
                super.onSuccess(verifyCodeEntiry);
                // Any exception while reading the reply, such as a missing data part, is printed,
                // and the captcha row keeps its layout default.
                try {
                    imageVerifyOpen = verifyCodeEntiry.getData().getOpen();
                    //判断手机验证是否开启  0：不需要验证  1：需要验证
                    if (imageVerifyOpen == 1) {
                        rl_check.setVisibility(View.VISIBLE);
                        view_check.setVisibility(View.VISIBLE);
                        // Tapping the captcha image loads a new one, so the user can get a fresh
                        // image to read.
                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadImageVerifyCode();
                            }
                        });
                        loadImageVerifyCode();
                    } else {
                        rl_check.setVisibility(View.GONE);
                        view_check.setVisibility(View.GONE);

                    }
                    mLoadingView.dismissLoadingView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Loads the captcha image from one fixed URL into imv_check, both on first display and on each
     * tap.
     */
    private void loadImageVerifyCode() {

        ImageLoader.getInstance().display(imv_check, ApiUrls.authCodeUrl);


    }

    /**
     * Shows third-party login buttons for the enabled platforms, then sets
     * up the SMS button and the input watchers.
     */
    private void initView() {

        boolean isOpenQQ = ScreenUtil.isFeatureEnabled(R.string.has_qq);
        boolean isOpenWeixin = ScreenUtil.isFeatureEnabled(R.string.has_weixin);
        boolean isOpenWeibo = ScreenUtil.isFeatureEnabled(R.string.has_weibo);

        // The tip and the button row are shown only if at least one platform is enabled; otherwise
        // both are hidden and no button state below is touched.
        if (isOpenQQ || isOpenWeixin || isOpenWeibo) {
            rl_thirdlogin_tip.setVisibility(View.VISIBLE);
            ll_third.setVisibility(View.VISIBLE);
            if (!isOpenQQ) btnQq.setVisibility(View.GONE);
            else btnQq.setVisibility(View.VISIBLE);
            // view_right belongs with the Weixin button and view_left with the Weibo button, so
            // each divider is shown or hidden with its button.
            if (!isOpenWeixin) {
                btnWeixin.setVisibility(View.GONE);
                view_right.setVisibility(View.GONE);
            } else {
                btnWeixin.setVisibility(View.VISIBLE);
                view_right.setVisibility(View.VISIBLE);
            }


            if (!isOpenWeibo) {
                btnWeibo.setVisibility(View.GONE);
                view_left.setVisibility(View.GONE);
            } else {
                btnWeibo.setVisibility(View.VISIBLE);
                view_left.setVisibility(View.VISIBLE);
            }

            // Without QQ, a single remaining button should have no divider. With only Weibo
            // enabled, view_left is first shown and then hidden here, and with only Weixin
            // enabled, view_right is hidden. With Weibo and Weixin both enabled, both dividers
            // stay.
            if (btnQq.getVisibility() == View.GONE) {
                if (btnWeibo.getVisibility() == View.VISIBLE && btnWeixin.getVisibility() == View.GONE) {
                    view_left.setVisibility(View.GONE);
                } else if (btnWeibo.getVisibility() == View.GONE && btnWeixin.getVisibility() == View.VISIBLE) {
                    view_right.setVisibility(View.GONE);
                }
            }

        } else {
            rl_thirdlogin_tip.setVisibility(View.GONE);
            ll_third.setVisibility(View.GONE);
        }


        smsRequest = new AccountApi<>();
        // The SMS button starts unclickable until a full phone number is typed.
        setSmsButtonState(BUTTON_STATE_0);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a captcha, the button enables at exactly 11 trimmed characters. With a
                // captcha, it also needs exactly 4 characters in et_check, so 11 digits with "ab1"
                // leave it disabled.
                if (imageVerifyOpen == 0) {
                    if (s.toString().trim().length() == 11) {
                        // Has no effect during a countdown, since setSmsButtonState ignores calls
                        // while countDownTimer is set.
                        setSmsButtonState(BUTTON_STATE_1);
                    } else {
                        setSmsButtonState(BUTTON_STATE_0);
                    }
                } else {
                    if (s.toString().trim().length() == 11 && et_check.getText().toString().length() == 4) {
                        setSmsButtonState(BUTTON_STATE_1);
                    } else {
                        setSmsButtonState(BUTTON_STATE_0);
                    }
                }

                // Only the icon changes with the field's emptiness; the content is not checked
                // here.
                if (StringUtils.isEmpty(s.toString())) {
                    icon_phone.setBackgroundResource(R.mipmap.ic_quick_phone_normal);
                } else {
                    icon_phone.setBackgroundResource(R.mipmap.ic_quick_phone_enable);
                }

            }
        });

        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    icon_code.setBackgroundResource(R.mipmap.ic_quick_code_normal);
                } else {
                    icon_code.setBackgroundResource(R.mipmap.ic_quick_code_enable);
                }
            }
        });

        et_check.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    icon_check.setBackgroundResource(R.mipmap.ic_quick_pic_normal);
                } else {
                    icon_check.setBackgroundResource(R.mipmap.ic_quick_pic_enable);
                }


                // Mirrors the phone watcher from the captcha side, so the button enables as soon
                // as whichever field is completed last becomes valid.
                if (s.toString().trim().length() == 4 && et_phone.getText().toString().length() == 11) {
                    setSmsButtonState(BUTTON_STATE_1);
                } else {
                    setSmsButtonState(BUTTON_STATE_0);
                }


            }
        });

    }

    private void bindClickListeners() {
        tv_password_login.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        btn_sms.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btnQq.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnWeixin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_password_login:
            // Both the password-login link and the close area simply finish, returning to whatever
            // screen started this one.
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_regist:
                startActivity(new Intent(this, RegistIdentifyPhoneActivity.class));
                break;
            case R.id.tv_forget:
                Bundle bundle;
                bundle = new Bundle();
                // The flag travels in the bundle to the web page opener alongside the
                // find-password URL.
                bundle.putBoolean("type_find_password", true);
                IntentLauncher.openWebUrl(this,
                        getResources().getString(R.string.find_password_url), bundle);
                break;
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.btn_sms:
                requestSmsCode();
                break;
            case R.id.btn_weibo:
                // A resource string equal to exactly "true" makes the platform open a web page
                // instead of the SDK authorization; this same pattern repeats for QQ and Weixin.
                if (getString(R.string.weibo_web).equals("true")) {
                    String url = mContext.getString(R.string.weibo_web_url);
                    IntentLauncher.openWebUrl(mContext, url, null);
                } else {
                    String support = getString(R.string.support_sso_weibo);
                    // The negation of support_sso_weibo is passed. Boolean.valueOf is true only
                    // for "true" in any letter case, so a value such as "yes" passes true.
                    thirdPartyLogin = new ThirdPartyLogin(SinaWeibo.NAME, mContext, !Boolean.valueOf(support), this);
                    thirdPartyLogin.authorize();
                }
                break;
            case R.id.btn_qq:
                if (getString(R.string.qq_web).equals("true")) {
                    String url = mContext.getString(R.string.qq_web_url);
                    IntentLauncher.openWebUrl(mContext, url, null);
                } else {
                    String support = getString(R.string.support_sso_qq);
                    thirdPartyLogin = new ThirdPartyLogin(QQ.NAME, mContext, !Boolean.valueOf(support), this);
                    thirdPartyLogin.authorize();
                }
                break;
            case R.id.btn_weixin:
                if (getString(R.string.weixin_web).equals("true")) {
                    String url = mContext.getString(R.string.weixin_web_url);
                    IntentLauncher.openWebUrl(mContext, url, null);
                } else {
                    // The Weixin SDK path first checks that the app is installed, showing a toast
                    // and returning early if not; QQ and Weibo have no such check.
                    if (!ScreenUtil.isAppInstalled(mContext, mContext.getString(R.string.wechat_package_name))) {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.remind_install_wechat), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String supportSso = getString(R.string.support_sso_weixin);
                    thirdPartyLogin = new ThirdPartyLogin(Wechat.NAME, mContext, !Boolean.valueOf(supportSso), this);
                    thirdPartyLogin.authorize();
                }
                break;
        }
    }

    /**
     * Checks only that both fields are non-empty; the code length is not checked.
     */
    private void submitLogin() {
        String phone = et_phone.getText().toString().trim();
        String code = et_verify_code.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "手机号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(code)) {
            Toast.makeText(mContext, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Locks the inputs and starts the button progress before the request; requestLogin
        // re-enables them on error or a non-zero ret.
        setFormEnabled(false);
        requestLogin(phone, code);
    }

    private void requestLogin(String phone, String code) {
        AccountApi<UsersEntity> accountApi = new AccountApi<>();
        accountApi.verifyPhoneCode(phone, code, new BaseResultCallback<UsersEntity>() {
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
                // A network failure re-enables the form so the user can retry.
                setFormEnabled(true);
            }

            @Override
            public void onSuccess(final UsersEntity usersEntity) {
                handleLoginResponse(usersEntity);
            }

            public void handleLoginResponse(final UsersEntity usersEntity) {
                super.onSuccess(usersEntity);
                // The one-second delay runs on the UI thread through the button's handler, so the
                // views can be changed safely inside run.
                btn_login.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (usersEntity != null) {
                            // On ret 0, the settings, both cookie stores, the cached forum list
                            // and the user session are cleared before the new user is saved, so no
                            // data from an earlier account remains. The received count is then
                            // posted as an IndexState event and the screen closes.
                            if (usersEntity.getRet() == 0) {
                                SettingsManager.getInstance().clearSettings();
                                CookieUtil.removeCookie(mContext);
                                SystemCookieUtil.removeCookie(mContext);
                                MyApplication.getInstance().getParentForumsList().clear();
                                UserSession.getInstance().clearUser();
                                usersEntity.getData().save();
                                IndexState indexState = new IndexState();
                                indexState.setCount(usersEntity.getData().getHas_received());
                                MyApplication.getBus().post(indexState);
                                finish();
                            } else {
                                setFormEnabled(true);
                            }
                        }
                    }
                }, 1000);

            }
        });
    }

    private void requestSmsCode() {

        // The phone is not trimmed here, unlike in the watchers, so exactly 11 raw characters are
        // required.
        String phone = et_phone.getText().toString();
        //条件判断入参
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(mContext, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays null when the captcha is off, and loginByCode then receives null as the code.
        String code = null;
        if (imageVerifyOpen == 1) {
            code = et_check.getText().toString();
            if (StringUtils.isEmpty(code)) {
                Toast.makeText(mContext, getResources().getString(R.string.check_verify_code), Toast.LENGTH_LONG).show();
                return;
            }
        }

        smsRequest.loginByCode(phone,code, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                handleSmsResponse(simpleReplyEntity);
            }

            public void handleSmsResponse(SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);
                try {
                    // Only ret 0 starts the countdown; any other ret leaves the button clickable
                    // for another attempt.
                    if (simpleReplyEntity.getRet() == 0) {
                        setSmsButtonState(BUTTON_STATE_2);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The values are only compared in setSmsButtonState's switch; nothing else depends on the
     * numbers themselves.
     */
    private final static int BUTTON_STATE_0 = 1;//不可点，背景色灰色
    private final static int BUTTON_STATE_1 = 2;//可点，背景色蓝色
    private final static int BUTTON_STATE_2 = 3;//不可点，背景色灰色，倒计时

    /**
     * The null check makes every call a no-op during a countdown, so the text watchers cannot
     * overwrite the countdown text or re-enable the button early.
     */
    private void setSmsButtonState(final int state) {
        if (countDownTimer == null) {
            switch (state) {
                case BUTTON_STATE_0:
                    btn_sms.setClickable(false);
                    btn_sms.setBackgroundResource(R.drawable.selector_btn_send_sms);
                    btn_sms.setText(R.string.get_sms_code);

                    break;
                case BUTTON_STATE_1:
                    btn_sms.setClickable(true);
                    btn_sms.setBackgroundResource(R.drawable.selector_btn_send_sms);
                    btn_sms.setText(R.string.get_sms_code);

                    break;
                case BUTTON_STATE_2:
                    btn_sms.setClickable(false);
                    btn_sms.setBackgroundResource(R.drawable.shape_btn_sending_sms);
                    // The text is set before the timer starts, so the label reads 90 seconds
                    // before the first tick.
                    btn_sms.setText("(" + 90 + ")" + "重新发送");
                    startCountDown();


                    break;
                default:
                    break;
            }
        }
    }

    private void startCountDown() {
        // Runs for 90000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45999 ms left shows "(45)".
                btn_sms.setText("(" + millisUntilFinished / 1000 + ")" + "重新发送");
            }

            @Override
            public void onFinish() {
                // The field is cleared first; otherwise the guard in setSmsButtonState would
                // ignore the next call and the button would stay unclickable. The button is
                // re-enabled whatever the phone field then holds.
                countDownTimer = null;
                setSmsButtonState(BUTTON_STATE_1);
            }
        };

        countDownTimer.start();

    }

    /**
     * The SMS button, the close area and the password-login link are left unchanged here. Only the
     * listed inputs and the progress of the login button are toggled.
     */
    private void setFormEnabled(boolean enabled) {
        try {
            if (enabled) {
                btn_login.setProgress(0);
                toolbar.setEnabled(true);
                et_phone.setEnabled(true);
                et_check.setEnabled(true);
                et_verify_code.setEnabled(true);
                tv_regist.setEnabled(true);
                tv_forget.setEnabled(true);
                btnQq.setEnabled(true);
                btnWeibo.setEnabled(true);
                btnWeixin.setEnabled(true);
            } else {
                btn_login.setProgress(1);
                toolbar.setEnabled(false);
                et_phone.setEnabled(false);
                et_check.setEnabled(false);
                et_verify_code.setEnabled(false);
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
    public void onBackPressed() {
        // Closes the screen directly instead of running the default back handling.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);

        // Cancelling stops further ticks from writing to the button after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Hides any progress still shown by the most recent third-party authorization.
        if (thirdPartyLogin != null) {
            thirdPartyLogin.dismissProgress();
        }

    }
}
