/*
 * Runs checkout for one payment order: it loads the order's pay details into a list, submits
 * payment with the chosen method and address, and hands off to Alipay or WeChat when the server
 * returns their order data. The list adapter is given PayResultHandler, whose what-codes 0 to 3
 * each start requestPay with a method code, while what-code 4 carries an Alipay result. Results
 * come back by three routes: the payOrder callback, an Alipay result posted from a worker thread
 * to the handler, and a WeChat result delivered as a bus event. Outcomes are shown through
 * showPayResult, which can send a red-packet chat message and posts a ProfileSearch on the app
 * bus.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.My.adapter.PayInfoAdapter;
import com.pelmevex.app89845.callback.AlipayResult;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.RedPacketSentEvent;
import com.pelmevex.app89845.event.WxMessageHolder;
import com.pelmevex.app89845.event.bus.ProfileSearch;
import com.pelmevex.app89845.event.AddressHolder;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.packet.SendPacketEntity;
import com.pelmevex.app89845.entity.reward.AddressCancelEvent;
import com.pelmevex.app89845.entity.wallet.MyShippingAddressEntity;
import com.pelmevex.app89845.entity.wallet.PayInfoEntity;
import com.pelmevex.app89845.entity.wallet.PayResultEntity;
import com.pelmevex.app89845.easemob.utils.EaseMessageSender;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.PayPwdEditText;
import com.pelmevex.app89845.wedgit.dialog.PayPwdDialog;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.hyphenate.chat.EMMessage;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PayActivity extends BaseActivity {

    private static final String TAG = "PayActivity";

    /**
     * Created in initData right after the pay-info request starts. Only payByWeChat uses it, and
     * that runs from a later payOrder callback, so it is set by then.
     */
    private IWXAPI wxApi;
    /**
     * Used only by updateOrderStatus to report the client-side result of an Alipay or WeChat
     * payment to the server.
     */
    private ShopApi<BaseResultEntity> orderApi;
    /**
     * Built during construction on the main thread, so the no-argument Handler constructor binds
     * it to the main looper. handleMessage therefore runs on the UI thread, including for messages
     * sent from the Alipay worker thread. Cleared in onDestroy.
     */
    private PayResultHandler handler = new PayResultHandler(this);

    /**
     * The shipping address sent with payOrder; 0 means none is chosen. It defaults to the first
     * address in the loaded pay info and changes when an address is picked.
     */
    private int addressId = 0;
    /**
     * Set from the from_js extra; when true, showPayResult skips its success toast.
     */
    private boolean fromJs = false;
    private SendPacketEntity redPacket;
    /**
     * tag and functionName come from the intent and are copied into the ProfileSearch result
     * event. sendRedPacketMessage can overwrite both before that event is built.
     */
    private String tag;
    private String functionName;

    Toolbar toolbar;
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private PayInfoAdapter payInfoAdapter;
    private ConfirmDialog2 confirmDialog;
    private PayPwdDialog payPwdDialog;
    /**
     * Order id from the pay_info extra. It identifies the order in the server calls here and is
     * sent as the total field of the result event.
     */
    private int payId;
    private ShopApi<PayInfoEntity> payInfoRequest;
    private ShopApi<PayResultEntity> payResultRequest;
    private ShopApi<BaseResultEntity> cancelRequest;

    private ProgressDialog progressDialog;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);

        // Registers the onEvent methods below (WeChat result, address edit, address removal) with
        // the app bus; onDestroy unregisters them.
        MyApplication.getBus().register(this);
        orderApi = new ShopApi<>();
        findViews();
        // zero the toolbar's content insets
        toolbar.setContentInsetsAbsolute(0, 0);
        initRecyclerView();
        if (getIntent() != null) {
            payId = getIntent().getIntExtra("pay_info", 0);
            fromJs = getIntent().getBooleanExtra("from_js", false);
            tag = getIntent().getStringExtra("tag");
            functionName = getIntent().getStringExtra("functionName");
            if (getIntent().hasExtra("red_packet_entity")) {
                redPacket = (SendPacketEntity) getIntent().getSerializableExtra("red_packet_entity");
            }
        }
        // A missing or non-positive id ends the activity at once. Returning here skips both the
        // pay-info request and the WeChat API setup.
        if (payId <= 0) {
            Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadPayInfo();
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
        wxApi = WXAPIFactory.createWXAPI(mContext, null);
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initRecyclerView() {
        payInfoAdapter = new PayInfoAdapter(this, handler);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(payInfoAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Fetches the pay info for payId and fills the adapter. The request object is created once and
     * reused on retries. A network error and a non-zero ret both show the loading view's failure
     * state, with a retry that calls this method again.
     */
    private void loadPayInfo() {
        if (payInfoRequest == null) {
            payInfoRequest = new ShopApi<>();
        }
        payInfoRequest.getPayInfo(payId, new BaseResultCallback<PayInfoEntity>() {
            @Override
            public void onSuccess(PayInfoEntity payInfoEntity) {
                handlePayInfo(payInfoEntity);
            }

            @Override
            public void onError(Request request, final Exception e, int errorCode) {
                if (mLoadingView != null) {
                    mLoadingView.showFailed(errorCode);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadPayInfo();
                        }
                    });
                }
            }

            public void handlePayInfo(PayInfoEntity payInfoEntity) {
                super.onSuccess(payInfoEntity);
                // A non-zero ret is a server-side failure, and its value is passed to the failure
                // view as the error code.
                if (payInfoEntity.getRet() != 0) {
                    if (mLoadingView != null) {
                        mLoadingView.showFailed(payInfoEntity.getRet());
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPayInfo();
                            }
                        });
                    }
                } else if (payInfoEntity.getData() != null) {
                    if (mLoadingView != null) {
                        mLoadingView.dismissLoadingView();
                    }
                    payInfoAdapter.setPayInfo(payInfoEntity.getData());
                    // The first address in the list becomes the default selection. For example,
                    // addresses with aids 12 and 30 give addressId 12.
                    if (payInfoEntity.getData().getAddress().size() > 0) {
                        addressId = payInfoEntity.getData().getAddress().get(0).getAid();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. 107 delivers a chosen address in the
        // address_detail extra, which replaces both the adapter's address and addressId. 108
        // clears the displayed address.
        switch (resultCode) {
            case 107:
                if (data != null) {
                    MyShippingAddressEntity.MyShippingAddressData address = (MyShippingAddressEntity.MyShippingAddressData) data
                            .getSerializableExtra("address_detail");
                    if (address != null) {
                        payInfoAdapter.setAddress(address);
                        addressId = address.getAid();
                    }
                }
                break;
            case 108:
                payInfoAdapter.clearAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Submits payment for payId with the current address, the adapter's remark and a method code
     * (8, 4, 2 or 1 from PayResultHandler). The progress dialog is created once and dismissed on
     * both success and error.
     */
    void requestPay(final int paytype, final String pwd) {
        if (payResultRequest == null) {
            payResultRequest = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("");
        }
        progressDialog.show();
        payResultRequest.payOrder(payId, addressId, paytype, pwd, payInfoAdapter.getRemark(), new BaseResultCallback<PayResultEntity>() {
            @Override
            public void onSuccess(PayResultEntity payResultEntity) {
                handlePayResult(payResultEntity);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            public void handlePayResult(PayResultEntity payResultEntity) {
                super.onSuccess(payResultEntity);
                progressDialog.dismiss();
                // A non-zero ret or missing data ends here with only the progress dialog
                // dismissed. Code 4 continues in WeChat and code 8 in Alipay, each with the
                // server's order data. Any other code is treated as already paid and reports
                // success at once.
                if (payResultEntity.getRet() == 0 && payResultEntity.getData() != null) {
                    if (paytype == 4) {
                        payByWeChat(payResultEntity.getData().getWx());
                    } else if (paytype == 8) {
                        payByAlipay(payResultEntity.getData().getAli());
                    } else {
                        showPayResult(9000, true);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * An empty order string shows a toast and stops. Otherwise PayTask.payV2 runs on a new thread
     * because it blocks until the Alipay flow returns, and its result map reaches the handler as
     * what 4.
     */
    private void payByAlipay(final String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
        } else {
            // WebView.resumeTimers acts on every WebView in the process, not only this new
            // instance.
            WebView webView = new WebView(getApplicationContext());
            webView.resumeTimers();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PayActivity.this);
                    // 调用支付接口
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    LogUtils.logDebug("", result.toString());
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = result;
                    // onDestroy clears handler; a result that comes after it is dropped
                    Handler resultHandler = handler;
                    if (resultHandler != null) {
                        resultHandler.sendMessage(msg);
                    }
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Fills a WeChat PayReq from the server's signed fields and hands it to WeChat after
     * registering the app id. The outcome does not return here; it arrives later as a
     * WxMessageHolder bus event.
     */
    private void payByWeChat(PayResultEntity.PayResultData.PayResultWX wx) {
        if (wx != null) {
            wxApi.registerApp(wx.getAppid());
            PayReq request = new PayReq();
            request.appId = wx.getAppid();
            request.partnerId = wx.getPartnerid();
            request.prepayId = wx.getPrepayid();
            request.packageValue = wx.getPackageValue();
            request.nonceStr = wx.getNoncestr();
            request.timeStamp = wx.getTimestamp();
            request.sign = wx.getSign();
            request.extData = "app data";
            wxApi.sendReq(request);
        } else {
            Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the WeChat pay result. Codes 0 and 5 count as paid: the server is told status 1,
     * success is shown and the activity closes. -2 maps to the cancel text and -4 to the deny
     * text; both report status 0 and leave the page open. Any other code shows the unknown text
     * without reporting to the server.
     */
    public void onEvent(WxMessageHolder wxMessageHolder) {
        int errorCode = wxMessageHolder.getMessage().errCode;
        switch (errorCode) {
            case 0:
            case 5:
                updateOrderStatus(payId, 1);
                showPayResult(9000, true);
                finish();
                break;
            case -2:
                showPayResult(2, false);
                updateOrderStatus(payId, 0);
                break;
            case -4:
                showPayResult(3, false);
                updateOrderStatus(payId, 0);
                break;
            default:
                showPayResult(4, false);
                break;
        }
    }

    /**
     * Refreshes the displayed address only when the edited address is the selected one. While
     * addressId is 0, nothing matches.
     */
    public void onEvent(AddressHolder addressHolder) {
        if (addressId != 0 && addressId == addressHolder.getAddress().getAid()) {
            payInfoAdapter.setAddress(addressHolder.getAddress());
        }
    }

    /**
     * Maps a status to a message resource: 1 success, 2 cancel, 3 deny, 6002 network, 6003 Alipay
     * error, 9000 paid, and anything else unknown. Only 9000 has side effects: a toast unless
     * fromJs, plus the red-packet send. When sendEvent is true, a ProfileSearch carries tag,
     * functionName, the status as page index, the message as keyword and payId as total. For
     * example, showPayResult(2, true) from the exit dialog posts page index 2 with the cancel
     * text.
     */
    private void showPayResult(int resultStatus, boolean sendEvent) {
        int strId;
        switch (resultStatus) {
            case 1:
                strId = R.string.errcode_success;
                break;
            case 2:
                strId = R.string.errcode_cancel;
                break;
            case 3:
                strId = R.string.errcode_deny;
                break;
            case 6002:
                strId = R.string.errcode_network;
                break;
            case 6003:
                strId = R.string.errcode_ali;
                break;
            case 9000:
                strId = R.string.errcode_pay;
                if (!fromJs) {
                    Toast.makeText(this, R.string.errcode_pay, Toast.LENGTH_SHORT).show();
                }
                // Runs before the event below is built. For a chat or group packet, the event
                // therefore carries ChatActivity's simple name and the target user name as tag and
                // functionName.
                sendRedPacketMessage();
                break;
            default:
                strId = R.string.errcode_unknown;
                break;
        }
        if (sendEvent) {
            ProfileSearch profileSearch = new ProfileSearch(tag, functionName);
            profileSearch.setPageIndex(resultStatus);
            profileSearch.setKeyword(getString(strId));
            profileSearch.setTotal(payId);
            MyApplication.getBus().post(profileSearch);
        }
    }

    /**
     * Acts only when the intent carried a red packet. Chat and group targets get a red-packet
     * message sent through EaseMessageSender: a group is addressed by the packet's eid, and a
     * single chat by the target id turned into a string. Other target types post a
     * RedPacketSentEvent instead.
     */
    private void sendRedPacketMessage() {
        if (redPacket != null) {
            if (redPacket.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT
                    || redPacket.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP) {
                EMMessage.ChatType chatType;
                String toChatUsername;
                if (redPacket.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP) {
                    chatType = EMMessage.ChatType.GroupChat;
                    toChatUsername = redPacket.getEid();
                } else {
                    chatType = EMMessage.ChatType.Chat;
                    toChatUsername = redPacket.getTargetId() + "";
                }
                tag = ChatActivity.class.getSimpleName();
                functionName = toChatUsername;
                EaseMessageSender.sendRedPacket(redPacket.getPacketMsg() + "", chatType, toChatUsername, redPacket.getToUserName(),
                        redPacket.getToHeadImageName(), 0, 0, false, payId, redPacket.getPacketMsg());
            } else {  // a thread's or a post's packet: its page loads again with it
                MyApplication.getBus().post(new RedPacketSentEvent(redPacket.getTargetType(), redPacket.getTargetId()));
            }
        }
    }

    /**
     * Hides the keyboard before asking whether to leave. The back button asks the same question
     * without hiding it.
     */
    public void finish(View v) {
        hideKeyboard();
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Confirming cancels the order on the server, posts a cancel result event with status 2 and
     * finishes. Declining only dismisses the dialog. Both listeners are set again on each call,
     * replacing the earlier ones on the reused dialog.
     */
    private void showExitDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2(mContext);
        }
        confirmDialog.setup("\u662f\u5426\u9000\u51fa\u652f\u4ed8\uff1f", "", "");
        confirmDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                cancelOrder();
                showPayResult(2, true);
                finish();
            }
        });
        confirmDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Reports the client-side payment outcome for order oid: 1 after a paid result and 0
     * otherwise, as called here. The response is handled only by the base callback.
     */
    private void updateOrderStatus(int oid, int payStatus) {
        orderApi.reportPayResult(oid, payStatus, new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(BaseResultEntity response) {
                handleResult(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void handleResult(BaseResultEntity orderDetailEntity) {
                super.onSuccess(orderDetailEntity);
            }
        });
    }

    /**
     * Tells the server the user left this payment without waiting on the reply. It is called only
     * from the exit dialog.
     */
    private void cancelOrder() {
        if (cancelRequest == null) {
            cancelRequest = new ShopApi<>();
        }
        cancelRequest.cancelPay(payId, new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity baseResultEntity) {
                handleResult(baseResultEntity);
            }

            public void handleResult(BaseResultEntity baseResultEntity) {
                super.onSuccess(baseResultEntity);
            }
        });
    }

    /**
     * Clears the displayed address when the event says no address is left.
     */
    public void onEvent(AddressCancelEvent addressCancelEvent) {
        if (addressCancelEvent.isNoneAddress()) {
            payInfoAdapter.clearAddress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
        recyclerView.setAdapter(null);
        // Pairs with the register call in initData, so the bus stops delivering events to this
        // destroyed activity.
        MyApplication.getBus().unregister(this);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Turns what-codes into actions: 0 pays by Alipay (method 8), 1 pays by WeChat (method 4)
     * after a network check, 2 asks for a password (method 2), 3 uses method 1, and 4 handles an
     * Alipay result. It holds the activity weakly and drops queued messages once the activity is
     * gone or finishing.
     */
    private class PayResultHandler extends Handler {

        private WeakReference<PayActivity> activityRef;

        PayResultHandler(PayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PayActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case 0:
                        requestPay(8, "");
                        break;
                    case 4:
                        // Wraps the map returned by PayTask.payV2; only its resultStatus string
                        // decides the branch below.
                        AlipayResult result = new AlipayResult((Map<String, String>) msg.obj);
                        result.parse();
                        String resultStatus = result.getResultStatus();

                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showPayResult(9000, true);
                            updateOrderStatus(payId, 1);
                            finish();
                        } else {
                            // Each non-9000 status reports status 0 to the server and then picks a
                            // message. 8000 shows the success text but posts no event.
                            updateOrderStatus(payId, 0);
                            if (TextUtils.equals(resultStatus, "8000")) {
                                showPayResult(1, false);
                                // 判断resultStatus 为“6001”则代表用户取消
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                showPayResult(2, false);
                                // 判断resultStatus 为“6002”则代表网络连接出错
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                showPayResult(6002, false);
                                // 判断resultStatus 为其他，则代表其他错误
                            } else {
                                showPayResult(6003, false);
                            }
                        }
                        break;
                    case 1:
                        if (!ScreenUtil.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                        } else {
                            requestPay(4, "");
                        }
                        break;
                    case 2:
                        // The amount text comes from the adapter. If it does not parse as a
                        // number, for example when it is empty, a toast appears and the password
                        // dialog does not open.
                        float amount = 0f;
                        try {
                            amount = Float.parseFloat(payInfoAdapter.getAmount());
                        } catch (NumberFormatException ignored) {
                            Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The dialog is created once and reused, and its finish listener is
                        // replaced each time. The typed password passes through
                        // ScreenUtil.encodePassword before it is sent with method 2.
                        if (payPwdDialog == null) {
                            payPwdDialog = new PayPwdDialog(mContext);
                        }
                        payPwdDialog.setAmount(amount);
                        payPwdDialog.getPayPwdEditText().setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                            @Override
                            public void onTextFinish(String result) {
                                payPwdDialog.dismiss();
                                String password = ScreenUtil.encodePassword(result);
                                requestPay(2, password);
                            }
                        });
                        payPwdDialog.show();
                        break;
                    case 3:
                        requestPay(1, "");
                        break;
                    default:
                        break;
                }
            } else {
                // A null token removes every pending message and callback, so nothing queued acts
                // on a finishing or collected activity.
                removeCallbacksAndMessages(null);
            }
        }
    }
}
