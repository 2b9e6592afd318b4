/*
 * Shows the signed-in user's wallet: a currency balance, a gold balance, a tip banner and links to
 * recharge, withdrawal, gold purchase, detail lists and web pages. initData inflates and wires the
 * views, registers on the app bus and sets itself as the SettingsManager listener;
 * onBaseSettingSucceed caches the base settings and starts loadWalletDetail, which onResume,
 * pull-to-refresh, bus events and result code 109 also call. The success callback of
 * loadWalletDetail picks one of three layouts from the server flags and stores the URL and amounts
 * that onClick later reads. Back navigation goes to the main tab instead of just finishing when a
 * scheme link opened this screen as the task root.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.BindPhoneActivity;
import com.pelmevex.app89845.activity.My.RedPacketListActivity;
import com.pelmevex.app89845.activity.Setting.SetPayPasswordActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.bus.ProfileSearch;
import com.pelmevex.app89845.event.bus.ProfileStub;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.wallet.MyWalletDetailEntity;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.NetworkUtil;
import com.squareup.okhttp.Request;

/**
 *
 * @description : 我的钱包 - 钱包详情
 */

public class MyWalletDetailActivity extends BaseActivity implements View.OnClickListener, SettingsManager.SettingsListener {

    private static final String TAG = "MyWalletDetailActivity";

    Toolbar toolbar;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created on the first load and reused for every later reload.
     */
    ShopApi<MyWalletDetailEntity> walletRequest;
    Button btnWithdrawal, //提现
            btnRecharge,   //充值
            btnPurchase; //充值金币

    LinearLayout llGoldCenter,  //金币中心
            llGoldMall,     //金币商城
            llTips;         //消息提醒以及跳转提示

    RelativeLayout rlBalance,   //人民币
            rlGold,             //金币
            rlWallet;           //钱包

    TextView tvTips,         //提示语句
            tvGoldCenter,   //金币中心的名称
            tvGoldMall,     //积分商城名称
            tvConsumptionDetail,    //积分明细
            tvAssetDetail,  //资金明细
            tvRewardDetail, //收入详情
            tvGiftDetail,   //收到的礼物详情
            tvBalance,      //人民币余额
            tvGold,         //金币余额
            tvGoldTitle,    //金币名称
            tvBalance1,     //钱包余额
            tvGold1,        //金币余额
            tvGoldTitle1;   //金币名称

    ConstraintLayout clRedPacketRecord;
    /**
     * Assigned only in onBaseSettingSucceed; while it is null, taps on the gold mall and gold
     * center rows do nothing.
     */
    private BaseSettingDataEntity baseSetting;
    /**
     * recordUrl, buyGoldStr, buyGoldCash and balance hold values from the last successful load and
     * are read only in onClick.
     */
    private String recordUrl;
    private String buyGoldStr;
    private String buyGoldCash;
    /**
     * Assigned only in the compact-wallet and full layouts, so in the pay == 0 layout it keeps
     * whatever an earlier load stored.
     */
    private String balance;
    /**
     * tips_type
     * 提示类型;1:绑定手机号,
     * 2:设置支付密码
     */
    private int tipsType;
    /**
     * Built once in showTips and then reused for every later tip highlight.
     */
    ForegroundColorSpan tipsColorSpan;
    /**
     * Set in initData for scheme launches and read only by onBackPressed.
     */
    private boolean finishToHome = false;
    /**
     * A nonzero value swaps the verify_phone text in the tips for the verify_mail text and changes
     * which substring gets highlighted.
     */
    private int appType = 0; // 0：默认，其他：提示中以邮箱代替手机号

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be inflated before findViews, and findViews must run before initView and
        // bindClickListeners, because both of those dereference the view fields.
        setContentView(R.layout.activity_my_wallet_detail);
        setSlidrCanBack();
        // Registration lets the two onEvent methods receive bus posts; the matching unregister is
        // in onDestroy.
        MyApplication.getBus().register(this);
        appType = NetworkUtil.getAppType();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        initView();
        bindClickListeners();

        // The login check sits inside the statusView branch, so without a statusView a logged-out
        // user is not sent to the login screen. After finish(), the return keeps the deep-link and
        // listener setup from running on a closing activity.
        if (statusView != null) {
            statusView.showLoading(false);
            // 弹出登录界面
            if (!UserSession.getInstance().isLoggedIn()) {
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                return;
            }
        }


        // For a scheme (ACTION_VIEW) launch with no activity beneath this one, backing out would
        // leave the app, so onBackPressed returns to the main tab instead; any other launch leaves
        // the flag false.
        if (getIntent() != null &&
                Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            //通过Scheme跳转的
            if (isTaskRoot()) {
                //前面没有其他Activity了
                finishToHome = true;
            } else {
                //前面已经有其他Activity了
                finishToHome = false;
            }
        }

        // The first wallet load is started by onBaseSettingSucceed, the listener callback this
        // registration enables.
        SettingsManager.getInstance().setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statusView != null) {
            // Reloads only while the status view still reports loading; the success path calls
            // dismissLoading, so a resume after a good load does not fetch again.
            if (statusView.isLoading() && UserSession.getInstance().isLoggedIn()) {
                statusView.showLoading(false);

               // Per the inline note, clearing and setting the listener again is how settings are
               // requested again; the load then continues in onBaseSettingSucceed.
               if (SettingsManager.getInstance().getBaseSetting() == null) {
                   // 配置信息为空时重新请求
                   SettingsManager.getInstance().setListener((SettingsManager.SettingsListener) null);
                   SettingsManager.getInstance().setListener(this);
               } else {
                   // With settings already present, the gold labels are refreshed from the current
                   // gold name and the wallet loads directly.
                   tvGoldMall.setText(SettingsManager.getInstance().getGoldName().concat("商城"));
                   tvGoldCenter.setText(SettingsManager.getInstance().getGoldName().concat("中心"));
                   loadWalletDetail();
               }

            }
        }
    }

    @Override
    public void onBaseSettingSucceed(boolean success) {
        LogUtils.logError("onBaseSettingSucceed", "收到onBaseSettingSucceed ==" + success);
        // Clearing the listener on success stops later settings results from triggering another
        // load; the cached settings supply the mall and center URLs.
        if (success) {
            SettingsManager.getInstance().setListener((SettingsManager.SettingsListener) null);
            baseSetting = SettingsManager.getInstance().getBaseSetting();
            if (UserSession.getInstance().isLoggedIn()) {
                loadWalletDetail();
            }
        } else {
            if (statusView != null) {
                // Shows the failed state with the fixed code 9998 and attaches a retry handler to
                // it.
                statusView.showFailed(9998);
                statusView.setOnFailedClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SettingsManager.getInstance().getBaseSetting();
                            }
                        }
                );
            }
        }
    }

    /**
     * Binds every view field from the layout; later code dereferences these fields without null
     * checks.
     */
    private void findViews() {
        toolbar = findViewById(R.id.tool_bar);
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        btnWithdrawal = findViewById(R.id.btn_withdrawal);
        btnRecharge = findViewById(R.id.btn_recharge);
        btnPurchase = findViewById(R.id.btn_purchase);
        llGoldCenter = findViewById(R.id.ll_gold_center);
        llGoldMall = findViewById(R.id.ll_gold_mall);
        llTips = findViewById(R.id.ll_tips);
        rlBalance = findViewById(R.id.rl_balance);
        rlGold = findViewById(R.id.rl_gold);
        rlWallet = findViewById(R.id.rl_wallet);
        tvConsumptionDetail = findViewById(R.id.tv_consumption_detail);
        tvRewardDetail = findViewById(R.id.tv_reward_detail);
        tvGiftDetail = findViewById(R.id.tv_gift_detail);
        tvAssetDetail = findViewById(R.id.tv_asset_detail);
        tvGoldCenter = findViewById(R.id.tv_gold_center);
        tvGoldMall = findViewById(R.id.tv_gold_mall);
        tvBalance = findViewById(R.id.tv_balance);
        tvGold = findViewById(R.id.tv_gold);
        tvBalance1 = findViewById(R.id.tv_balance1);
        tvGold1 = findViewById(R.id.tv_gold1);
        tvTips = findViewById(R.id.tv_tips);
        tvGoldTitle = findViewById(R.id.tv_gold_title);
        tvGoldTitle1 = findViewById(R.id.tv_gold_title1);
        clRedPacketRecord = findViewById(R.id.cl_red_packet_record);
    }

    /**
     * Sets up pull-to-refresh to reload the wallet and fills the gold labels before any network
     * data arrives.
     */
    private void initView() {

        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWalletDetail();
            }
        });

        // A non-empty gold_store_name from the server later overrides the mall label set here.
        tvGoldMall.setText(SettingsManager.getInstance().getGoldName().concat("商城"));
        tvGoldCenter.setText(SettingsManager.getInstance().getGoldName().concat("中心"));

        // The compact wallet balance view is given a fixed width of screen width / 2.7, for
        // example 1080 px / 2.7 = 400 px.
        tvBalance1.setWidth((int) (ScreenUtil.getScreenWidth(context) / 2.7F));
    }

    /**
     * The balance and gold amount views are not wired here; onSuccess attaches their listeners
     * only for the layout it shows.
     */
    private void bindClickListeners() {
        btnWithdrawal.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnPurchase.setOnClickListener(this);
        llGoldCenter.setOnClickListener(this);
        llGoldMall.setOnClickListener(this);
        tvAssetDetail.setOnClickListener(this);
        tvConsumptionDetail.setOnClickListener(this);
        tvRewardDetail.setOnClickListener(this);
        tvGiftDetail.setOnClickListener(this);
        clRedPacketRecord.setOnClickListener(this);
    }

    /**
     * 加载钱包详情的数据
     */
    private void loadWalletDetail() {
        // The fetch result drives every visible section, and each failure path puts a retry
        // handler on the status view that calls this method again.
        if (walletRequest == null) {
            walletRequest = new ShopApi<>();
        }

        walletRequest.getWalletDetail(new BaseResultCallback<MyWalletDetailEntity>() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the pull-to-refresh spinner once the request has finished, which keeps a
                // swipe-started refresh from spinning forever.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                // A transport failure shows the failed state with the callback's id and a retry
                // that reloads.
                if (statusView != null) {
                    statusView.showFailed(id);
                    statusView.setOnFailedClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadWalletDetail();
                                }
                            }
                    );
                }
            }

            @Override
            public void onSuccess(MyWalletDetailEntity entity) {
                super.onSuccess(entity);

                // A nonzero ret is a server-side failure: the status view shows ret as its code,
                // and the return leaves the earlier views untouched.
                if (entity.getRet() != 0) {
                    if (statusView != null) {
                        statusView.showFailed(entity.getRet());
                        statusView.setOnFailedClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadWalletDetail();
                                    }
                                }
                        );
                    }
                    return;
                }

                // Loading is dismissed only for ret == 0; if the data is then null, the views keep
                // their previous content.
                if (statusView != null) {
                    statusView.dismissLoading();
                }

                if (entity.getData() == null) {
                    return;
                }

                final MyWalletDetailEntity.MyWalletDetailData data = entity.getData();
                // An empty tip hides the banner; otherwise showTips builds the highlighted text
                // and the click action.
                if (TextUtils.isEmpty(data.getTips())) { //消息提醒信息为空
                    llTips.setVisibility(View.GONE);
                } else {
                    //显示tips
                    showTips(data);
                }

                if (!TextUtils.isEmpty(data.getGold_store_name())) { //积分商城名称设置
                    tvGoldMall.setText(data.getGold_store_name());
                }

                // Picks one of three layouts. pay == 0 hides the balance row and shows only gold.
                // Otherwise, cash, buy_gold and charge all 0 shows the compact rlWallet. Otherwise
                // the full rows are shown with each button hidden by its own flag. Example: pay=1,
                // cash=0, buy_gold=1, charge=0 reaches the third branch, where withdrawal and
                // recharge are hidden and purchase stays visible.
                if (data.getPay() == 0) { //货币余额是否显示 (0为否,1为是)
                    rlBalance.setVisibility(View.GONE); // 隐藏余额布局

                    // 充值
                    if (data.getBuy_gold() == 0) { //是否显示充值  0为否,1为是
                        btnPurchase.setVisibility(View.GONE);
                    }
                    tvGoldTitle.setText(data.getGold_name());
                    tvGold.setText(data.getGold());
                    // Amount views become clickable only in the layout that shows them, so
                    // onClick's tv_gold and tv_balance cases fire only there.
                    tvGold.setOnClickListener(MyWalletDetailActivity.this);

                } else if (data.getCash() == 0 && data.getBuy_gold() == 0 && data.getCharge() == 0) { //提现、充值都不可用时只显示钱包

                    rlWallet.setVisibility(View.VISIBLE);
                    rlBalance.setVisibility(View.GONE);
                    rlGold.setVisibility(View.GONE);

                    tvGoldTitle1.setText(data.getGold_name());
                    tvBalance1.setText(data.getBalance());
                    tvGold1.setText(data.getGold());
                    // The stored balance is what the withdrawal button passes as
                    // withdrawal_number.
                    balance = data.getBalance();
                    tvBalance1.setOnClickListener(MyWalletDetailActivity.this);
                    tvGold1.setOnClickListener(MyWalletDetailActivity.this);
                } else {
                    rlWallet.setVisibility(View.GONE);
                    rlBalance.setVisibility(View.VISIBLE);
                    rlGold.setVisibility(View.VISIBLE);

                    //原有样式
                    tvGoldTitle.setText(data.getGold_name());
                    tvBalance.setText(data.getBalance());
                    tvGold.setText(data.getGold());
                    balance = data.getBalance();

                    if (data.getBuy_gold() == 0) { //是否显示充值  0为否,1为是
                        btnPurchase.setVisibility(View.GONE);
                    }

                    if (data.getCash() == 0) { //是否显示提现
                        btnWithdrawal.setVisibility(View.GONE);
                    }

                    if (data.getCharge() == 0) { //是否显示充值
                        btnRecharge.setVisibility(View.GONE);
                    }


                    tvBalance.setOnClickListener(MyWalletDetailActivity.this);
                    tvGold.setOnClickListener(MyWalletDetailActivity.this);
                }

                // These strings are stored for later clicks: the consumption-detail link and the
                // purchase screen's extras.
                recordUrl = data.getRecord();
                buyGoldStr = data.getBuy_gold_str();
                buyGoldCash = data.getBuy_gold_cash();

                if (data.getGift() == 0) { //是否显示收到的礼物 (0为否,1为是)
                    tvGiftDetail.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores the tip type, adapts the wording to appType, colors the call-to-action text and makes
     * the whole banner start the matching screen.
     */
    private void showTips(final MyWalletDetailEntity.MyWalletDetailData data) {
        if (tipsColorSpan == null) {
            tipsColorSpan = new ForegroundColorSpan(Color.parseColor("#3d8ec1"));
        }
        tipsType = data.getTips_type();
        String strTips;
        // For a nonzero appType, every verify_phone string in the tip is replaced with the
        // verify_mail string before any highlighting.
        if (appType == 0) {
            strTips = data.getTips();
        } else {
            strTips = data.getTips()
                    .replace(getString(R.string.verify_phone),
                            getString(R.string.verify_mail));
        }

        SpannableString spannableString = new SpannableString(strTips);

        // Type 1 colors the last occurrence of the bind phrase, 5 chars for phone or 4 chars for
        // mail. Type 2 colors the 3-char 去设置 found in the unmodified tips. Type 3 colors nothing.
        // Any other type shows a toast with the type number.
        switch (data.getTips_type()) {
            case 1: //绑定
                int start;
                if (appType == 0) {
                    start = strTips.lastIndexOf("绑定手机号");
                    spannableString.setSpan(tipsColorSpan, start, start + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    start = strTips.lastIndexOf("绑定"
                            + getString(R.string.verify_mail));
                    spannableString.setSpan(tipsColorSpan, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                break;
            case 2: //设置支付密码
                start = data.getTips().lastIndexOf("去设置");
                spannableString.setSpan(tipsColorSpan, start, start + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 3:

                break;
            default:
                Toast.makeText(context, "提示语类型错误" + data.getTips_type(), Toast.LENGTH_SHORT).show();
        }

        tvTips.setText(spannableString);

        // The listener captures this load's data, so a later reload replaces it with a new
        // listener. Both screens use request code 100, but onActivityResult branches on the result
        // code.
        llTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (data.getTips_type()) {
                    case 1: //绑定
                        startActivityForResult(new Intent(context, BindPhoneActivity.class), 100);
                        break;
                    case 2: //设置支付密码，去设置
                        startActivityForResult(new Intent(context, SetPayPasswordActivity.class), 100);
                        break;
                    case 3:

                        break;
                    default:
                        Toast.makeText(context, "提示语类型错误" + data.getTips_type(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The five action entries (withdrawal, recharge, purchase, mall, center) are guarded
        // against fast double taps; the detail links are not.
        switch (v.getId()) {
            case R.id.btn_withdrawal: //提现
                if (ScreenUtil.isFastDoubleClick()) return;
                Intent intent = new Intent(this, MyWalletWithdrawalActivity.class);
                intent.putExtra("withdrawal_number", balance);
                startActivity(intent);
                break;
            case R.id.btn_recharge: //充值
                if (ScreenUtil.isFastDoubleClick()) return;
                startActivity(new Intent(this, MyWalletRechargeActivity.class));
                break;
            case R.id.btn_purchase: //充值金币
                if (ScreenUtil.isFastDoubleClick()) return;
                // buyGoldCash arrives as a string and is parsed here so that
                // MyWalletPurchaseActivity receives it as a double extra.
                double buyGold = Double.parseDouble(buyGoldCash);
                Intent purchaseIntent = new Intent(this, MyWalletPurchaseActivity.class);
                purchaseIntent.putExtra("buy_gold_str", buyGoldStr);
                purchaseIntent.putExtra("buy_gold_cash", buyGold);
                startActivity(purchaseIntent);
                break;
            case R.id.ll_gold_mall: //进入积分商城
                if (ScreenUtil.isFastDoubleClick()) return;
                if (baseSetting != null) {  //打开对应功能的的地址  商城
                    // Opens the mall URL from the cached base settings through openUrl.
                    openUrl("" + baseSetting.getMall_url());
                }
                break;
            case R.id.ll_gold_center: //进入中心页面
                if (ScreenUtil.isFastDoubleClick()) return;
                if (baseSetting != null) {  //打开对应功能的的地址  中心
                    openUrl("" + baseSetting.getGold_url());
                }
                break;
            case R.id.tv_consumption_detail: //积分详情(积分(金币)消费记录)
                // Uses the record URL saved by the last successful load.
                openUrl(recordUrl);
                break;
            case R.id.tv_asset_detail: //资金明细
                startActivity(new Intent(this, MyAssetDetailActivity.class));
                break;
            case R.id.tv_reward_detail: //收入详情
                startActivity(new Intent(this, MyRewardDetailActivity.class));
                break;
            case R.id.tv_gift_detail: //收到的礼物详情
                startActivity(new Intent(this, MyGiftDetailActivity.class));
                break;
            // Both gold amount views open the asset details with asset_type 1; the balance views
            // open the same screen without that extra.
            case R.id.tv_gold: //金币余额
            case R.id.tv_gold1: //金币余额 (钱包)
                Intent goldDetailIntent = new Intent(this, MyAssetDetailActivity.class);
                goldDetailIntent.putExtra("asset_type", 1);
                startActivity(goldDetailIntent);
                break;
            case R.id.tv_balance:   //RMB余额
            case R.id.tv_balance1:   //RMB余额 (钱包)
                startActivity(new Intent(this, MyAssetDetailActivity.class));
                break;

            case R.id.cl_red_packet_record://红包记录
                // Opens the red packet list with type 1.
                startActivity(new Intent(context, RedPacketListActivity.class).putExtra("type", 1));
                break;
        }
    }

    /**
     * Each bus event reloads the wallet so that balances reflect a completed payment.
     */
    public void onEvent(ProfileSearch payResult) {
        LogUtils.logError(TAG, "onEvent---PayResultEvent");
        loadWalletDetail();
    }

    public void onEvent(ProfileStub payResultRefreshEvent) {
        LogUtils.logError(TAG, "onEvent---PayResultRefreshEvent");
        loadWalletDetail();
    }

    /**
     * Non-empty URLs go to IntentLauncher; an empty one shows a network-error toast.
     */
    private void openUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            IntentLauncher.start(context, url, null);
        } else {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code: 108 only hides the tip banner without reloading, and 109
        // refetches so the tip and flags are current.
        switch (resultCode) {
            case 108: //绑定手机号成功
                llTips.setVisibility(View.GONE);
                break;
            case 109: //设置支付密码返回
                loadWalletDetail();
                break;
        }

    }

    /**
     * Takes a View so it can be used as a click handler, and routes through onBackPressed so
     * scheme launches still return to the main tab.
     */
    public void finish(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // backToMainTab is inherited from BaseActivity and is used only when finishToHome was set
        // at launch.
        if (finishToHome) {
            backToMainTab();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so bus events stop reaching this destroyed
        // activity.
        MyApplication.getBus().unregister(this);
    }
}
