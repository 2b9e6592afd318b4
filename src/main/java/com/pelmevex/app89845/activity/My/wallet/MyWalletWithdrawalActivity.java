/*
 * Runs the wallet withdrawal screen: it loads the user's wallet details, lets the user pick WeChat
 * (channel 4) or Alipay (channel 8), shows a live fee and net-amount preview as they type, and
 * sends the withdrawal after a pay-password dialog. Submission passes a chain of gates in order:
 * WeChat is bound, Alipay fields are filled, phone or email is bound, the wallet is activated, and
 * the amount fits the balance and limits. WeChat binding goes through ThirdPartyLogin, whose
 * result comes back through LoginResultHandler and then to bindAccount. payChannel, walletData,
 * wxBound and boundNickname are shared by the loader, the click handler, the channel view and the
 * submit-state check.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.BindPhoneActivity;
import com.pelmevex.app89845.activity.Setting.SetPayPasswordActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.bus.ProfileStub;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.wallet.MyWithdrawalEntity;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.ThirdPartyLogin;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.PayPwdEditText;
import com.pelmevex.app89845.wedgit.dialog.PayPwdDialog;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * Serves as the click listener for the submit button, the bind link and both channel rows, and
 * onClick tells them apart by view id.
 */
public class MyWalletWithdrawalActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView submitButton;
    private EditText moneyEdit;
    private TextView tipsText;

    /**
     * 钱包未激活,默认未激活
     */
    private boolean walletInactive = true;

    private ProgressDialog progressDialog;
    private PayPwdDialog withdrawPwdDialog;
    private ConfirmDialog3 tipDialog;

    /**
     * 是否绑定微信
     */
    private boolean wxBound;
    /**
     * Holds the nickname from the last successful bind in this screen; updateChannelView prefers
     * it over the nickname from the wallet data.
     */
    private String boundNickname;
    /**
     * Gets the third-party authorization result posted by ThirdPartyLogin; it is set to null in
     * onDestroy.
     */
    private LoginResultHandler loginHandler = new LoginResultHandler(this);
    /**
     * Set to true only when the screen was started with ACTION_VIEW as the root of its task;
     * onBackPressed uses it to decide where back goes.
     */
    private boolean launchedAsRoot = false;

    private TextView wxAccountText;
    private TextView bindText;
    private LinearLayout mainLayout;

    /**
     * 0 手机，1 邮箱
     */
    private int verifyType = 0;

    private ImageView wxIcon;
    private ImageView alipayIcon;
    private LinearLayout alipayAccountLayout;
    private LinearLayout wxLayout;
    private LinearLayout alipayLayout;
    private EditText alipayAccountEdit;
    private EditText nameEdit;
    private LinearLayout wxAccountLayout;

    /**
     * 支付渠道，默认4是微信，8是支付宝
     */
    private int payChannel = 4;
    /**
     * Created on first use and reused; it asks for confirmation before replacing an already bound
     * WeChat account.
     */
    private ConfirmDialog2 bindConfirmDialog;
    private LinearLayout nameLayout;
    private TextView feeText;
    /**
     * Shown only when the server enables both WeChat and Alipay; otherwise the user can't switch
     * channels.
     */
    private LinearLayout chooseWayLayout;


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet_withdrawal);
        setSlidrCanBack();
        verifyType = NetworkUtil.getVerifyType();
        // Views must be bound here before initListener attaches listeners to them.
        findViews();
        // Removes the toolbar's default start and end insets so its custom content can reach both
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        initListener();

        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        // Only a deep-link launch (ACTION_VIEW) can set launchedAsRoot; normal in-app launches
        // keep the default false.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                launchedAsRoot = true;
            } else {
                launchedAsRoot = false;
            }
        }
        loadWalletInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries the load only when the last attempt failed and the user is logged in, so coming
        // back from another screen doesn't repeat a load that already succeeded.
        if (loadingView != null && loadingView.isFailed() && UserSession.getInstance().isLogin()) {
            loadWalletInfo();
        }
    }

    @Override
    protected void preCreateSetup() {
    }


    /**
     * Binds every view field; the methods below assume each of them is non-null.
     */
    private void findViews() {
        toolbar = findViewById(R.id.tool_bar);
        submitButton = findViewById(R.id.btn_purchase);
        moneyEdit = findViewById(R.id.et_money);
        tipsText = findViewById(R.id.tv_withdrawal_tips);
        wxAccountText = findViewById(R.id.tv_account_wx);
        bindText = findViewById(R.id.tv_account_bind);
        mainLayout = findViewById(R.id.ll_main);
        feeText = findViewById(R.id.tv_fee);
        nameLayout = findViewById(R.id.ll_name);
        wxIcon = findViewById(R.id.iv_wx);
        alipayIcon = findViewById(R.id.iv_alipay);
        wxLayout = findViewById(R.id.ll_wx);
        alipayLayout = findViewById(R.id.ll_alipay);
        nameEdit = findViewById(R.id.et_name);
        wxAccountLayout = findViewById(R.id.ll_wx_account);
        alipayAccountLayout = findViewById(R.id.ll_alipay_account);
        alipayAccountEdit = findViewById(R.id.et_alipay_account);
        chooseWayLayout = findViewById(R.id.ll_choose_way);
    }

    /**
     * One shared text watcher is attached to the amount, Alipay account and name fields, so
     * editing any of them re-runs refreshSubmitState. Touching the toolbar or the main layout
     * hides the soft keyboard.
     */
    private void initListener() {
        submitButton.setOnClickListener(this);
        bindText.setOnClickListener(this);
        wxIcon.setOnClickListener(this);
        wxIcon.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        moneyEdit.addTextChangedListener(textWatcher);
        alipayAccountEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
        toolbar.setOnTouchListener(hideKeyboardListener);
        mainLayout.setOnTouchListener(hideKeyboardListener);
        // Asks for a numeric keyboard with a decimal point; the filter below still enforces the
        // format.
        moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Returning "" rejects the typed text, and null (at the end) accepts it unchanged.
        moneyEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A leading dot becomes "0.", so typing "." into an empty field shows "0.".
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // The substring taken includes the dot. For "12.34" the fraction is ".34", length
                // 3, so any further character is rejected wherever the cursor sits; this caps
                // input at two decimals.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String fraction = dest.toString().substring(index);
                    if (fraction.length() == 3) {
                        return "";
                    }
                }
                // Once the field holds 10 characters, no more are accepted.
                if (dest.toString().length() >= 10) {
                    return "";
                }
                return null;
            }
        }});
    }

    /**
     * Created on the first load and reused by later retries.
     */
    private ShopApi<MyWithdrawalEntity> walletInfoApi;
    /**
     * Null until the first successful load. The submit checks and refreshSubmitState test it
     * before reading limits and fees.
     */
    private MyWithdrawalEntity.MyWithdrawalData walletData;
    /**
     * Balance as sent by the server, kept as text; it is parsed to a float only when the amount is
     * checked on submit.
     */
    private String balance;

    /**
     * Shows the loading view, asks the server for the wallet data through loadCoupons, and fills
     * the screen from the reply. Both a non-zero result code and a network error show a failed
     * state whose click calls this method again.
     */
    private void loadWalletInfo() {
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        if (walletInfoApi == null) {
            walletInfoApi = new ShopApi<>();
        }
        walletInfoApi.loadCoupons(new BaseResultCallback<MyWithdrawalEntity>() {
            @Override
            public void onSuccess(MyWithdrawalEntity entity) {
                super.onSuccess(entity);
                // A non-zero ret is treated as failure, and the code is passed on to the loading
                // view.
                if (entity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showFailed(false, entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadWalletInfo();
                            }
                        });
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.dismissLoading();
                    }
                    if (entity.getData() != null) {
                        // walletData is assigned before the setText calls below. Those calls fire
                        // the text watcher, so refreshSubmitState already sees the loaded limits.
                        walletData = entity.getData();
                        balance = walletData.getBalance();
                        moneyEdit.setHint(String.format("可提现余额%s元", balance));
                        // A pwd value of 0 means no pay password is set, so submitting will open
                        // the activation prompt instead of the password dialog.
                        if (walletData.getPwd() == 0) {
                            walletInactive = true;
                        } else {
                            walletInactive = false;
                        }
                        // WeChat wins when both channels are enabled. If neither flag is 1,
                        // payChannel keeps its current value, which starts as 4.
                        if (entity.getData().getIs_wx() == 1) {
                            payChannel = 4;
                        } else if (entity.getData().getIs_ali() == 1) {
                            payChannel = 8;
                        }
                        if (entity.getData().getIs_wx() == 1 && entity.getData().getIs_ali() == 1) {
                            // 两个都开启显示选择支付渠道布局，否则不显示
                            chooseWayLayout.setVisibility(View.VISIBLE);
                        } else {
                            chooseWayLayout.setVisibility(View.GONE);
                        }
                        // Prefills the Alipay account and name from the server; these edits also
                        // trigger refreshSubmitState.
                        alipayAccountEdit.setText(entity.getData().getAccount());
                        nameEdit.setText(entity.getData().getAli_nickname());
                        // Must run after walletData is set, because the WeChat branch falls back
                        // to walletData's nickname.
                        updateChannelView();
                        tipsText.setText(walletData.getTips());
                    }
                }
            }

            // Adds nothing beyond the base callback's behaviour.
            @Override
            public void onAfter() {
                super.onAfter();
            }

            // The error id is passed to the loading view, and tapping the failed view retries the
            // load.
            @Override
            public void onError(Request request, Exception e, int id) {
                if (loadingView != null) {
                    loadingView.showError(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadWalletInfo();
                        }
                    });
                }
            }
        });
    }

    /**
     * Swaps the selected and unselected icons and shows the account area for the current channel.
     * Only the WeChat branch recomputes wxBound; selecting Alipay leaves it unchanged. When
     * boundNickname is null it reads walletData, so it expects wallet data to have loaded.
     */
    private void updateChannelView() {
        if (payChannel == 4) {
            wxIcon.setImageResource(R.mipmap.icon_address_choose);
            alipayIcon.setImageResource(R.mipmap.icon_address_unchoose);
            wxAccountLayout.setVisibility(View.VISIBLE);
            alipayAccountLayout.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
            // A nickname bound in this screen takes priority. For example, after binding as "Tom",
            // the server's older or empty nickname is ignored.
            String nickname = boundNickname != null ? boundNickname : walletData.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                wxAccountText.setText("还没有绑定微信");
                bindText.setText("前去绑定");
                wxBound = false;
            } else {
                wxBound = true;
                wxAccountText.setText(nickname);
                bindText.setText("换绑账号");
            }
        } else {
            wxIcon.setImageResource(R.mipmap.icon_address_unchoose);
            alipayIcon.setImageResource(R.mipmap.icon_address_choose);
            alipayAccountLayout.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
            wxAccountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by the clicked view's id; every branch except submit only changes the channel or
     * starts binding.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in a fixed order and each one returns early: WeChat binding, Alipay
            // fields, phone or email binding, wallet activation, amount format, balance, minimum,
            // maximum. Only after all of them pass is the pay-password dialog shown.
            case R.id.btn_purchase:
                if (payChannel == 4 && !wxBound) {
                    // A single ConfirmDialog3 is shared by three prompts, so its OK and cancel
                    // listeners are set again each time to match the current prompt.
                    if (tipDialog == null) {
                        tipDialog = new ConfirmDialog3(context);
                    }
                    tipDialog.showInfo("提示", "微信尚未绑定", "去绑定", "取消");
                    tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                            bindWechat();
                        }
                    });
                    tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                    return;
                }
                // Read now and captured as final so the password callback sends the values that
                // were on screen when submit was pressed.
                final String account = alipayAccountEdit.getText().toString().trim();
                final String accountName = nameEdit.getText().toString().trim();
                if (payChannel == 8) {
                    if (TextUtils.isEmpty(account)) {
                        Toast.makeText(context, "请输入支付宝提现账号", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(accountName)) {
                        Toast.makeText(context, "请输入支付宝提现姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // verifyType 0 checks the phone flag in the wallet data, and 1 checks the email on
                // the session's user info. Both missing cases open BindPhoneActivity.
                if (walletData != null && ((verifyType == 0 && walletData.getPhone() == 0) || (verifyType == 1 && StringUtils.isEmpty(UserSession.getInstance().getUserInfo().getEmail())))) {
                    if (tipDialog == null) {
                        tipDialog = new ConfirmDialog3(context);
                    }
                    if (verifyType == 0) {
                        tipDialog.showInfo("提示", "尚未绑定手机号", "去设置", "取消");
                    } else {
                        tipDialog.showInfo("提示", String.format("尚未绑定%s", getString(R.string.verify_mail)), "去设置", "取消");
                    }
                    tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                            startActivity(new Intent(context, BindPhoneActivity.class));
                        }
                    });
                    tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                    return;
                }
                // A wallet with no pay password is sent to set one before any amount is checked.
                if (walletInactive) {
                    showActivateDialog();
                    return;
                }
                float money;
                if (TextUtils.isEmpty(moneyEdit.getText().toString())) {
                    Toast.makeText(context, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Text such as "0." parses to 0 and is then rejected by the money <= 0 check.
                    try {
                        money = Float.parseFloat(moneyEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (money <= 0) {
                        Toast.makeText(context, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Compared against the balance text parsed as a float. For example, a balance of
                // "50.00" rejects 50.01.
                if (money > Float.parseFloat(balance)) {
                    Toast.makeText(context, "余额不足哦~", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (walletData != null) {
                    // getMin is compared as a number, while getMax is text parsed here. A max that
                    // doesn't parse skips the upper-limit check entirely.
                    if (money < walletData.getMin()) {
                        Toast.makeText(context, "提现金额过低哦~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        if (money > Float.parseFloat(walletData.getMax())) {
                            Toast.makeText(context, "提现金额超过单次限制哦~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                // The password dialog is created once. Its finish listener is replaced on every
                // submit, so only the latest amount and account are sent.
                if (withdrawPwdDialog == null) {
                    withdrawPwdDialog = new PayPwdDialog(context);
                }
                // A final copy lets the anonymous listener capture the amount checked above.
                final float finalMoney = money;
                withdrawPwdDialog.setMoney(money);
                withdrawPwdDialog.getPayPwdEditText().setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                    @Override
                    public void onFinish(String payPwd) {
                        // The dialog is dismissed before the request starts; submitWithdraw then
                        // shows the progress dialog.
                        withdrawPwdDialog.dismiss();
                        submitWithdraw(finalMoney, payPwd, account, accountName);
                    }
                });
                withdrawPwdDialog.show();
                break;
            // Switches to Alipay and focuses the first empty field in the order account, name,
            // amount.
            case R.id.ll_alipay:
                if (payChannel != 8) {
                    payChannel = 8;
                    updateChannelView();
                    if (TextUtils.isEmpty(alipayAccountEdit.getText())) {
                        alipayAccountEdit.requestFocus();
                    } else if (TextUtils.isEmpty(nameEdit.getText())) {
                        nameEdit.requestFocus();
                    } else {
                        moneyEdit.requestFocus();
                    }
                }
                break;
            // Switching back to WeChat recomputes wxBound from the nickname in updateChannelView.
            case R.id.ll_wx:
                if (payChannel != 4) {
                    payChannel = 4;
                    updateChannelView();
                }
                break;
            case R.id.tv_account_bind:
                // An existing binding asks for confirmation first, because rebinding replaces the
                // WeChat account used to log in. An unbound account goes straight to
                // authorization.
                if (wxBound) {
                    if (bindConfirmDialog == null) {
                        bindConfirmDialog = new ConfirmDialog2(context);
                    }
                    bindConfirmDialog.showInfo("换绑后，您绑定的微信号切换为新微信号，您只能使用新微信号登录", "换绑", "取消");
                    bindConfirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bindConfirmDialog.dismiss();
                            bindWechat();
                        }
                    });
                    bindConfirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bindConfirmDialog.dismiss();
                        }
                    });
                } else {
                    bindWechat();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks that the package named by wechat_package_name is installed, then starts
     * authorization. The result arrives at loginHandler. A new ThirdPartyLogin is created on each
     * call and kept so onDestroy can dismiss its progress.
     */
    private void bindWechat() {
        if (!ScreenUtil.isAppInstalled(context, getString(R.string.wechat_package_name))) {
            Toast.makeText(context, "" + getString(R.string.remind_install_wechat), Toast.LENGTH_SHORT).show();
        } else {
            thirdPartyLogin = new ThirdPartyLogin(Wechat.NAME, context, false, MyWalletWithdrawalActivity.this);
            thirdPartyLogin.setHandler(loginHandler);
            thirdPartyLogin.authorize();
        }
    }

    /**
     * Opens SetPayPasswordActivity with request code 100 when the user confirms; onActivityResult
     * handles the answer.
     */
    private void showActivateDialog() {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog3(context);
        }
        tipDialog.showInfo("提示", "钱包尚未激活", "去设置", "取消");
        tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                startActivityForResult(new Intent(context, SetPayPasswordActivity.class), 100);
            }
        });
        tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Only the result code is checked, not the request code. A 108 marks the wallet active locally
     * without reloading the wallet data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 108) {
            walletInactive = false;
        }
    }

    /**
     * Shows the shared progress dialog, encodes the pay password, and sends the channel, amount
     * and Alipay fields. The Alipay values are sent even when the channel is WeChat. On ret 0 it
     * toasts, posts a ProfileStub on the application bus and closes the screen; any other ret only
     * dismisses the dialog.
     */
    void submitWithdraw(float money, String payPwd, String alipay, String alipayName) {
        // The same ProgressDialog instance is shared with bindAccount.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中。。。");
        }
        progressDialog.show();
        if (withdrawApi == null) {
            withdrawApi = new ShopApi<>();
        }
        // Only the encoded form of the password is passed to the API.
        String money_token = ScreenUtil.encodePassword(payPwd);
        withdrawApi.withdraw(payChannel, money, money_token, alipay, alipayName, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess((BaseResultEntity) response);
                BaseResultEntity entity = (BaseResultEntity) response;
                progressDialog.dismiss();
                if (entity.getRet() == 0) {
                    Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                    // Posted before finish so bus subscribers can react to the changed balance.
                    MyApplication.getBus().post(new ProfileStub());
                    finish();
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                progressDialog.dismiss();
            }
        });
    }

    private ShopApi<BaseResultEntity> bindApi;
    private ShopApi<BaseResultEntity> withdrawApi;
    private ThirdPartyLogin thirdPartyLogin;

    /**
     * Reaches the activity through a WeakReference and discards messages once it is gone or
     * finishing. The message's obj is expected to be a Bundle holding the third_login_* keys.
     */
    class LoginResultHandler extends Handler {
        private WeakReference<MyWalletWithdrawalActivity> activityRef;

        LoginResultHandler(MyWalletWithdrawalActivity activity) {
            activityRef = new WeakReference<MyWalletWithdrawalActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyWalletWithdrawalActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                // Passing null removes every pending callback and message on this handler.
                this.removeCallbacksAndMessages(null);
                return;
            }
            Bundle bundle = (Bundle) msg.obj;
            if (bundle != null) {
                String openId = bundle.getString("third_login_open_id");
                String unionId = bundle.getString("third_login_unionId");
                String type = bundle.getString("third_login_type");
                String nickname = bundle.getString("third_login_nickname");
                // QQ and Sina Weibo results are ignored; only a WeChat result leads to a bind
                // request.
                if (QQ.NAME.equals(type)) {
                } else if (Wechat.NAME.equals(type)) {
                    // The action argument is 2 when an account is already bound and 0 otherwise,
                    // while type is 2 in both cases.
                    if (wxBound) {
                        bindAccount(2, 2, openId, unionId, nickname);
                    } else {
                        bindAccount(2, 0, openId, unionId, nickname);
                    }
                } else if (SinaWeibo.NAME.equals(type)) {
                }
            }
        }
    }

    /**
     * Sends the third-party ids and nickname to the server. On ret 0 it updates the WeChat row
     * directly and records boundNickname, so later calls to updateChannelView keep showing the new
     * name. Errors only dismiss the progress dialog.
     */
    private void bindAccount(final int type, int action, String openId, String unionId, final String nickname) {
        if (bindApi == null) {
            bindApi = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中。。。");
        }
        progressDialog.show();
        bindApi.bindThirdParty(type, action, openId, unionId, nickname, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess((BaseResultEntity) response);
                BaseResultEntity entity = (BaseResultEntity) response;
                progressDialog.dismiss();
                if (entity.getRet() == 0) {
                    boundNickname = "" + nickname;
                    wxAccountText.setText("" + nickname);
                    bindText.setText("换绑账号");
                    wxBound = true;
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Only afterTextChanged does work; every change to a watched field recomputes the submit
     * button and fee text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSubmitState();
        }
    };

    private void refreshSubmitState() {
        // The submit button is enabled only when an amount is present and, for the Alipay channel
        // (8), both account and name are non-blank. The amount must also lie between walletData's
        // min and max. This runs from the text watchers; until walletData is loaded the button
        // stays disabled.
        if (walletData != null && ((payChannel == 4 && !TextUtils.isEmpty(moneyEdit.getText()))
                || (payChannel == 8 && !TextUtils.isEmpty(moneyEdit.getText()) && !TextUtils.isEmpty(alipayAccountEdit.getText().toString().trim()) && !TextUtils.isEmpty(nameEdit.getText().toString().trim())))) {
            // Both values are parsed in one try block, so an unparsable max also resets the amount
            // to 0.
            Double inputAmount;
            Double max;
            try {
                inputAmount = Double.parseDouble(moneyEdit.getText().toString());
                max = Double.parseDouble(walletData.getMax());
            } catch (NumberFormatException e) {
                inputAmount = 0d;
                max = 10000000d;
            }
            if (inputAmount < walletData.getMin() || inputAmount > max) {
                submitButton.setBackgroundResource(R.drawable.corner_wallet_gray);
                submitButton.setEnabled(false);
                submitButton.setText("提现");
                feeText.setText("");
            } else {
                // getFee is a percentage. Example: an amount of 200 at 0.5 gives 1.00, and with
                // fee_min 2 and fee_max 20 it is raised to 2.00, so the button shows 198.00.
                Double rate = walletData.getFee();
                Double fee = inputAmount * rate / 100;
                // The fee is rounded half-up to two decimals before clamping, so the bounds are
                // compared with the value the user will see.
                fee = new BigDecimal(fee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (fee < walletData.getFee_min()) {
                    fee = walletData.getFee_min();
                } else if (fee > walletData.getFee_max()) {
                    fee = walletData.getFee_max();
                }
                // The net amount is rounded again because subtracting doubles can leave binary
                // fractions such as 197.99999.
                Double incoming = inputAmount - fee;
                incoming = new BigDecimal(incoming).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                submitButton.setText("确认可到账" + String.format("%.2f", incoming) + "元");
                submitButton.setBackgroundResource(R.drawable.corner_wallet_orange);
                submitButton.setEnabled(true);
                feeText.setText("已扣除手续费" + String.format("%.2f", fee) + "元");
            }
        } else {
            submitButton.setBackgroundResource(R.drawable.corner_wallet_gray);
            submitButton.setEnabled(false);
            submitButton.setText("提现");
            feeText.setText("");
        }
    }

    /**
     * Hides the soft keyboard on finger down. It returns false so the touched view still receives
     * the event.
     */
    View.OnTouchListener hideKeyboardListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        if (inputMethodManager == null) {
                            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        }
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
            }
            return false;
        }
    };
    /**
     * Fetched on the first touch that needs it and reused afterwards.
     */
    private InputMethodManager inputMethodManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginHandler = null;
        if (thirdPartyLogin != null) {
            thirdPartyLogin.dismissProgress();
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It goes through onBackPressed so the
     * deep-link root check still applies.
     */
    public void finish(View view) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (launchedAsRoot) {
            backToMainTab();
        } else {
            finish();
        }
    }
}
