/*
 * Full-screen dialog fragment for opening a chat red packet. show2 stores the packet entity and
 * adds the fragment. initViews then picks one of three view states from the packet status. Tapping
 * the coin sends an open request, and its result updates the entity and the views. Depending on
 * the target type, it then also posts a bus event, sends a chat message or refreshes the stored
 * chat record. Dismissing stops the spin, drops the entity and resets the views to the waiting
 * state.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.redpacket.RedPacketDetailsActivity;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.base.BaseDialogFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.easemob.utils.EaseMessageSender;
import com.pelmevex.app89845.entity.chat.ChatRedPacketEntity;
import com.pelmevex.app89845.entity.packet.ReceiveRedPacketEntity;
import com.pelmevex.app89845.entity.packet.SendPacketEntity;
import com.pelmevex.app89845.model.common.RedPacketTarget;
import com.pelmevex.app89845.event.packet.ChatUpdateEvent;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.RedPacketUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.RotateAnimation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRedPacketDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.rl_root)
    FrameLayout rlRoot;

    @BindView(R.id.rl_open_red_packet)
    ConstraintLayout rlOpenRedPacket;
    @BindView(R.id.smv_avatar)
    SimpleDraweeView smvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wishes_big)
    TextView tvWishesBig;
    @BindView(R.id.goldRotationView)
    ImageView goldRotationView;

    @BindView(R.id.ll_getmoney)
    ConstraintLayout llGetMoney;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_into_wallet)
    TextView tvIntoWallet;

    @BindView(R.id.tv_wishes)
    TextView tvWishes;
    @BindView(R.id.tv_failure_reason)
    TextView tvFailureReason;
    @BindView(R.id.tv_detail)
    TextView tvDetail;

    /**
     * Set by show2: from the current activity on the first call, and from getContext afterwards.
     * Used for toasts, intents, resources and the rotate animation.
     */
    private Context context;
    /**
     * Built on the first coin tap from the coin's size at that time. It is set to null on dismiss,
     * so each dialog showing builds it again.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Created on the first successful open and reused for later opens until onDestroyView releases
     * it.
     */
    private MediaPlayer goldPlayer;

    /**
     * Packet on display. show2 must set it before the fragment is added, because initViews and the
     * click handlers read it. It is null after dismiss.
     */
    private ChatRedPacketEntity entity;
    /**
     * Created on the first open request and reused for later taps.
     */
    private ShopApi<ReceiveRedPacketEntity> openRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_chat_red_packet;
    }

    /**
     * Status 1 and any unknown status give the waiting state. Statuses 2, 3 and 4 all give the
     * failure state with the stored failure message. A successful open writes status 2 and the
     * returned message into the entity, so that same entity shows later in the failure layout with
     * that message. Any exception is printed and swallowed, which can leave the views only partly
     * filled.
     */
    @Override
    protected void initViews() {
        try {
            if (entity != null) {
                switch (entity.getStatus()) {
                    case 1:
                        updateStatusView(0);
                        break;
                    case 2:
                        updateStatusView(2);
                        break;
                    case 3:
                        updateStatusView(2);
                        break;
                    case 4:
                        updateStatusView(2);
                        break;
                    default:
                        updateStatusView(0);
                }
                tvName.setText(entity.getUserName());
                tvWishes.setText(entity.getMsg());
                tvWishesBig.setText(entity.getMsg());
                ImageUtils.loadImage(smvAvatar, Uri.parse(entity.getUserAvatar()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新ui
     */
    private void updateStatusView(int type) {
        // Type 0 is waiting: large wishes and the coin. Type 1 is opened: amount, small wishes,
        // the wallet line and the details link. Type 2 is failed: only the reason, plus a details
        // link that depends on the target. Any other type changes nothing except the open label
        // below.
        try {
            switch (type) {
                case 0://等待开启
                    tvWishesBig.setVisibility(View.VISIBLE);
                    tvWishes.setVisibility(View.GONE);
                    goldRotationView.setVisibility(View.VISIBLE);
                    tvFailureReason.setVisibility(View.GONE);
                    llGetMoney.setVisibility(View.GONE);
                    tvIntoWallet.setVisibility(View.GONE);
                    // In the waiting state, the details link is shown only to the user who sent
                    // the packet. With no entity, the link keeps whatever visibility it had.
                    if (entity != null) {
                        if (entity.getUid() == UserSession.getInstance().getUid()) {
                            tvDetail.setVisibility(View.VISIBLE);
                        } else {
                            tvDetail.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1://开启成功
                    tvWishesBig.setVisibility(View.GONE);
                    tvWishes.setVisibility(View.VISIBLE);
                    goldRotationView.setVisibility(View.GONE);
                    tvFailureReason.setVisibility(View.GONE);
                    llGetMoney.setVisibility(View.VISIBLE);
                    tvIntoWallet.setVisibility(View.VISIBLE);
                    tvDetail.setVisibility(View.VISIBLE);
                    break;
                case 2://开启失败
                    if (entity != null) {
                        tvFailureReason.setText(entity.getFailureMsg());
                    }
                    tvWishesBig.setVisibility(View.GONE);
                    tvWishes.setVisibility(View.GONE);
                    goldRotationView.setVisibility(View.GONE);
                    tvFailureReason.setVisibility(View.VISIBLE);
                    llGetMoney.setVisibility(View.GONE);
                    tvIntoWallet.setVisibility(View.GONE);
                    // In the failure state, PAI and POST targets show the details link and CHAT
                    // hides it. Any other target shows it only when the status is 3.
                    if (entity != null) {
                        if(entity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI ||
                            entity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST){
                            tvDetail.setVisibility(View.VISIBLE);
                        }else if(entity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT){
                            tvDetail.setVisibility(View.GONE);
                        }else if (entity.getStatus() == 3) {
                            tvDetail.setVisibility(View.VISIBLE);
                        } else {
                            tvDetail.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            // This runs after every type, so the label is visible only in the waiting state.
            rlOpenRedPacket.findViewById(R.id.tv_open).setVisibility(goldRotationView.getVisibility());  // the word 开 goes with its control
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The root and the close button both dismiss. The open-packet container also gets this
     * listener, but its id has no case in onClick, so a tap on it is taken without any action.
     */
    @Override
    protected void initListeners() {
        goldRotationView.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        rlRoot.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rlOpenRedPacket.setOnClickListener(this);
    }

    /**
     * Sizes the window to the full screen in pixels and centres it. Dim and blur are cleared, the
     * window animation comes from a style resource, and touching outside cancels. Errors are
     * printed and the defaults are kept.
     */
    @Override
    protected void setupDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialog.getWindow().setWindowAnimations(R.style.RedPacketDialogTheme);
                dialog.setCanceledOnTouchOutside(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Use this instead of show, since the entity has to be in place before initViews reads it. The
     * fragment is added only when it is not already added. commitAllowingStateLoss lets this run
     * after the host's state was saved, but the add can then be lost if that state is restored.
     */
    public void show2(FragmentManager fm, ChatRedPacketEntity entity) {
        this.entity = entity;

        if (context == null) {
            context = MyApplication.getInstance().getCurrentActivity();
        } else {
            context = getContext();
        }
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        if (!isAdded()) {
            ft.add(this, getClass().getSimpleName());
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //开启红包
            case R.id.goldRotationView:
                // Logged-out users get a toast and no request is sent.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both ScreenUtil checks must pass. The double-click check drops fast repeat taps,
                // so one tap sends one request. The spin starts before the request, and both
                // callbacks clear it.
                if (ScreenUtil.checkCanOperate(getContext(), 5)) {
                    if (ScreenUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Built lazily, because the pivot needs the coin's measured width and height.
                    if (rotateAnimation == null) {
                        initRotateAnimation(v);
                    }
                    v.startAnimation(rotateAnimation);
                    requestOpenPacket();
                }
                break;
            case R.id.iv_close:
            case R.id.rl_root:
                dismiss();
                break;
            case R.id.tv_detail://点击查看
                // Opening the details needs a logged-in user and is throttled like the open tap.
                // The packet id goes to the details screen as the "pid" extra.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (ScreenUtil.isFastDoubleClick()) {
                    return;
                }
                if (entity != null) {
                    Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                    intent.putExtra("pid", entity.getPid());
                    startActivity(intent);
                }
                break;
        }
    }

    private void requestOpenPacket(){
        if(openRequest == null) openRequest = new ShopApi<>();
        final ChatRedPacketEntity entity = this.entity;  // closing the card clears the field and unbinds the views; the answer is still this packet's
        openRequest.removePackage(entity.getPid(),
            new BaseResultCallback<ReceiveRedPacketEntity>(){
                @Override
                public void onSuccess(ReceiveRedPacketEntity data){
                    super.onSuccess(data);
                    // Only ret 0 with non-null data is handled beyond the base callback. Other
                    // answers change neither the entity nor the views.
                    if(data.getRet() == 0 && data.getData() != null){
                        if(goldRotationView != null) goldRotationView.clearAnimation();
                        // A server status of 1 (opened) is stored locally as 2, and any other
                        // status is stored as returned. The returned message then becomes the
                        // failure message in every case. On success that same message is also
                        // shown as the amount.
                        if(data.getData().getStatus() == 1){//开启成功
                            entity.setStatus(2);
                        }else {//开启失败
                            entity.setStatus(data.getData().getStatus());
                        }

                        entity.setFailureMsg(data.getData().getMsg());

                        // Status 1 plays the sound, shows the amount and switches to the opened
                        // state. Status 2 opens the details screen through the stored context and
                        // dismisses. Statuses 3 and 4 show the returned message in the failure
                        // state. Other statuses only get the entity update and the chat-record
                        // step below.
                        switch (data.getData().getStatus()){
                            case 1://开启成功
                                playGoldSound();
                                if(tvMoney != null) tvMoney.setText(data.getData().getMsg());
                                updateStatusView(1);
                                //帖子类红包通知刷新，其他类型发送开启成功的消息
                                if(entity.getTargetType() ==
                                    SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI
                                    || entity.getTargetType() ==
                                    SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST){
                                    // PAI and POST targets get a RedPacketTarget with type and id
                                    // on the application bus. Every other target goes to
                                    // sendPacketMessage, which skips packets the user sent
                                    // themselves.
                                    MyApplication.getBus().post(
                                        new RedPacketTarget(entity.getTargetType(),
                                            entity.getTargetId())
                                    );
                                }else{
                                    sendPacketMessage(entity);
                                }
                                break;
                            case 2: {//跳转到红包详情页
                                Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                                intent.putExtra("pid", entity.getPid());
                                context.startActivity(intent);
                                dismiss();
                                break;
                            }
                            case 3:
                                if(tvFailureReason != null) tvFailureReason.setText(data.getData().getMsg());
                                updateStatusView(2);
                                break;
                            case 4:
                                if(tvFailureReason != null) tvFailureReason.setText(data.getData().getMsg());
                                updateStatusView(2);
                                break;
                            default:
                                break;
                        }
                        //更新群、单聊列表中红包开启状态
                        if(entity.getTargetType() ==
                            SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT
                        ||  entity.getTargetType() ==
                            SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP ){
                            RedPacketUtils.updateRedPacketStatus(entity);
                        }

                    }
                }

                @Override
                public void onError(com.squareup.okhttp.Request request, Exception e, int modelId) {
                    // A network error only stops the spin. The entity and the views stay in the
                    // waiting state, so the coin can be tapped again.
                    super.onError(request, e, modelId);
                    if(goldRotationView != null) goldRotationView.clearAnimation();
                }

            }
        );
    }

    /**
     * 发送开启成功的消息
     */
    private void sendPacketMessage(ChatRedPacketEntity entity){
        // Nothing is sent when there is no entity, no chat message id, the current user is the
        // sender, or the original chat message is not found through the chat manager.
        if(entity == null) return;

        if(TextUtils.isEmpty(entity.getEmMessageId())) return;

        if(entity.getUid() == UserSession.getInstance().getUid()) return;

        EMMessage m = EMClient.getInstance().chatManager().getMessage(entity.getEmMessageId());
        if(m == null) return;

        String re = "[{redirect_name:'红包',redirct_url:'"
            + context.getResources().getString(R.string.app_name_pinyin)
            +"://packetdetail/?pid=" + entity.getPid() + "'}]";

        JSONArray arr = null;
        try {
            arr = new JSONArray(re);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message text is the packet sender's user name. ext carries type 1 and repeats that
        // text. A put failure is printed and ext is sent as built so far.
        String text = "" + entity.getUserName() + "";
        JSONObject ext = new JSONObject();
        try {
            ext.put("type", 1);
            ext.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String to, name, avatar;
        // In a one-to-one chat, the message goes to the original message's sender, with the packet
        // owner's name and avatar. In a group, it goes to the original recipient, with the group
        // name and image taken from the message attributes, or empty strings when they are
        // missing.
        if (m.getChatType() == EMMessage.ChatType.Chat) {
            to = m.getFrom();
            name = entity.getUserName();
            avatar = entity.getUserAvatar();
        } else {
            to = m.getTo();
            name = m.getStringAttribute("groupname", "");
            avatar = m.getStringAttribute("groupimage", "");
        }
        EaseMessageSender.sendTextMessage(
            text,
            m.getChatType(),
            to,
            name,
            avatar,
            0,
            0,
            false,
            ext,
            arr);

        // After sending, posts a ChatUpdateEvent for the entity's eid, with true, on the
        // application bus.
        MyApplication.getBus().post(new ChatUpdateEvent(entity.getEid(),true));
    }

    private void initRotateAnimation(View view) {
        // The pivot is the view's centre in its own coordinates, read when the animation is built.
        float centerX = view.getWidth() / 2f;
        float centerY = view.getHeight() / 2f;

        // Turns 0 to 359 degrees, one turn per second at constant speed, repeating until
        // clearAnimation is called.
        rotateAnimation = new RotateAnimation(context, 0, 359, centerX, centerY, 0, true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Stops the spin, drops the animation and the entity, and resets to the waiting state. With
     * the entity null at that point, the details link keeps its visibility. Exceptions are
     * swallowed so super.onDismiss always runs. An open request still in flight keeps its own copy
     * of the entity.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            if (rotateAnimation != null && rotateAnimation.hasStarted()) {
                goldRotationView.clearAnimation();
            }
            rotateAnimation = null;
            entity = null;

            updateStatusView(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDismiss(dialog);
    }

    /**
     * The player is created once from the raw sound resource and replayed on later opens. Without
     * a context, no sound plays.
     */
    private void playGoldSound() {
        if (getContext() != null) {
            if (goldPlayer == null) {
                goldPlayer = MediaPlayer.create(getContext(), R.raw.gold);
            }
            goldPlayer.start();
        }
    }

    /**
     * Stops the player only if it is playing, then always releases it and sets it to null, so the
     * next successful open creates a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (goldPlayer != null) {
            if (goldPlayer.isPlaying()) {
                goldPlayer.stop();
            }
            goldPlayer.release();
            goldPlayer = null;
        }
    }
}
