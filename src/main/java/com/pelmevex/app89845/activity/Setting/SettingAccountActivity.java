/*
 * Account-settings screen with rows for changing the password, binding a phone or email, setting
 * or recovering a payment password, managing shipping addresses and linking QQ, WeChat and Weibo
 * accounts. initData reads the account mode, registers on the application bus, hides rows that
 * configuration turns off and asks the server which third-party accounts are linked. The qqBound,
 * wxBound and weiboBound flags are the shared link state: the status load and successful bindThird
 * calls set them, and onClick and refreshThirdStatus read them. A bind request starts either
 * through ThirdPartyLogin, which answers through ActivityHandler, or through a web page, whose
 * result arrives as a ThirdLoginEvent tagged "from_acc_set". Both paths call bindThird with action
 * 0. Unbinding calls it with action 1 after a confirmation dialog.
 */
package com.pelmevex.app89845.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.BindPhoneActivity;
import com.pelmevex.app89845.activity.My.VerifyBindPhoneActivity;
import com.pelmevex.app89845.activity.My.wallet.ManageShippingAddressActivity;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.wallet.BindThirdEntity;
import com.pelmevex.app89845.model.misc.event.ThirdLoginEvent;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.ThirdPartyLogin;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

/**
 * Serves as the single click listener for every row. Most row logic branches on accountMode and on
 * userData, which onResume loads.
 */
public class SettingAccountActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the activity only through a weak reference, so a pending third-party login message
     * cannot keep a destroyed screen alive. onDestroy sets this field to null.
     */
    private SettingAccountActivity.ActivityHandler handler = new SettingAccountActivity.ActivityHandler(this);
    private Toolbar toolbar;
    private LinearLayout changePasswordLayout;
    private LinearLayout bindMobileLayout;
    private LinearLayout bindQqLayout;
    private LinearLayout bindWxLayout;
    private LinearLayout bindWeiboLayout;
    private LinearLayout settingPayLayout;
    private LinearLayout findPayLayout;
    private LinearLayout manageAddressLayout;
    private LinearLayout payLayout;
    private TextView mobileText;
    private TextView settingPayText;
    private TextView bindMobileText;
    private TextView bindQqText;
    private TextView bindWxText;
    private TextView bindWeiboText;
    private TextView changeMobileText;
    private TextView bindPhoneText;
    /**
     * Divider views that sit next to the QQ and Weibo rows. They are hidden together with those
     * rows.
     */
    private View qqLine;
    private View weiboLine;
    /**
     * Both dialogs are created on first use and then reused. Their button listeners are reassigned
     * on each show, so a listener from an earlier click never fires.
     */
    private ConfirmDialog2 payBindDialog;
    private ConfirmDialog3 unbindDialog;
    /**
     * Each platform flag is 1 when linked and 0 when not. onClick sums the three flags to see
     * whether the platform being unlinked is the account's only login method.
     */
    private int qqBound;
    private int wxBound;
    private int weiboBound;
    /**
     * Both API clients are created lazily on first request and then reused for later requests.
     */
    private ShopApi<BindThirdEntity> thirdBindClient;
    private ShopApi<BaseResultEntity> bindClient;
    /**
     * Replaced on each authorization attempt. onDestroy dismisses the progress shown by the most
     * recent helper.
     */
    private ThirdPartyLogin thirdLoginHelper;
    /**
     * 0 means the account contact is a phone number and 1 means it is an email. Every contact
     * check below reads getPhone for 0 and getEmail for 1.
     */
    private int accountMode = 0;
    /**
     * Null until the first onResume finds a logged-in user. Clicks that need it show a "数据获取失败"
     * toast while it is still null.
     */
    private UserDataEntity userData;

    @Override
    protected void preCreateSetup() {

    }

    /**
     * The order matters here: initView must fill the view fields before the toolbar, visibility
     * and listener steps use them. The isRegistered guard stops a second bus registration if this
     * method runs again.
     */
    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_set_account);
        setSlidrCanBack();
        // Read once at creation, so a change in account type takes effect only on a new instance
        // of this screen.
        accountMode = NetworkUtil.getAccountType();
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        initView();
        toolbar.setContentInsetsAbsolute(0, 0);
        initRowVisibility();
        //绑定监听
        bindClickListeners();
        //获取绑定状态
        loadBindStatus();
        refreshBindHint();
    }

    /**
     * Looks up every view this screen touches. It must run before any other method that reads
     * these fields.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        changePasswordLayout = (LinearLayout) findViewById(R.id.ll_change_password);
        bindMobileLayout = (LinearLayout) findViewById(R.id.ll_bind_mobile);
        bindQqLayout = (LinearLayout) findViewById(R.id.ll_bind_qq);
        bindWxLayout = (LinearLayout) findViewById(R.id.ll_bind_wx);
        bindWeiboLayout = (LinearLayout) findViewById(R.id.ll_bind_weibo);
        settingPayLayout = (LinearLayout) findViewById(R.id.ll_setting_pay);
        findPayLayout = (LinearLayout) findViewById(R.id.ll_find_pay);
        manageAddressLayout = (LinearLayout) findViewById(R.id.ll_manage_address);
        payLayout = (LinearLayout) findViewById(R.id.ll_pay);
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        settingPayText = (TextView) findViewById(R.id.tv_setting_pay);
        bindMobileText = (TextView) findViewById(R.id.tv_bind_mobile);
        bindQqText = (TextView) findViewById(R.id.tv_bind_qq);
        bindWxText = (TextView) findViewById(R.id.tv_bind_wx);
        bindWeiboText = (TextView) findViewById(R.id.tv_bind_weibo);
        changeMobileText = (TextView) findViewById(R.id.tv_change_mobile);
        bindPhoneText = (TextView) findViewById(R.id.tv_bind_phone);
        qqLine = findViewById(R.id.line_qq);
        weiboLine = findViewById(R.id.line_weibo);
    }

    /**
     * Pay rows appear only when the base settings report open_pay equal to 1. If no base settings
     * are cached, the pay row keeps its layout default. Each third-party row is hidden when its
     * string resource is exactly "false".
     */
    private void initRowVisibility() {
        BaseSettingDataEntity baseSettingDataEntity = SettingsManager.getInstance().getBaseSettingData();
        if (baseSettingDataEntity != null) {
            //是否开启支付
            if (baseSettingDataEntity.getOpen_pay() != 1) {
                payLayout.setVisibility(View.GONE);
            } else {
                payLayout.setVisibility(View.VISIBLE);
            }
        }
        //第三方登录隐藏显示
        if (getString(R.string.has_qq).equals("false")) {
            //隐藏QQ
            bindQqLayout.setVisibility(View.GONE);
            qqLine.setVisibility(View.GONE);
        }
        if (getString(R.string.has_weixin).equals("false")) {
            //隐藏微信
            bindWxLayout.setVisibility(View.GONE);
            weiboLine.setVisibility(View.GONE);
        }
        if (getString(R.string.has_weibo).equals("false")) {
            //隐藏微博
            bindWeiboLayout.setVisibility(View.GONE);
            weiboLine.setVisibility(View.GONE);
        }
    }

    /**
     * Relabels the bind and change rows to match the contact type. Mode 0 uses a phone wording;
     * any other mode uses the verify_mail string for both rows.
     */
    private void refreshBindHint() {
        if (accountMode == 0) {
            bindPhoneText.setText("绑定手机");
            changeMobileText.setText(String.format("更换%s", getString(R.string.verify_phone)));
        } else {
            bindPhoneText.setText(String.format("绑定%s", getString(R.string.verify_mail)));
            changeMobileText.setText(String.format("更换%s", getString(R.string.verify_mail)));
        }
    }

    /**
     * Every row sends its clicks to this activity's onClick. onClick tells the rows apart by their
     * view ids.
     */
    private void bindClickListeners() {
        changePasswordLayout.setOnClickListener(this);
        bindMobileLayout.setOnClickListener(this);
        bindQqLayout.setOnClickListener(this);
        bindWxLayout.setOnClickListener(this);
        bindWeiboLayout.setOnClickListener(this);
        settingPayLayout.setOnClickListener(this);
        findPayLayout.setOnClickListener(this);
        manageAddressLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
    }

    /**
     * Shows the loading view, then fetches link status through thirdBindClient.loadPayTypes and
     * treats the response as a BindThirdEntity. Both a transport error and a non-zero ret put the
     * loading view into its failed state. Tapping that state calls this method again, reusing the
     * same client.
     */
    private void loadBindStatus() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        if (thirdBindClient == null) {
            thirdBindClient = new ShopApi<BindThirdEntity>();
        }
        thirdBindClient.loadPayTypes(new BaseResultCallback() {

            @Override
            public void onSuccess(Object response) {
                // The cast assumes the callback always delivers a BindThirdEntity for this
                // request.
                handleBindResult((BindThirdEntity) response);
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
            public void onError(Request request, Exception e, int errorCode) {
                // On a transport error, shows the failure with its error code and makes a tap
                // retry the whole status load.
                if (loadingView != null) {
                    loadingView.showFailed(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadBindStatus();
                        }
                    });
                }
            }

            // A ret of 0 means success. The result can only set flags to 1, never clear them, so a
            // platform keeps the initial 0 unless the server reports it linked. A platform whose
            // has_* resource is not exactly "true" stays 0 even if the server reports it linked.
            // This keeps hidden platforms out of the flag sum that onClick uses.
            public void handleBindResult(BindThirdEntity bindThirdEntity) {
                super.onSuccess(bindThirdEntity);
                if (bindThirdEntity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showFailed(false, bindThirdEntity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadBindStatus();
                            }
                        });
                    }
                } else {

                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                    }
                    // When the data block is null, the loading view is dismissed and every button
                    // keeps its layout default.
                    if (bindThirdEntity.getData() != null) {
                        BindThirdEntity.BindThirdData data = bindThirdEntity.getData();
                        if (data.getIs_bind_qq() == 1 && getString(R.string.has_qq).equals("true")) {
                            qqBound = 1;
                            updateBindButton(bindQqText, 2);
                        }
                        if (data.getIs_bind_wx() == 1 && getString(R.string.has_weixin).equals("true")) {
                            wxBound = 1;
                            updateBindButton(bindWxText, 2);
                        }
                        if (data.getIs_bind_wb() == 1 && getString(R.string.has_weibo).equals("true")) {
                            weiboBound = 1;
                            updateBindButton(bindWeiboText, 2);
                        }
                    }

                }
            }

        });
    }

    /**
     * isFastDoubleClick drops rapid repeat taps, so one tap cannot open two screens or dialogs. A
     * bound platform row leads to the unbind flow. An unbound platform row leads to the web flow
     * or to SDK authorization.
     */
    @Override
    public void onClick(View v) {
        if (ScreenUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_change_password:
                startActivity(new Intent(context, ChangePasswordActivity.class));
                break;
            // Opens SetPayPasswordActivity only when the contact for the current mode is filled
            // in. For example, in mode 1 with an empty email, the dialog asks the user to bind
            // first, and its OK button opens BindPhoneActivity.
            case R.id.ll_setting_pay:
                if (userData == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ((accountMode == 0 && !TextUtils.isEmpty(userData.getPhone()))
                        || (accountMode == 1 && !TextUtils.isEmpty(userData.getEmail()))) {
                    startActivity(new Intent(context, SetPayPasswordActivity.class));
                } else {
                    if (payBindDialog == null) {
                        payBindDialog = new ConfirmDialog2(context);
                    }
                    if (accountMode == 0) {
                        payBindDialog.showInfo("还没有绑定手机号，是否立即去绑定？", "去绑定", "取消");
                    } else {
                        payBindDialog.showInfo(String.format("还没有绑定%s,是否立即去绑定？",
                                getString(R.string.verify_mail)), "去绑定", "取消");
                    }
                    payBindDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payBindDialog.dismiss();
                            startActivity(new Intent(context, BindPhoneActivity.class));
                        }
                    });
                    payBindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payBindDialog.dismiss();
                        }
                    });
                }
                break;
            // Same check and same target activity as the pay-password row above; only the row that
            // was tapped differs.
            case R.id.ll_find_pay:
                if (userData == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ((accountMode == 0 && !TextUtils.isEmpty(userData.getPhone()))
                        || (accountMode == 1 && !TextUtils.isEmpty(userData.getEmail()))) {
                    startActivity(new Intent(context, SetPayPasswordActivity.class));
                } else {
                    if (payBindDialog == null) {
                        payBindDialog = new ConfirmDialog2(context);
                    }
                    if (accountMode == 0) {
                        payBindDialog.showInfo("还没有绑定手机号，是否立即去绑定？", "去绑定", "取消");
                    } else {
                        payBindDialog.showInfo(String.format("还没有绑定%s,是否立即去绑定？",
                                getString(R.string.verify_mail)), "去绑定", "取消");
                    }
                    payBindDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payBindDialog.dismiss();
                            startActivity(new Intent(context, BindPhoneActivity.class));
                        }
                    });
                    payBindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payBindDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.ll_manage_address:
                startActivity(new Intent(context, ManageShippingAddressActivity.class));
                break;
            // With no contact for the current mode, opens BindPhoneActivity to add one. Otherwise
            // opens VerifyBindPhoneActivity to change the existing one.
            case R.id.ll_bind_mobile:
                if (userData == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ((accountMode == 0 && TextUtils.isEmpty(userData.getPhone()))
                        || (accountMode == 1 && TextUtils.isEmpty(userData.getEmail()))) {
                    startActivity(new Intent(context, BindPhoneActivity.class));
                } else {
                    startActivity(new Intent(context, VerifyBindPhoneActivity.class));
                }
                break;
            case R.id.ll_bind_qq:

                // When the qq_web resource is "true", linking goes through a web page. The bundle
                // carries the "from_acc_set" tag that onEvent checks before it acts on a returned
                // ThirdLoginEvent. Otherwise ThirdPartyLogin authorizes through the SDK and
                // reports back to the handler.
                if (qqBound == 0) {
                    if (getString(R.string.qq_web).equals("true")) {
                        String url = getString(R.string.qq_web_url);
                        Bundle bundle = new Bundle();
                        bundle.putString("FROM_TYPE", "from_acc_set");
                        IntentLauncher.openWebUrl(this, url, bundle);
                        return;
                    }
                    //绑定
                    thirdLoginHelper = new ThirdPartyLogin(QQ.NAME, context, false, this);
                    thirdLoginHelper.setHandler(handler);
                    thirdLoginHelper.authorize();

                } else {
                    //解绑
                    if (unbindDialog == null) {
                        unbindDialog = new ConfirmDialog3(context);
                    }
                    if (userData == null) {
                        Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Blocks unlinking the only remaining login method. For example, with no
                    // phone, qqBound 1, wxBound 0 and weiboBound 0, the sum is 1, so the dialog
                    // sends the user to bind a phone instead of unlinking. This check reads
                    // getPhone whatever accountMode is.
                    if (TextUtils.isEmpty(userData.getPhone()) && qqBound + weiboBound + wxBound == 1) {
                        unbindDialog.showInfo("解绑账号", "解绑后，你将不能再用QQ登录，如要解绑，请先绑定手机号，立即去绑定？",
                                "确定", "取消");
                        unbindDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindDialog.dismiss();
                                startActivity(new Intent(context, BindPhoneActivity.class));
                            }
                        });
                        unbindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindDialog.dismiss();
                            }
                        });
                        return;
                    }
                    // On confirm, the button switches to its disabled "解绑中" state before the
                    // request is sent. bindThird then sets the final state, or refreshThirdStatus
                    // restores the old one if the request fails.
                    unbindDialog.showInfo("解绑账号",
                            "解绑后，你将不能再用QQ登录这个账号哦~要继续解绑吗？", "确定", "取消");
                    unbindDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindDialog.dismiss();
                            updateBindButton(bindQqText, 3);
                            // Platform code 1 is QQ and action 1 is unlink. No open id, union id
                            // or nickname is needed to unlink.
                            bindThird(1, 1, "", "", "");
                        }
                    });
                    unbindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.ll_bind_wx:
                // Same flow as QQ, with one extra step: the SDK path first checks for the
                // installed WeChat package and shows a reminder toast if it is missing. Platform
                // code 2 is WeChat.
                if (wxBound == 0) {
                    //绑定
                    if (getString(R.string.weixin_web).equals("true")) {
                        String url = getString(R.string.weixin_web_url);
                        Bundle bundle = new Bundle();
                        bundle.putString("FROM_TYPE", "from_acc_set");
                        IntentLauncher.openWebUrl(this, url, bundle);
                        return;
                    }
                    if (!ScreenUtil.isAppInstalled(context, getString(R.string.wechat_package_name))) {
                        Toast.makeText(context, "" + getString(R.string.remind_install_wechat), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    thirdLoginHelper = new ThirdPartyLogin(Wechat.NAME, context, false, this);
                    thirdLoginHelper.setHandler(handler);
                    thirdLoginHelper.authorize();
                } else {
                    if (unbindDialog == null) {
                        unbindDialog = new ConfirmDialog3(context);
                    }
                    if (userData == null) {
                        Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(userData.getPhone()) && qqBound + weiboBound + wxBound == 1) {
                        unbindDialog.showInfo("解绑账号", "解绑后，你将不能再用微信号登录，如要解绑，请先绑定手机号，立即去绑定？",
                                "确定", "取消");
                        unbindDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindDialog.dismiss();
                                startActivity(new Intent(context, BindPhoneActivity.class));
                            }
                        });
                        unbindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindDialog.dismiss();
                            }
                        });
                        return;
                    }
                    unbindDialog.showInfo("解绑账号",
                            "解绑后，你将不能再用微信号登录这个账号哦~要继续解绑吗？", "确定", "取消");
                    unbindDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindDialog.dismiss();
                            updateBindButton(bindWxText, 3);
                            bindThird(2, 1, "", "", "");
                        }
                    });
                    unbindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.ll_bind_weibo:
                // Same flow as QQ, with no install check. Platform code 3 is Weibo.
                if (weiboBound == 0) {
                    if (getString(R.string.weibo_web).equals("true")) {
                        String url = getString(R.string.weibo_web_url);
                        Bundle bundle = new Bundle();
                        bundle.putString("FROM_TYPE", "from_acc_set");
                        IntentLauncher.openWebUrl(this, url, bundle);
                        return;
                    }
                    thirdLoginHelper = new ThirdPartyLogin(SinaWeibo.NAME, context, false, this);
                    thirdLoginHelper.setHandler(handler);
                    thirdLoginHelper.authorize();

                } else {
                    if (unbindDialog == null) {
                        unbindDialog = new ConfirmDialog3(context);
                    }
                    if (userData == null) {
                        Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(userData.getPhone()) && qqBound + weiboBound + wxBound == 1) {
                        unbindDialog.showInfo("解绑账号", "解绑后，你将不能再用微博登录，如要解绑，请先绑定手机号，立即去绑定？",
                                "确定", "取消");
                        unbindDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindDialog.dismiss();
                                startActivity(new Intent(context, BindPhoneActivity.class));
                            }
                        });
                        unbindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindDialog.dismiss();
                            }
                        });
                        return;
                    }
                    unbindDialog.showInfo("解绑账号",
                            "解绑后，你将不能再用微博登录这个账号哦~要继续解绑吗？", "确定", "取消");
                    unbindDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindDialog.dismiss();
                            updateBindButton(bindWeiboText, 3);
                            bindThird(3, 1, "", "", "");
                        }
                    });
                    unbindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindDialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Finishes the screen directly instead of running the default back handling. The layout's back
     * button reaches this method through backClick.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public void backClick(View v) {
        onBackPressed();
    }

    /**
     * hpThirdLogin selects the platform (1 is QQ, 2 is WeChat, 3 is Weibo). action is 0 to link
     * and 1 to unlink. The platform code is copied into the final local type so the anonymous
     * callback can read it. Both a transport error and a non-zero ret leave the flags unchanged
     * and redraw the buttons from them.
     */
    private void bindThird(int hpThirdLogin, final int action,
                           String openID, String unionID, String nickname) {
        if (bindClient == null) {
            bindClient = new ShopApi<BaseResultEntity>();
        }
        final int type = hpThirdLogin;

        bindClient.bindThirdParty(hpThirdLogin, action, openID, unionID, nickname, new BaseResultCallback() {

            @Override
            public void onSuccess(Object baseResultEntity) {
                handleUnbindResult((BaseResultEntity) baseResultEntity);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                refreshThirdStatus();
            }

            // On a ret of 0, updates the flag and button for the chosen platform. Any code other
            // than 1 or 2 falls into the Weibo branch. Linking sets the flag to 1 with the "已绑"
            // style; unlinking sets it to 0 with the "绑定" style.
            public void handleUnbindResult(BaseResultEntity baseResultEntity) {
                super.onSuccess(baseResultEntity);
                if (baseResultEntity.getRet() != 0) {
                    refreshThirdStatus();
                } else {
                    if (action == 0) {
                        if (type == 1) {
                            qqBound = 1;
                            updateBindButton(bindQqText, 2);
                        } else if (type == 2) {
                            wxBound = 1;
                            updateBindButton(bindWxText, 2);
                        } else {
                            weiboBound = 1;
                            updateBindButton(bindWeiboText, 2);
                        }
                    } else {
                        //解绑
                        if (type == 1) {
                            qqBound = 0;
                            updateBindButton(bindQqText, 0);
                        } else if (type == 2) {
                            wxBound = 0;
                            updateBindButton(bindWxText, 0);
                        } else {
                            weiboBound = 0;
                            updateBindButton(bindWeiboText, 0);
                        }
                    }
                }
            }

        });
    }

    /**
     * Redraws each visible platform button from its flag, which reverts an optimistic "解绑中" state
     * after a failure. For example, if unlinking QQ fails, qqBound is still 1, so the button shows
     * "已绑" again. Platforms whose has_* resource is not "true" are skipped.
     */
    private void refreshThirdStatus() {
        if (getString(R.string.has_qq).equals("true")) {
            if (qqBound == 1) {
                updateBindButton(bindQqText, 2);
            } else {
                updateBindButton(bindQqText, 0);
            }
        }
        if (getString(R.string.has_weixin).equals("true")) {
            if (wxBound == 1) {
                updateBindButton(bindWxText, 2);
            } else {
                updateBindButton(bindWxText, 0);
            }
        }

        if (getString(R.string.has_weibo).equals("true")) {
            if (weiboBound == 1) {
                updateBindButton(bindWeiboText, 2);
            } else {
                updateBindButton(bindWeiboText, 0);
            }
        }

    }

    /**
     * status 0 shows an enabled "绑定", 1 a disabled "绑定中", and 2 an enabled "已绑". Any other value,
     * such as 3, shows a disabled "解绑中". The in-progress states are disabled so the row cannot
     * start a second request while one is running.
     */
    void updateBindButton(TextView tv, int status) {
        if (status == 0) {
            //绑定
            tv.setEnabled(true);
            tv.setBackgroundResource(R.drawable.corner_green_25);
            tv.setText("绑定");
        } else if (status == 1) {
            //绑定中
            tv.setEnabled(false);
            tv.setBackgroundResource(R.drawable.corner_green_25);
            tv.setText("绑定中");
        } else if (status == 2) {
            //已绑定
            tv.setEnabled(true);
            tv.setBackgroundResource(R.drawable.corner_gray_25);
            tv.setText("已绑");
        } else {
            //解绑中
            tv.setEnabled(false);
            tv.setBackgroundResource(R.drawable.corner_gray_25);
            tv.setText("解绑中");
        }
    }

    /**
     * userData is fetched from UserSession only while it is still null; once set, it is not read
     * again. When the contact for the current mode exists, the row switches from the bind label to
     * the change label and shows the masked phone or email. Otherwise the views keep their layout
     * defaults.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (userData == null) {
            userData = UserSession.getInstance().getUser();
        }
        if (userData != null && ((accountMode == 0 && !TextUtils.isEmpty(userData.getPhone()))
                || (accountMode == 1 && !TextUtils.isEmpty(userData.getEmail())))) {
            //展示更换绑定
            changeMobileText.setVisibility(View.VISIBLE);
            bindMobileText.setVisibility(View.GONE);
            if (accountMode == 0) {
                mobileText.setText(ScreenUtil.maskPhone(userData.getPhone()));
            } else {
                mobileText.setText(ScreenUtil.maskEmail(userData.getEmail()));
            }
        }
    }

    /**
     * Clears the handler field, dismisses any login progress still showing and leaves the bus, so
     * no later event reaches this finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
        if (thirdLoginHelper != null) {
            thirdLoginHelper.dismissProgress();
        }
        MyApplication.getBus().unregister(this);
    }

    /**
     * Handles ThirdLoginEvent posted on the application bus by the web bind flow. Only events
     * tagged "from_acc_set" are acted on, and each maps to a link request (action 0). Only WeChat
     * passes a nickname. An unknown type is ignored.
     */
    public void onEvent(ThirdLoginEvent event) {
        if ("from_acc_set".equals(event.getFrom())) {
            String uid = event.getOpenId();
            String unionID = event.getUnionId();
            String type = event.getType();
            String userName = event.getNickname();

            if (QQ.NAME.equals(type)) {
                //QQ
                bindThird(1, 0, uid, unionID, "");
            } else if (Wechat.NAME.equals(type)) {
                //微信
                bindThird(2, 0, uid, unionID, userName);
            } else if (SinaWeibo.NAME.equals(type)) {
                //微博
                bindThird(3, 0, uid, unionID, "");
            }
        }
    }

    /**
     * Handles the result of SDK authorization. This follows the same mapping as onEvent, with the
     * data taken from a Bundle in msg.obj.
     */
    static class ActivityHandler extends Handler {

        private WeakReference<SettingAccountActivity> activityRef;

        ActivityHandler(SettingAccountActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected or is finishing, all queued messages are dropped
            // so none of them starts a bind request against a dead screen.
            SettingAccountActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                removeCallbacksAndMessages(null);
                return;
            }

            // A null obj is ignored. The cast assumes ThirdPartyLogin always posts a Bundle whose
            // keys match those read below.
            Bundle bundle = (Bundle) msg.obj;
            if (bundle != null) {
                String uid = bundle.getString("third_login_open_id");
                String unionID = bundle.getString("third_login_unionId");
                String type = bundle.getString("third_login_type");
                String userName = bundle.getString("third_login_nickname");

                if (QQ.NAME.equals(type)) {
                    //QQ
                    activity.bindThird(1, 0, uid, unionID, "");
                } else if (Wechat.NAME.equals(type)) {
                    //微信
                    activity.bindThird(2, 0, uid, unionID, userName);
                } else if (SinaWeibo.NAME.equals(type)) {
                    //微博
                    activity.bindThird(3, 0, uid, unionID, "");
                }
            }
        }
    }

}
