/*
 * Static helpers for red packets and chat sharing that call the server, show a ProgressDialog
 * while waiting and open the next screen or dialog based on the reply. Sending posts the packet
 * and, when ret is 0 and the returned value is positive, opens PayActivity with that value and the
 * SendPacketEntity. Clicking a packet in chat either opens its details, shows ChatRedPacketDialog,
 * or first asks the server for its latest status; a changed status is then written into the stored
 * Hyphenate message's red_packet attribute and announced with a ChatUpdateEvent on the app bus.
 * Sharing first checks the chosen users with the server and shows ShareChatDialog only when no
 * error text comes back.
 */
package com.pelmevex.app89845.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.activity.My.wallet.PayActivity;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseIntEntity;
import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app89845.entity.chat.ChatRedPacketEntity;
import com.pelmevex.app89845.entity.chat.CheckChatPrivacyEntity;
import com.pelmevex.app89845.entity.packet.ReceiveRedPacketEntity;
import com.pelmevex.app89845.entity.packet.SendPacketEntity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.event.packet.ChatUpdateEvent;
import com.pelmevex.app89845.wedgit.MessageDialog;
import com.pelmevex.app89845.wedgit.dialog.ChatRedPacketDialog;
import com.pelmevex.app89845.wedgit.dialog.ShareChatDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketUtils {
    /**
     * 发送红包
     *
     * @param redPacketType 红包类型
     * @param number        红包份数
     * @param totalAmount   红包总金额
     * @param entity        红包实体
     */
    public static void sendRedPacket(final Activity activity, int redPacketType,
                                     int number, String totalAmount, final SendPacketEntity entity) {

        // Logs every argument before the request; entity and its target type must be non-null,
        // since they are dereferenced before any check.
        LogUtils.logError("sendRedPacket", "发红包，红包类型=" + redPacketType + ",红包归属="
                + entity.getTargetType().getIndex() + ",归属id=" + entity.getTargetId() + ",红包份数=" + number
                + ",红包总金额=" + totalAmount + ",红包寄语=" + entity.getPacketMsg() + ",接收人姓名="
                + entity.getToUserName() + ",接收人头像=" + entity.getToHeadImageName());

        ShopApi shopApi = new ShopApi();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在加载中");
        // The dialog cannot be closed by touching outside it, so it stays until the request
        // succeeds or fails.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The request carries packet type, target type index, target id, count, total amount and
        // message; the progress dialog is closed on both the success and the error path.
        shopApi.submitComment(redPacketType, entity.getTargetType().getIndex(), entity.getTargetId(),
                number, totalAmount, entity.getPacketMsg(), new BaseResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSendSuccess((BaseIntEntity) o);
                    }

                    @Override
                    public void onError(Request request, Exception e, int errorType) {
                        super.onError(request, e, errorType);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    // Helper on the anonymous callback, reached only through onSuccess after the
                    // result is cast to BaseIntEntity; it runs the base onSuccess first, then
                    // closes the dialog.
                    public void onSendSuccess(BaseIntEntity result) {
                        super.onSuccess(result);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Payment starts only when ret is 0 and data is above 0, e.g. ret 0 with
                        // data 57 opens PayActivity with pay_info 57; any other reply leaves the
                        // user on the current screen with nothing shown by this code.
                        if (result.getRet() == 0 && result.getData() > 0) {
                            Intent intent = new Intent(activity, PayActivity.class);
                            intent.putExtra("pay_info", result.getData());
                            intent.putExtra("red_packet_entity", entity);
                            activity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 红包的处理
     */
    public static void handleRedPacketClick(final ChatRedPacketEntity entity) {
        // The activity the application reports as current serves both as the dialog context and as
        // the source of the fragment manager.
        final BaseActivity activity = MyApplication.getInstance().getCurrentActivity();
        final ChatRedPacketDialog dialog = new ChatRedPacketDialog();

        // Status 0, 1 or 3 asks the server for the current state before deciding; 4 and 2 are
        // handled locally, and any other value does nothing.
        if (entity.getStatus() == 0 ||
                entity.getStatus() == 1 || entity.getStatus() == 3) {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("正在加载中");
            progressDialog.show();
            final ShopApi shopApi = new ShopApi();
            shopApi.loadPackage(entity.getPid(), new BaseResultCallback() {

                @Override
                public void onSuccess(Object o) {
                    onReceiveSuccess((ReceiveRedPacketEntity) o);
                }

                @Override
                public void onError(Request request, Exception e, int errorType) {
                    super.onError(request, e, errorType);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                public void onReceiveSuccess(ReceiveRedPacketEntity receiveRedPacketEntity) {
                    super.onSuccess(receiveRedPacketEntity);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The server's status and message overwrite the local entity before any branch
                    // runs, so the branches below and updateRedPacketStatus see the new values.
                    if (receiveRedPacketEntity.getRet() == 0 && receiveRedPacketEntity.getData() != null) {
                        entity.setStatus(receiveRedPacketEntity.getData().getStatus());
                        entity.setFailureMsg(receiveRedPacketEntity.getData().getMsg());
                        // When the packet is chat-typed and its uid equals the logged-in uid, the
                        // details page opens whatever status came back.
                        if (entity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT&&entity.getUid()==UserSession.getInstance().getUid()){
                            IntentLauncher.openRedPacketDetails((Context) activity, entity.getPid());
                        }else if (receiveRedPacketEntity.getData().getStatus() == 2) {
                            IntentLauncher.openRedPacketDetails((Context) activity, entity.getPid());
                        } else {
                            entity.setStatus(receiveRedPacketEntity.getData().getStatus());
                            entity.setFailureMsg(receiveRedPacketEntity.getData().getMsg());
                            dialog.show2(activity.getSupportFragmentManager(), entity);
                        }
                        // Runs after every reply with ret 0 and data, even when details were
                        // opened, so the stored chat message picks up the new status.
                        updateRedPacketStatus(entity);
                    }
                }
            });
        } else if (entity.getStatus() == 4) {
            // Same chat-type and uid check as in the server branch, applied without a request.
            if (entity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT&&entity.getUid()==UserSession.getInstance().getUid()){
                IntentLauncher.openRedPacketDetails((Context) activity, entity.getPid());
            }else {
                // A default text is set only when none is stored, so a message kept from an
                // earlier server reply is shown instead.
                if (TextUtils.isEmpty(entity.getFailureMsg())) {
                    entity.setFailureMsg("红包已失效");
                }
                dialog.show2(activity.getSupportFragmentManager(), entity);
            }
        } else if (entity.getStatus() == 2) {
            // Status 2 opens details without any request.
            IntentLauncher.openRedPacketDetails((Context) activity, entity.getPid());
        }
    }

    /**
     * Writes the entity's status and failure text into the red_packet JSON attribute of the
     * matching Hyphenate message and saves it; a null entity, an empty message id or a message the
     * chat manager cannot find makes it return without change.
     */
    public static void updateRedPacketStatus(ChatRedPacketEntity entity) {
        if (entity == null) {
            return;
        }
        if (TextUtils.isEmpty(entity.getEmMessageId())) {
            return;
        }
        String messageId = entity.getEmMessageId();
        int status = entity.getStatus();
        String failureMsg = entity.getFailureMsg();

        EMMessage emMessage = EMClient.getInstance().chatManager().getMessage(messageId);
        if (emMessage != null) {
            try {
                // Errors while reading or writing the attribute are caught below and only printed,
                // so the message is left as it was.
                JSONObject jsonObject = emMessage.getJSONObjectAttribute("red_packet");
                // A missing red_packet_status key reads as 0, so an entity with status 0 then
                // causes no write.
                int packetStatus = 0;
                if (jsonObject.has("red_packet_status")) {
                    packetStatus = jsonObject.getInt("red_packet_status");
                }
                // Only a changed status triggers the write and the event; a new failure text with
                // the same status, e.g. 4 stored and 4 again, is not saved.
                if (packetStatus != status) {
                    jsonObject.put("red_packet_status", status);
                    // A null failure text is stored as an empty string.
                    jsonObject.put("red_packet_failure_msg", failureMsg == null ? "" : failureMsg);
                    emMessage.setAttribute("red_packet", jsonObject);
                    EMClient.getInstance().chatManager().updateMessage(emMessage);
                    // Posted only after updateMessage returns, carrying the entity's eid and
                    // message id.
                    MyApplication.getBus().post(new ChatUpdateEvent(entity.getEid(),entity.getEmMessageId()));
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the recipients of a share with the server, then opens ShareChatDialog for them or
     * reports the server's error text.
     */
    public static void shareToChats(Context context,final FragmentManager fragmentManager, final List<ChatRecentlyEntity> chats,
                                    final ShareEntity entity, final boolean isShowErrInfo) {
        // Returns silently when there is nothing to share or no fragment manager to show the
        // dialog; context is not checked.
        if (fragmentManager==null||entity==null||chats==null||chats.size() <= 0) {
            return;
        }
        // Collects each chat's uid in list order; duplicates are passed on unchanged.
        List<String> rids = new ArrayList<>();
        for (ChatRecentlyEntity chat : chats) {
            rids.add(chat.getUid());
        }
        UserRequest userRequest = new UserRequest();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在加载中");
        progressDialog.show();
        // isShowErrInfo true sends 0 and false sends 1 as the second argument; the same flag later
        // picks a dialog or a toast for the error text.
        userRequest.setRadioUsers(rids,isShowErrInfo?0:1, new BaseResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onCheckSuccess((CheckChatPrivacyEntity) o);
            }

            @Override
            public void onError(Request request, Exception e, int errorType) {
                super.onError(request, e, errorType);

                // On error only the progress dialog is closed here, after the base handling.
                progressDialog.dismiss();
            }

            public void onCheckSuccess(CheckChatPrivacyEntity result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                // A non-zero ret just closes the progress dialog with nothing further shown.
                if (result.getRet() == 0) {
                    // Any non-empty user_err_str cancels the whole share, even when several chats
                    // were chosen.
                    if (result.getData() != null && !TextUtils.isEmpty(result.getData().getUser_err_str())) {
                        if (isShowErrInfo){
                            // The dialog shows the error text parsed as HTML, while the toast
                            // below shows it unparsed.
                            MessageDialog messageDialog=new MessageDialog(context);
                            messageDialog.setCanceledOnTouchOutside(false);
                            messageDialog.showMessage("无法发送消息",
                                    ""+Html.fromHtml(result.getData().getUser_err_str()),
                                    "知道了");
                            messageDialog.getContentView().setGravity(Gravity.CENTER);
                            messageDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    messageDialog.dismiss();
                                }
                            });
                        }else {
                            Toast.makeText(context,""+result.getData().getUser_err_str(),Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // Reached only with ret 0 and no error text, which includes a null data
                    // object.
                    new ShareChatDialog().showShare(fragmentManager,chats,entity);
                }
            }
        });
    }
}
