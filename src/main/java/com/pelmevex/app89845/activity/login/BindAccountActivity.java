/*
 * Links a third-party login identity, passed in through intent extras, to an existing account
 * given by username and password, then signs in with that identity. submitBind checks the inputs
 * and sends the bind request. Only a reply with ret 0 moves on to fetchUserAfterBind, which logs
 * in with the same identity and, on ret 0, saves the user and third-party info and opens the main
 * screen. Both requests share one progress dialog and one toast; each disables the inputs in
 * onBefore and restores them in onAfter. The activity is pushed onto ActivityStack so that
 * goToMainAndFinish can close the whole login flow.
 */
package com.pelmevex.app89845.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.UsersEntity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.util.AccountManager;
import com.pelmevex.app89845.util.AccountUtil;
import com.pelmevex.app89845.util.ActivityStack;
import com.pelmevex.app89845.util.ActivityStack2;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.squareup.okhttp.Request;

/**
 * 绑定账号
 */
public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.v_edit_username)
    View v_edit_username;
    @BindView(R.id.v_edit_password)
    View v_edit_password;
    @BindView(R.id.edit_username)
    EditText edit_username;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.btn_login)
    VariableStateButton btn_login;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.btn_finish)
    RelativeLayout btn_finish;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private boolean firstLoad = true;

    /**
     * These start empty, but initView replaces each with its intent extra, which is null when that
     * extra is absent.
     */
    private String openId = "";
    private String loginType = "";
    private String unionId = "";
    private String username = "";
    private String nickname = "";

    /* 绑定账号网络请求实例 */
    private AccountApi<SimpleReplyEntity> bindRequest = new AccountApi<>();
    /* 登陆网络请求实例 */
    private AccountApi<UsersEntity> userRequest = new AccountApi<>();
    /**
     * Shared by the bind and login phases: the bind request shows it, and the login phase changes
     * its message or dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Built once with the bind-success text; it is shown when the login request starts and
     * cancelled when that request ends.
     */
    private Toast toast;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_account);
        // Removed again in onDestroy; goToMainAndFinish calls finishAll on this stack to close
        // every screen pushed onto it.
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        toast = Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT);
        initView();
        // Runs after initView, so this hint always replaces the national-setting hint
        // set there.
        updateHint();
    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        // When the feature is off, the link is hidden and gets no listener, so the tv_forget case
        // in onClick can only run when it is enabled.
        if (AccountUtil.isForgetPasswordEnabled(context)) {
            tv_forget.setVisibility(View.VISIBLE);
            tv_forget.setOnClickListener(this);
        } else {
            tv_forget.setVisibility(View.GONE);
        }
        // The identity fields are read from extras sent by the launching screen and reused
        // unchanged in both requests.
        openId = getIntent().getStringExtra("third_login_open_id");
        loginType = getIntent().getStringExtra("third_login_type");
        unionId = getIntent().getStringExtra("third_login_unionId");
        username = getIntent().getStringExtra("third_login_username");
        nickname = getIntent().getStringExtra("third_login_nickname");

        BaseSettingDataEntity baseSettingDataEntity = SettingsManager.getInstance().getBaseSettingData();
        if (baseSettingDataEntity != null && baseSettingDataEntity.getOpen_national() > 0) {
            edit_username.setHint("请输用户名");
        }

        // Logs the union id and nickname at error level for tracing.
        LogUtils.logError("BindAccountActivity", "initView===>>>mUnionId: " + unionId +
                "\nthirdLoginNickname===>" + nickname);

        initListener();
    }

    private void initListener() {
        btn_finish.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // Both fields are empty at this point, so the login button starts disabled.
        updateButtonState();
        edit_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The divider under each field is highlighted while that field has focus.
                    v_edit_username.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_edit_username.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button state is re-checked after every edit of either field.
                updateButtonState();
            }
        });
        edit_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_edit_password.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_edit_password.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        });
    }

    private void updateHint() {
        // Login mode 0 gives phone wording in the hint; any other value gives mail wording.
        if (NetworkUtil.getLoginMode() == 0) {
            edit_username.setHint("请输入用户名/" + getString(R.string.verify_phone));
        } else {
            edit_username.setHint("请输入用户名/" + getString(R.string.verify_mail));
        }
    }

    private void updateButtonState() {
        // This checks the raw text, so input of only spaces enables the button, while submitBind
        // trims it. For example, a password of three spaces passes here but then hits the
        // empty-password toast.
        if (!TextUtils.isEmpty(edit_username.getText())
                && !TextUtils.isEmpty(edit_password.getText())) {
            btn_login.setEnabled(true);
            btn_login.setClickable(true);
        } else {
            btn_login.setEnabled(false);
            btn_login.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_login:
                submitBind();
                break;
            case R.id.tv_forget:
                AccountUtil.openForgetPassword(context);
                break;
            default:
                break;
        }
    }

    private void submitBind() {
        String name = edit_username.getText().toString().trim();
        String password = edit_password.getText().toString().trim();
        // The checks run in order (empty name, empty password, invalid name), and the first
        // failure shows its toast and stops.
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(BindAccountActivity.this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(password)) {
            Toast.makeText(BindAccountActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtils.isValidName(name)) {
            Toast.makeText(BindAccountActivity.this, "" + context.getString(R.string.warn_name), Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty union id is turned into null; the changed field is then used by the bind
        // request, the later login request and the saved third-party info.
        if (StringUtils.isEmpty(unionId)) {
            unionId = null;
        }

        bindRequest.bindThirdAccount(openId, unionId, loginType, name + "", password + "", nickname, new BaseResultCallback() {
            @Override
            public void onSuccess(Object bindEntity) {
                handleReply((SimpleReplyEntity) bindEntity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                setInputsEnabled(false);
                progressDialog.setMessage("正在绑定账号");
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                setInputsEnabled(true);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            public void handleReply(SimpleReplyEntity bindEntity) {
                super.onSuccess(bindEntity);
                // Any other ret leaves the user on this screen with inputs restored by onAfter.
                if (bindEntity.getRet() == 0) {
                    fetchUserAfterBind();
                }
            }

        });

    }

    private void fetchUserAfterBind() {
        // The login uses the same openId, loginType and possibly nulled unionId that were just
        // bound.
        userRequest.loginThirdParty(openId, loginType, unionId, new BaseResultCallback() {
            @Override
            public void onSuccess(Object usersEntity) {
                handleUsers((UsersEntity) usersEntity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                setInputsEnabled(false);
                toast.show();
                // The message is changed only while the dialog is still showing; the success toast
                // is shown either way.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setMessage("绑定账号成功，正在登录");
                    progressDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                setInputsEnabled(true);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (toast != null) {
                    toast.cancel();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                String tips = context.getString(R.string.http_request_failed);
                Toast.makeText(BindAccountActivity.this, "" + tips, Toast.LENGTH_SHORT).show();
            }

            public void handleUsers(final UsersEntity userLoginEntity) {
                super.onSuccess(userLoginEntity);
                if (userLoginEntity.getRet() == 0) {
                    // If a user is already logged in, the account is switched first. The success
                    // and failure branches both save and navigate the same way as the direct path
                    // below, and return stops that path from running a second time.
                    if (UserSession.getInstance().isLoggedIn()) {
                        AccountManager.switchAccount(context, new AccountManager.AccountSwitchCallback() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess() {
                                // In every branch the third-party info is saved first and then the
                                // user, before the dialog closes and navigation starts.
                                AccountManager.saveThirdLoginInfo(userLoginEntity.getData(), loginType, openId, unionId);
                                AccountManager.saveUser(context, userLoginEntity);
                                progressDialog.dismiss();
                                goToMainAndFinish();
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                AccountManager.saveThirdLoginInfo(userLoginEntity.getData(), loginType, openId, unionId);
                                AccountManager.saveUser(context, userLoginEntity);
                                progressDialog.dismiss();
                                goToMainAndFinish();
                            }
                        });
                        return;
                    }
                    AccountManager.saveThirdLoginInfo(userLoginEntity.getData(), loginType, openId, unionId);
                    AccountManager.saveUser(context, userLoginEntity);
                    progressDialog.dismiss();
                    goToMainAndFinish();
                }
            }

        });
    }

    /**
     * Toggles both fields, the login button and the forget link together while a request is in
     * flight.
     */
    private void setInputsEnabled(boolean enabled) {
        edit_username.setEnabled(enabled);
        edit_password.setEnabled(enabled);
        btn_login.setEnabled(enabled);
        tv_forget.setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void goToMainAndFinish() {
        // MainTabActivity is started only when ActivityStack2.hasMainTabOrMultiple returns false;
        // finishAll then closes the screens tracked by ActivityStack before this one finishes.
        if (!ActivityStack2.getInstance().hasMainTabOrMultiple()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        ActivityStack.getInstance().finishAll();
        finish();
    }

}
