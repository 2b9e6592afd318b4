/*
 * Runs a sign-in screen that accepts a user name and password, and also starts QQ, WeChat and
 * Weibo sign-in, either through a web page or through ThirdPartyLogin. It lists previously saved
 * accounts in a drop-down, where each can be refilled or deleted. initData reads the launching
 * Intent, binds the views, registers on the app bus and calls initView, which builds the dialogs,
 * sets widget visibility and prefills the fields from AccountManager. Password sign-in runs from
 * attemptLogin to login to a delayed response handler. Third-party results arrive as a
 * ThirdLoginEvent on the bus and go through thirdLogin. Both success paths end in finishToMain,
 * and every exit goes through onBackPressed, which may post a KeyValuePair before finishing.
 */
package com.pelmevex.app89845.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.pelmevex.app89845.activity.adapter.LoginDropDownAdapter;
import com.pelmevex.app89845.activity.login.LoginSmsActivity;
import com.pelmevex.app89845.activity.login.RegistIdentifyPhoneActivity;
import com.pelmevex.app89845.activity.login.RegistUserInfoActivity;
import com.pelmevex.app89845.activity.login.ThirdLoginBindPhoneActivity;
import com.pelmevex.app89845.activity.login.ThirdLoginFillUserInfoActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.KeyValuePair;
import com.pelmevex.app89845.event.ValueHolder;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.ChatLoginEvent;
import com.pelmevex.app89845.event.webview.login.ThirdLoginEvent;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.UsersEntity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.login.UserLoginEntity;
import com.pelmevex.app89845.util.AccountManager;
import com.pelmevex.app89845.util.AccountUtil;
import com.pelmevex.app89845.util.ActivityStack;
import com.pelmevex.app89845.util.ActivityTracker;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.ThirdPartyLogin;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.ClearableEditText;
import com.pelmevex.app89845.wedgit.WarningView;
import com.pelmevex.app89845.wedgit.dialog.SingleButtonDialog;
import com.pelmevex.app89845.wedgit.ConfirmDialog;
import com.pelmevex.app89845.wedgit.PromptDialog;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * The activity is its own click listener: bindListeners points every tappable widget here, and
 * onClick switches on the view id.
 */
public class LoginActivity extends BaseActivity  implements View.OnClickListener {
    @BindView(R.id.et_userName)
    ClearableEditText etUserName;
    @BindView(R.id.et_password)
    ClearableEditText etPassword;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.btn_qq)
    ImageView btnQq;
    @BindView(R.id.btn_weixin)
    ImageView btnWeixin;
    @BindView(R.id.btn_weibo)
    ImageView btnWeibo;
    @BindView(R.id.regist)
    TextView tvRegister;
    @BindView(R.id.forget)
    TextView tvForget;
    @BindView(R.id.rl_thirdlogin_tip)
    RelativeLayout rlThirdloginTip;
    @BindView(R.id.ll_third)
    LinearLayout llThird;
    @BindView(R.id.btn_login)
    VariableStateButton btnLogin;
    @BindView(R.id.image_dropdown)
    ImageView imageDropdown;
    @BindView(R.id.rl_drop)
    RelativeLayout rlDrop;
    @BindView(R.id.tv_sms_login)
    TextView tvSmsLogin;
    @BindView(R.id.warning_view)
    WarningView warningView;
    @BindView(R.id.view_divider_username)
    View vEditUsername;
    @BindView(R.id.view_divider_pwd)
    View vEditPassword;
    @BindView(R.id.ll_name)
    LinearLayout linearName;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.view_right)
    View viewRight;

    /**
     * Holds this activity so anonymous callbacks can pass it as the last argument when they
     * construct ThirdPartyLogin.
     */
    private Activity activity;

    /**
     * functionName and tag come from Intent extras and are read only in onBackPressed, where they
     * become the KeyValuePair posted when needCallback is set.
     */
    private String functionName;
    private String tag;
    /**
     * Starts false and is set after the first failed password attempt shows its Snackbar, so later
     * failures can take the failDialog branch when the network type is 0.
     */
    private boolean failureShown = false;
    /**
     * The fill_account extra overrides this. When it is false the saved-account drop-down is still
     * built, but no entry is copied into the fields.
     */
    private boolean fillAccount = true;//账号密码默认填充
    /**
     * Taken from the isNeedCakkback extra in initData.
     */
    private boolean needCallback = false;//登录成功是否需要回调
    /**
     * Created only in showLoginDropDown, so it stays null when no other saved account is left
     * after filtering; the rl_drop click checks for null before using it.
     */
    private PopupWindow dropDownPopup;
    /**
     * Replaced on every SDK-based QQ, WeChat or Weibo tap, so it always refers to the most recent
     * authorization.
     */
    private ThirdPartyLogin thirdPartyAuth;
    /**
     * Built once in initView and filled with texts and button listeners by the password-failure
     * branch of login.
     */
    private PromptDialog failDialog;
    /**
     * Spinner for third-party sign-in: shown in thirdLogin's onBefore and dismissed in its
     * onAfter.
     */
    private ProgressDialog authProgressDialog;
    /**
     * Shown when login starts. It is dismissed by onError and by every ret branch of the delayed
     * response handler.
     */
    private ProgressDialog loginProgressDialog;
    /**
     * Used only by thirdLogin; each password login builds its own AccountApi instead.
     */
    private AccountApi<UsersEntity> loginRequest;
    /**
     * Created once so onEvent can show it and thirdLogin's onAfter can cancel the same toast.
     */
    private Toast authToast;
    /**
     * Defaults to true when the check_login extra is absent; in that case a user who is already
     * signed in gets a toast and onBackPressed.
     */
    private boolean checkLogin = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After the signed-in check calls onBackPressed, initData still goes on with the layout
        // and binding below.
        checkLogin = getIntent().getBooleanExtra("check_login", true);
        if (checkLogin && UserSession.getInstance().isLoggedIn()) {
            Toast.makeText(this, "您已登录", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
        setContentView(R.layout.activity_password_login);
        // Removes this screen from ActivityStack here; onResume pushes it again and onDestroy
        // removes it.
        ActivityStack.getInstance().remove(this);
        setSlidrCanBack();
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        activity = this;
        // These extras must be read before initView, because initView uses fillAccount to decide
        // whether to prefill the first saved account.
        fillAccount = getIntent().getBooleanExtra("fill_account", true);
        needCallback = getIntent().getBooleanExtra("isNeedCakkback", false);
        functionName = getIntent().getStringExtra("functionName");
        tag = getIntent().getStringExtra("tag");
        initView();
        // An explicit username extra overrides the saved-account prefill that initView just did:
        // the name is replaced and the password emptied, with the cursor placed at the end of the
        // name.
        String username=getIntent().getStringExtra("username");
        if(!StringUtils.isEmpty(username)){
            etUserName.setText(username);
            etUserName.setSelection(username.length());
            etPassword.setText("");
        }
        // Runs last, so the hint it sets replaces the one initView chose from getLoginMode.
        initUserNameHint();
    }

    private void initUserNameHint() {
        // When getNetworkType returns 0 the hint gets the phone suffix and the SMS-login link is
        // shown. Any other value uses the mail suffix and hides the link.
        if (NetworkUtil.getNetworkType() == 0) {
            etUserName.setHint(getString(R.string.enter_username) + getString(R.string.verify_phone));
            tvSmsLogin.setVisibility(View.VISIBLE);
        } else {
            etUserName.setHint(getString(R.string.enter_username) + getString(R.string.verify_mail));
            tvSmsLogin.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Dialogs, the toast and the shared AccountApi are made once per activity instance and
        // reused by the callbacks below.
        failDialog = new PromptDialog(this);
        loginRequest = new AccountApi<>();
        //第三方登录加载框
        authProgressDialog = new ProgressDialog(this);
        authProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        authProgressDialog.setMessage("授权成功，正在登录...");
        authToast = Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT);
        loginProgressDialog = new ProgressDialog(this);
        loginProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loginProgressDialog.setMessage("登录中...");
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // AccountUtil.isForgetPasswordEnabled alone decides whether the forgot-password link can
        // be reached.
        if (AccountUtil.isForgetPasswordEnabled(this)) {
            tvForget.setVisibility(View.VISIBLE);
        } else {
            tvForget.setVisibility(View.GONE);
        }

        // Each flag comes from ScreenUtil.isFeatureEnabled on a string resource. With all three
        // false, both the tip row and the button row are hidden and none of the per-button
        // settings below run.
        boolean hasQq = ScreenUtil.isFeatureEnabled(R.string.has_qq);
        boolean hasWx = ScreenUtil.isFeatureEnabled(R.string.has_weixin);
        boolean hasWb = ScreenUtil.isFeatureEnabled(R.string.has_weibo);

        if (!hasQq && !hasWx && !hasWb) {
            rlThirdloginTip.setVisibility(View.GONE);
            llThird.setVisibility(View.GONE);
        } else {
            rlThirdloginTip.setVisibility(View.VISIBLE);
            llThird.setVisibility(View.VISIBLE);
            if (!hasWx) {
                btnWeixin.setVisibility(View.GONE);
            } else {
                btnWeixin.setVisibility(View.VISIBLE);
            }
            if (!hasQq) {
                btnQq.setVisibility(View.GONE);
                viewLeft.setVisibility(View.GONE);
            } else {
                btnQq.setVisibility(View.VISIBLE);
                viewLeft.setVisibility(View.VISIBLE);
            }
            if (!hasWb) {
                btnWeibo.setVisibility(View.GONE);
                viewRight.setVisibility(View.GONE);
            } else {
                btnWeibo.setVisibility(View.VISIBLE);
                viewRight.setVisibility(View.VISIBLE);
            }
            // When WeChat is hidden, the dividers are trimmed further. With only Weibo shown,
            // viewRight is hidden, and viewLeft is already gone along with QQ. With only QQ shown,
            // viewLeft is hidden. With both shown, viewLeft is hidden and viewRight stays as the
            // single divider.
            if (btnWeixin.getVisibility() == View.GONE) {
                if (btnWeibo.getVisibility() == View.VISIBLE && btnQq.getVisibility() == View.GONE) {
                    viewRight.setVisibility(View.GONE);
                } else if (btnWeibo.getVisibility() == View.GONE && btnQq.getVisibility() == View.VISIBLE) {
                    viewLeft.setVisibility(View.GONE);
                } else if (btnWeibo.getVisibility() == View.VISIBLE && btnQq.getVisibility() == View.VISIBLE) {
                    viewLeft.setVisibility(View.GONE);
                }
            }
        }
        // Listeners are attached before the prefill below, so the setText calls there fire the
        // TextWatchers and leave the login button state matching the filled fields.
        bindListeners();
        updateLoginButtonState();

        // getLoginMode 0 chooses the account hint; any other value chooses the no-phone hint.
        // initUserNameHint later overwrites either one.
        if (SettingsManager.getInstance().getLoginMode() == 0) {
            etUserName.setHint(R.string.login_account_hint);
        } else {
            etUserName.setHint(R.string.login_account_no_phone_hint);// 隐藏号码登录
        }
        //其他账号
        List<UserLoginEntity> loginList = AccountManager.getAllLoginEntities();
        if (UserSession.getInstance().isLoggedIn()) {
            int currentUidPosition = -1;
            for (int i = 0; i < loginList.size(); i++) {
                if (loginList.get(i).getUid() == UserSession.getInstance().getUid()) {
                    currentUidPosition = i;
                }
            }
            if (currentUidPosition >= 0) {
                loginList.remove(currentUidPosition);
            }
        }
        // With at least one other account left, the first one is prefilled if fillAccount is true,
        // and the drop-down is built either way. An empty list hides the drop-down toggle.
        if (loginList != null && loginList.size() > 0) {
            if (fillAccount) {
                UserLoginEntity userLoginEntity = loginList.get(0);
                etUserName.setText(userLoginEntity.getUserName());
                etUserName.setSelection(userLoginEntity.getUserName().length());
                // An expired login leaves the password empty. Otherwise the stored password is
                // filled in, and setSelection is skipped when that password is null.
                if (AccountManager.isLoginExpired(userLoginEntity.getUid())) {
                    etPassword.setText("");
                } else {
                    etPassword.setText(userLoginEntity.getUserPassword());
                    if (userLoginEntity.getUserPassword() != null) {
                        etPassword.setSelection(userLoginEntity.getUserPassword().length());
                    }
                }
            }
            showLoginDropDown(loginList);
        } else {
            rlDrop.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        btnQq.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnWeixin.setOnClickListener(this);
        rlDrop.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        rlFinish.setOnClickListener(this);
        tvSmsLogin.setOnClickListener(this);

        // Any editor action on the password field, whatever its action id, starts a login attempt.
        // Returning false lets the default handling of the action go on.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int i, KeyEvent event) {
                attemptLogin();
                return false;
            }
        });
        // Clearing the user name also clears the password, so a password never stays paired with a
        // different account.
        etUserName.setOnClickClearListener(new ClearableEditText.OnClickClearListener() {
            @Override
            public void onClick() {
                etUserName.setText("");
                etPassword.setText("");
            }
        });
        // The divider under each field switches between the selected and unselected colors as
        // focus moves.
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    vEditUsername.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    vEditUsername.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        etPassword.setOnClickClearListener(new ClearableEditText.OnClickClearListener() {
            @Override
            public void onClick() {
                etPassword.setText("");
            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    vEditPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    vEditPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the user name by typing clears the password as well, the same as the
                // clear button does.
                if (StringUtils.isEmpty(editable.toString())) {
                    etPassword.setText("");
                }
                updateLoginButtonState();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButtonState();
            }
        });
    }

    /**
     * 更新登录按钮状态
     */
    private void updateLoginButtonState() {
        // The raw text is checked here, not trimmed text. For example, a user name of two spaces
        // makes the button clickable, but attemptLogin trims it and shows the empty-name warning.
        String userName = etUserName.getText().toString();
        String password = etPassword.getText().toString();
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
            btnLogin.setClickable(false);
        } else {
            btnLogin.setClickable(true);
        }
    }

    /**
     * The adapter is given the same list object the callbacks below read and shrink. Tapping a row
     * refills both fields, and the delete icon asks for confirmation before forgetting the
     * account.
     */
    private void showLoginDropDown(final List<UserLoginEntity> loginList) {
        LoginDropDownAdapter dropDownAdapter = new LoginDropDownAdapter(this, loginList);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_loginlist, null, false);
        ListView lvDir = (ListView) contentView.findViewById(R.id.id_list_dir);
        lvDir.setAdapter(dropDownAdapter);
        dropDownAdapter.setOnItemClickListener(new LoginDropDownAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                UserLoginEntity userLoginEntity = loginList.get(position);
                etUserName.setText(userLoginEntity.getUserName());
                etUserName.setSelection(userLoginEntity.getUserName().length());
                // Picking an expired account empties the password and shows a one-button notice
                // that closes itself when tapped.
                if (AccountManager.isLoginExpired(userLoginEntity.getUid())) {
                    etPassword.setText("");
                    final SingleButtonDialog dialog = SingleButtonDialog.create(mContext);
                    dialog.setTitle("安全提示")
                            .setContent("账号信息已失效，请重新登录")
                            .setContentColor(ContextCompat.getColor(mContext,R.color.color_account_dialog_content))
                            .setButtonText("确定")
                            .setButtonTextColor(ContextCompat.getColor(mContext,R.color.color_account_dialog_confirm));
                    dialog.show();
                    dialog.setButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    etPassword.setText(userLoginEntity.getUserPassword());
                    if (userLoginEntity.getUserPassword() != null) {
                        etPassword.setSelection(userLoginEntity.getUserPassword().length());
                    }
                }
                // The popup closes after either branch, and its dismiss listener puts the arrow
                // icon back.
                dropDownPopup.dismiss();
            }
        });
        dropDownAdapter.setOnItemDeleteListener(new LoginDropDownAdapter.OnItemDeleteListener() {
            @Override
            public void onClick(final int position) {
                // The user name is captured now so the confirm handler can compare it with
                // whatever the field holds at the moment of confirmation.
                final String userName = loginList.get(position).getUserName();
                final ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
                confirmDialog.setDialogTexts("确定删除账号" + userName + "?", "确定", "取消");
                confirmDialog.getContentView().setTextColor(ContextCompat.getColor(mContext,R.color.color_account_dialog_content));
                confirmDialog.getCancelButton().setTextColor(ContextCompat.getColor(mContext,R.color.color_account_dialog_confirm));
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getConfirmButton().setTextColor(ContextCompat.getColor(mContext,R.color.color_account_dialog_confirm));
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The fields are cleared only when the account being deleted is the one
                        // currently shown in the user-name field.
                        if (userName.equals(etUserName.getText().toString())) {
                            etUserName.setText("");
                            etPassword.setText("");
                        }
                        // The uid is read from the list and posted as a ValueHolder, then passed
                        // to AccountManager.removeLogin, all before loginList.remove. After the
                        // remove, later entries shift down one position.
                        ValueHolder valueHolder = new ValueHolder();
                        valueHolder.setValue(loginList.get(position).getUid());
                        MyApplication.getBus().post(valueHolder);
                        AccountManager.removeLogin(loginList.get(position).getUid());
                        loginList.remove(position);
                        dropDownPopup.dismiss();
                        // Removing the last entry hides the toggle. dropDownPopup stays non-null
                        // but can no longer be opened.
                        if (loginList.size() == 0) {
                            rlDrop.setVisibility(View.GONE);
                        }
                        confirmDialog.dismiss();
                    }
                });
            }
        });
        // More than four accounts get a fixed 200 dp height so the list scrolls: five entries give
        // 200 dp, while three wrap their content.
        if (loginList.size() > 4) {
            dropDownPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(mContext, 200.0f), true);
        } else {
            dropDownPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // The popup is focusable (the fourth constructor argument) and touchable outside, so a tap
        // outside closes it.
        dropDownPopup.setTouchable(true);
        dropDownPopup.setOutsideTouchable(true);
        dropDownPopup.setBackgroundDrawable(new BitmapDrawable());
        // This ColorDrawable replaces the BitmapDrawable set just before it as the popup
        // background.
        ColorDrawable cd = new ColorDrawable(0x00c6c2c2);
        dropDownPopup.setBackgroundDrawable(cd);
        dropDownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imageDropdown.setImageResource(R.mipmap.icon_topic_expand);
            }
        });
    }

    /**
     * 登陆
     */
    private void attemptLogin() {
        // The trimmed values are used only for the empty checks; login receives the untrimmed
        // field text.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (StringUtils.isEmpty(userName)) {
            warningView.showWarning("用户名不能为空！");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            warningView.showWarning("密码不能为空！");
            return;
        }
        // When AccountManager.canBindUsername returns true, the attempt stops here, before the
        // form is disabled and before any request is sent.
        if (AccountManager.canBindUsername(this, userName)) {
            return;
        }
        // The form stays disabled until onError or one of the non-success ret branches of login
        // turns it back on.
        setFormEnabled(false);
        login(etUserName.getText().toString(), etPassword.getText().toString());
    }

    @Override
    public void onClick(final View v) {
        // Holds the support_sso string of the provider that was tapped. !Boolean.valueOf gives
        // false only for "true" in any letter case; for example, "false" passes true to
        // ThirdPartyLogin.
        String onOrOff;
        switch (v.getId()) {
            //登录
            case R.id.btn_login:
                attemptLogin();
                break;
            // QQ登录
            case R.id.btn_qq:
                // When the qq_web resource equals "true", a web page is opened with FROM_TYPE
                // "from_login", the value onEvent(ThirdLoginEvent) later checks for. Otherwise the
                // ShareSDK QQ platform is authorized.
                if (getString(R.string.qq_web).equals("true")) {
                    String url = mContext.getString(R.string.qq_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM_TYPE", "from_login");
                    IntentLauncher.openWebUrl(mContext, url, bundle);
                } else {
                    onOrOff = getString(R.string.support_sso_qq);
                    thirdPartyAuth = new ThirdPartyLogin(QQ.NAME, mContext, !Boolean.valueOf(onOrOff), activity);
                    thirdPartyAuth.authorize();
                }
                break;
            //微信登录
            case R.id.btn_weixin:
                if (getString(R.string.weixin_web).equals("true")) {
                    String url = getString(R.string.weixin_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM_TYPE", "from_login");
                    IntentLauncher.openWebUrl(this, url, bundle);
                } else {
                    // SDK-based WeChat sign-in first checks that the package named by
                    // wechat_package_name is installed. If it is not, a toast is shown and nothing
                    // else happens.
                    String wxPkg = getString(R.string.wechat_package_name);
                    if (!ScreenUtil.isAppInstalled(this, wxPkg)) {
                        Toast.makeText(this, "" + getString(R.string.remind_install_wechat),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    onOrOff = getString(R.string.support_sso_weixin);
                    thirdPartyAuth = new ThirdPartyLogin(Wechat.NAME, mContext, !Boolean.valueOf(onOrOff), activity);
                    thirdPartyAuth.authorize();
                }
                break;
            // 微博登录
            case R.id.btn_weibo:
                if (getString(R.string.weibo_web).equals("true")) {
                    String url = getString(R.string.weibo_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM_TYPE", "from_login");
                    IntentLauncher.openWebUrl(this, url, bundle);
                } else {
                    onOrOff = getString(R.string.support_sso_weibo);
                    thirdPartyAuth = new ThirdPartyLogin(SinaWeibo.NAME, this, !Boolean.valueOf(onOrOff), activity);
                    thirdPartyAuth.authorize();
                }
                break;
            // 忘记密码
            case R.id.forget:
                AccountUtil.openForgetPassword(this);
                break;
            // 注册
            case R.id.regist:
                // When AccountManager.checkDeviceLimit returns true, registration is not opened.
                if (AccountManager.checkDeviceLimit(mContext)) {
                    return;
                }
                // A missing base setting falls back to phone registration. Otherwise
                // open_phone_reg equal to 1 opens phone registration, and any other value opens
                // the user-info form.
                BaseSettingDataEntity baseSetting = SettingsManager.getInstance().getBaseSetting();
                if (baseSetting != null) {
                    if (baseSetting.getOpen_phone_reg() == 1) {
                        startActivity(new Intent(mContext, RegistIdentifyPhoneActivity.class));
                    } else {
                        startActivity(new Intent(mContext, RegistUserInfoActivity.class));
                    }
                } else {
                    startActivity(new Intent(mContext, RegistIdentifyPhoneActivity.class));
                }
                break;
            case R.id.rl_drop:
                LogUtils.logError("linear_dropdown", "linear_dropdown");
                // Toggles the popup under the user-name field and switches the arrow icon; a null
                // popup means there were no accounts, so the tap does nothing.
                if (dropDownPopup != null) {
                    if (!dropDownPopup.isShowing()) {
                        dropDownPopup.showAsDropDown(etUserName);
                        imageDropdown.setImageResource(R.mipmap.icon_topic_collapse);
                    } else {
                        dropDownPopup.dismiss();
                    }
                }
                break;
            case R.id.rl_finish:
                onBackPressed();
                break;
            case R.id.tv_sms_login:
                // Opens SMS login, then closes this screen through onBackPressed, so the optional
                // callback is still posted.
                startActivity(new Intent(this, LoginSmsActivity.class));
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Network request to log in
     *
     * @param usr username
     * @param pwd password
     */
    private void login(final String usr, final String pwd) {
        // Each attempt uses its own request object, and the progress dialog is shown before the
        // call goes out.
        final AccountApi<UsersEntity> loginRequestParam = new AccountApi<UsersEntity>();
        loginProgressDialog.show();
        loginRequestParam.loginByPassword(usr, pwd, new BaseResultCallback() {
            @Override
            public void onSuccess(Object res) {
                handleLoginResponse((UsersEntity) res);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                Log.d("QfResultCallback", "before");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                Log.d("QfResultCallback", "after");
            }

            @Override
            public void onError(Request call, Exception e, int id) {
                // A request error re-enables the form and hides the spinner without any message.
                setFormEnabled(true);
                loginProgressDialog.dismiss();
                Log.d("QfResultCallback", "onerror");
            }

            // Calls the base onSuccess, then defers the real handling by 1000 ms through
            // btnLogin.postDelayed, so it runs on the UI thread. Any exception inside the delayed
            // handler is caught and printed.
            public void handleLoginResponse(final UsersEntity res) {
                super.onSuccess(res);
                btnLogin.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For ret 0 the app settings are refreshed. If a session is already
                            // active, it is logged out first; both logout callbacks run the same
                            // save, notify, dismiss and finish steps, so sign-in completes whether
                            // the logout succeeds or fails.
                            if (res.getRet() == 0) {
                                SettingsManager.getInstance().refreshAppSettings();
                                if (UserSession.getInstance().isLoggedIn()) {
                                    AccountManager.logout(mContext, new AccountManager.AccountSwitchCallback() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess() {
                                            AccountManager.savePasswordLogin(res.getData(), pwd);
                                            AccountManager.onLoginSuccess(mContext, res);
                                            loginProgressDialog.dismiss();
                                            finishToMain();
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            AccountManager.savePasswordLogin(res.getData(), pwd);
                                            AccountManager.onLoginSuccess(mContext, res);
                                            loginProgressDialog.dismiss();
                                            finishToMain();
                                        }
                                    });
                                } else {
                                    // The account and password are saved through savePasswordLogin
                                    // before onLoginSuccess runs, the same order used in the
                                    // logout branches.
                                    AccountManager.savePasswordLogin(res.getData(), pwd);
                                    AccountManager.onLoginSuccess(mContext, res);
                                    loginProgressDialog.dismiss();
                                    finishToMain();
                                }
                            } else if (res.getRet() == 4) {
                                setFormEnabled(true);
                                loginProgressDialog.dismiss();
                            } else {
                                // Any other ret is a failure. The first failure shows the server
                                // text in a centered Snackbar and sets failureShown. Later
                                // failures, when getNetworkType returns 0, put the server text
                                // into failDialog with an SMS-login suggestion; its confirm button
                                // opens LoginSmsActivity.
                                if (failureShown && NetworkUtil.getNetworkType() == 0) {
                                    failDialog.setDialogTexts("登录失败，尝试短信快捷登录\n" + res.getText(), "确定", "取消");
                                    failDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            failDialog.dismiss();
                                        }
                                    });
                                    failDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(LoginActivity.this, LoginSmsActivity.class);
                                            startActivity(intent);
                                            failDialog.dismiss();
                                        }
                                    });
                                } else {
                                    Snackbar snack = Snackbar.make(btnLogin, "" + res.getText(), Snackbar.LENGTH_LONG);
                                    setSnackbarGravity(snack, Gravity.CENTER);
                                    snack.show();
                                    failureShown = true;
                                }
                                setFormEnabled(true);
                                loginProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        });
    }


    private void finishToMain() {
        // MainTabActivity is started only when ActivityTracker reports neither a main tab nor
        // multiple activities. In every case this screen then closes through onBackPressed.
        if (!ActivityTracker.getInstance().hasMainTabOrMultiple()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        onBackPressed();
    }

    // 监听第三方登陆
    public void onEvent(final ThirdLoginEvent event) {
        // Only events whose source is "from_login", the FROM_TYPE value the web branches of
        // onClick send, are handled; any other source is ignored.
        if (!"from_login".equals(event.getSource())) {
            return;
        }
        String type = event.getType();
        String openId = event.getOpenId();
        String unionId = event.getUnionId();
        String username = event.getUsername();
        LogUtils.logError("Webview_ThirdWebLoginEvent", "type: " + type + "; openid: " + openId + "; unionId: " + unionId + "; etUserName: " + username);
        // The toast is cancelled in thirdLogin's onAfter.
        authToast.show();
        thirdLogin(type, openId, unionId, username);
    }

    /**
     * Network request to log in with a third party
     *
     * @param type     login type
     * @param openId   open_id
     * @param unionId  union_id
     * @param username userName
     */
    private void thirdLogin(final String type, final String openId, final String unionId, final String username) {
        // Uses the shared loginRequest. The open id, type and union id are sent; the user name is
        // kept only for the bind-phone or fill-info Intent.
        loginRequest.loginThirdParty(openId, type, unionId, new BaseResultCallback() {
            @Override
            public void onSuccess(Object res) {
                handleLoginResponse((UsersEntity) res);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Disables the form before the request and shows the spinner only if it is not
                // already up, so repeated events don't stack dialogs.
                setFormEnabled(false);
                if (authProgressDialog != null && !authProgressDialog.isShowing()) {
                    authProgressDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LogUtils.logError("requestThirdLogin", "onAfter");
                // Re-enabling the form, closing the spinner and cancelling the toast happen here
                // for every outcome, so onError and handleLoginResponse leave them alone.
                try {
                    setFormEnabled(true);
                    if (authProgressDialog != null && authProgressDialog.isShowing()) {
                        authProgressDialog.dismiss();
                    }
                    authToast.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request call, Exception e, int id) {
                LogUtils.logError("thirdLogin", "requestError");
                // A request error only shows a network toast.
                Toast.makeText(LoginActivity.this, "登录失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            public void handleLoginResponse(UsersEntity usersEntity) {
                super.onSuccess(usersEntity);
                try {
                    // ret 0 refreshes settings, clears the cached parent forums and the session
                    // user, saves the returned user data and leaves through finishToMain. The
                    // IndexState posted with the has_received count also reaches this activity's
                    // own onEvent(IndexState) while it is registered.
                    if (usersEntity.getRet() == 0) {
                        SettingsManager.getInstance().refreshAppSettings();
                        MyApplication.getInstance().getParentForumsList().clear();
                        UserSession.getInstance().clearUser();
                        final UserDataEntity data = usersEntity.getData();
                        data.save();
                        finishToMain();
                        final IndexState indexState = new IndexState();
                        indexState.setCount(data.getHas_received());
                        MyApplication.getBus().post(indexState);
                    } //需要绑定手机
                    else if (usersEntity.getRet() == 1008) {
                        Activity context = (Activity) mContext;
                        Intent intent;
                        if (SettingsManager.getInstance().getBindMode() == 1) {
                            intent = new Intent(mContext, ThirdLoginBindPhoneActivity.class);
                        } else {
                            intent = new Intent(mContext, ThirdLoginFillUserInfoActivity.class);
                        }
                        //intent要包含登录第三方的信息，供后续使用
                        intent.putExtra("third_login_open_id", openId);
                        intent.putExtra("third_login_type", type);
                        intent.putExtra("third_login_username", username);
                        intent.putExtra("third_login_unionId", unionId);
                        Toast.makeText(mContext, "" + usersEntity.getText(), Toast.LENGTH_SHORT).show();
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void setSnackbarGravity(Snackbar snackbar, int gravity) {
        // Looks up the Snackbar's text view by the design library id snackbar_text and centers the
        // text.
        View view = snackbar.getView();
        TextView txtv = (TextView) view.findViewById(R.id.snackbar_text);
        txtv.setGravity(gravity);
    }

    private void setFormEnabled(boolean enabled) {
        // Turns the text fields, the register and forgot links, and the three third-party buttons
        // on or off together. btnLogin is left out; updateLoginButtonState controls whether it can
        // be clicked.
        try {
            if (enabled) {
                etUserName.setEnabled(true);
                etPassword.setEnabled(true);
                tvRegister.setEnabled(true);
                tvForget.setEnabled(true);
                btnQq.setEnabled(true);
                btnWeibo.setEnabled(true);
                btnWeixin.setEnabled(true);
            } else {
                etUserName.setEnabled(false);
                etPassword.setEnabled(false);
                tvRegister.setEnabled(false);
                tvForget.setEnabled(false);
                btnQq.setEnabled(false);
                btnWeibo.setEnabled(false);
                btnWeixin.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void preCreateSetup() {
        // Turns bar status off and asks StatusBarUtil for dark status-bar icons on this screen.
        setBarStatus(false);
        StatusBarUtil.setStatusBarDarkIcons(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bus registration in initData, and drops this screen from ActivityStack
        // again.
        MyApplication.getBus().unregister(this);
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes this screen onto ActivityStack on every resume, after initData removed it.
        ActivityStack.getInstance().push(this);
    }

    @Override
    public void onBackPressed() {
        // With needCallback set, posts a KeyValuePair keyed by functionName before finishing. A
        // null functionName becomes the key "null" through the string concatenation.
        if (needCallback){//登录成功需要回调
            MyApplication.getBus().post(
                    new KeyValuePair("" + functionName, tag));
        }
        finish();
    }
    /**
     * Any IndexState posted on the bus closes this screen through onBackPressed, including the one
     * thirdLogin posts after a successful sign-in.
     */
    public void onEvent(IndexState indexState){
        onBackPressed();
    }

    /** The login pages' look (the site setting login_style): "1" plain, else over a background picture. */
    public static String getLoginStyle(android.content.Context context) {
        return SettingsManager.getInstance().getLoginStyle();
    }

    /** Signs uid in to chat once the login is saved. */
    public static void getImAccount(boolean force, int uid) {
        // Posts a new ChatLoginEvent on the app bus; the chat sign-in itself is left to whatever
        // handles that event.
        MyApplication.getBus().post(new ChatLoginEvent());
    }

    public void finishActivity() {
        // Closes the screen directly, skipping onBackPressed, so no KeyValuePair callback is
        // posted.
        finish();
    }
}
