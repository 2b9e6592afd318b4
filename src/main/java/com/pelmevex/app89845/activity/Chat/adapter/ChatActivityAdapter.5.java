package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.ClipData;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.entity.chat.ChatAdminDirectEntity;
import com.pelmevex.app89845.util.DateFormatUtil;
import com.pelmevex.app89845.util.SmileUtils;
import com.qianfan.qfim.core.QfImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.chat.ChatRedPacketEntity;
import com.qianfanyun.base.entity.packet.SendPacketEntity;
import com.qianfanyun.base.util.ContentSpanUtil;
import com.qianfanyun.base.util.RedPacketUtil;
import com.qianfanyun.base.wedgit.ChatLongClickPopupWindow;
import com.qianfanyun.base.wedgit.freecopy.FreeCopyItem;
import com.wangjing.utilslibrary.ClickUtil;
import com.wangjing.utilslibrary.StringUtil;

import display.MessageDisplay;
import listener.NoDoubleClickListener;
import store.MessageStore;
import time.TimeUtils;
import user.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for one chat screen. Each message gets a view type from its type, direction and
 * extension keys. Outgoing messages have direct 1 and incoming ones direct 0, and most types come
 * in an incoming/outgoing pair.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppCompatActivity activity;
    public final Handler uiHandler;
    public final float baseSize;
    public final float minBubbleWidth;
    public final float maxBubbleWidth;
    public final float maxImageWidth;
    public static Context appContext;

    public final List<String> imageUrls = new ArrayList<>();
    public final String chatId;
    public final String chatKey;
    public List<QfMessage> messages = new ArrayList<>();
    public static List<FreeCopyItem> COPY_ITEMS = new ArrayList<>();
    public final Map<String, Timer> timers = new Hashtable<>();
    public VoicePlayListener currentPlayer = null;

    public Map<String, VoicePlayListener> imageHolders = new HashMap<>();
    public Map<String, ItemVoice_ReceivedViewHolder> voiceHolders = new HashMap<>();

    public final QfConversation conversation;
    public boolean enabled;
    public final LayoutInflater inflater;
    public final String myUserId;
    public final String avatarUrl;
    public final String channelId;
    public final String nickname;
    public final List<String> failedIds = new ArrayList<>();
    public static final int MESSAGE_KIND_2 = 2;
    public static final int MESSAGE_KIND_15 = 15;
    public static final int MESSAGE_KIND_16 = 16;
    public static final int MESSAGE_KIND_17 = 17;
    public static final int MESSAGE_KIND_18 = 18;
    public static final int MESSAGE_KIND_19 = 19;
    public static final int MESSAGE_KIND_31 = 31;
    public static final int MESSAGE_KIND_32 = 32;

    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView notice;

        public GroupNoticeViewHolder(View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.timestamp);
            notice = itemView.findViewById(R.id.tv_group_notice);
        }
    }

    public class RecallHintViewHolder extends BaseView {
        public TextView timeView;
        public TextView recallView;

        public RecallHintViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            recallView = (TextView) itemView.findViewById(R.id.tv_recall);
        }
    }

    /**
     * Shows the send state for outgoing messages and leaves incoming rows unchanged. Status 2
     * hides both widgets. Status 3 shows the indicator, which resends on tap. Any other status
     * shows the progress bar.
     */
    public final void updateSendStatus(final int position, final ProgressBar progress, final ImageView indicator) {
        final QfMessage message = messages.get(position);
        if (1 != message.getDirect()) {
            return;
        }
        switch (message.getSend_status()) {
            case 2:
                progress.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
                break;
            case 3:
                progress.setVisibility(View.GONE);
                indicator.setVisibility(View.VISIBLE);
                // The listener captures this message and position. Each rebind replaces it, so a
                // recycled row never resends an old message.
                indicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resendMessage(ChatActivityAdapter.this, message, position);
                    }
                });
                break;
            default:
                progress.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.GONE);
                break;
        }
    }

    public void setListener(VoicePlayListener listener) {
        this.currentPlayer = listener;
    }

    /**
     * The first row always shows its time. Later rows hide it when TimeUtils.isClose says the send
     * time is close to the previous message's, so a burst of messages shares one label.
     */
    public final void bindTimestamp(TextView timestamp, int positon) {
        QfMessage message = messages.get(positon);
        long sendTime = message.getSend_time();
        if (positon == 0) {
            timestamp.setText(DateFormatUtil.formatChatTime(new Date(sendTime)));
            timestamp.setVisibility(View.VISIBLE);
        } else {
            QfMessage prev = messages.get(positon - 1);
            // A null previous entry counts as not close, so the label is shown.
            if (prev != null && TimeUtils.isClose(sendTime, prev.getSend_time())) {
                timestamp.setVisibility(View.GONE);
            } else {
                timestamp.setText(DateFormatUtil.formatChatTime(new Date(sendTime)));
                timestamp.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void requestRefresh() {
        uiHandler.sendEmptyMessage(2);
    }

    /**
     * Own recalled messages show a fixed local string. For other senders the message content is
     * shown as the recall hint.
     */
    public final void bindRecall(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        RecallHintViewHolder vh = (RecallHintViewHolder) viewHolder;
        bindTimeLabel(vh.timeView, position);
        String hint;
        if (message.getDirect() == 1) {
            vh.recallView.setText(appContext.getString(R.string.send_recall));
        } else {
            hint = message.getContent();
            vh.recallView.setText(hint);
        }
    }

    /**
     * Builds the entity RedPacketUtil needs to open a packet. UI message 4 is sent before the
     * fast-click guard, so it goes out even on a repeated tap.
     */
    public final void handleRedPacket(QfMessage message) {
        this.uiHandler.sendEmptyMessage(4);
        // Repeated taps in quick succession are dropped after the message above has been sent.
        if (ClickUtil.isFastClick()) return;

        try {
            JSONObject redPacket = message.containsKey("red_packet") ? message.getJsonObjectExt("red_packet") : null;
            // Without a red_packet extension nothing opens.
            if (redPacket == null) return;
            // Missing fields default to id 0, status 0 and empty strings rather than failing.
            int packetId = redPacket.has("red_packet_id") ? redPacket.getInt("red_packet_id") : 0;
            String msg = redPacket.has("red_packet_msg") ? redPacket.getString("red_packet_msg") : "";
            int status = redPacket.has("red_packet_status") ? redPacket.getInt("red_packet_status") : 0;
            String failureMsg = redPacket.has("red_packet_failure_msg") ? redPacket.getString("red_packet_failure_msg") : "";

            ChatRedPacketEntity redPacketEntity = new ChatRedPacketEntity();
            redPacketEntity.setEmMessageId(message.getId());
            redPacketEntity.setEid(chatKey);
            // Chat type 1 is a one-to-one chat. Anything else is treated as a group.
            if (message.getChat_type() == 1) {//单聊
                redPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT);
                if (message.getDirect() == 1) {//发送者
                    redPacketEntity.setUid(UserManager.getInstance().getUid());
                    redPacketEntity.setUserName(UserManager.getInstance().getUserName());
                    redPacketEntity.setUserAvatar(channelId);
                } else {
                    // The sender uid must parse as an integer. A non-numeric value throws
                    // NumberFormatException, which is caught below, and the packet is not opened.
                    redPacketEntity.setUid(Integer.parseInt(ChatActivity.toUserUid));
                    redPacketEntity.setUserName(myUserId);
                    redPacketEntity.setUserAvatar(avatarUrl);
                }
            } else {//群聊
                redPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP);
                if (message.getDirect() == 1) {//发送者本人
                    redPacketEntity.setUid(UserManager.getInstance().getUid());
                    redPacketEntity.setUserName(UserManager.getInstance().getUserName());
                    redPacketEntity.setUserAvatar(channelId);
                } else {
                    // In groups the sender comes from the from_uid, from_nickname and from_avatar
                    // extensions. A missing or non-numeric from_uid aborts through the
                    // NumberFormatException catch.
                    redPacketEntity.setUid(Integer.parseInt(message.getStringExt("from_uid")));
                    redPacketEntity.setUserName(message.getStringExt("from_nickname"));
                    redPacketEntity.setUserAvatar(message.getStringExt("from_avatar"));
                }
            }
            redPacketEntity.setPid(packetId);
            redPacketEntity.setStatus(status);
            redPacketEntity.setMsg(msg);
            redPacketEntity.setFailureMsg(failureMsg);
            RedPacketUtil.openRedPacket(redPacketEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return appContext;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return this.messages == null ? 0 : this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        QfMessage message = this.messages.get(position);
        // A null entry maps to -1, a type no layout is registered for.
        if (message == null) {
            return -1;
        }
        // Reading meet_tips can throw on odd extension data. The error is logged and
        // classification goes on with the other rules.
        try {
            String meetTipStr = message.getStringExt("meet_tips");
            if (!StringUtil.isEmpty(meetTipStr)) {
                return 41;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Messages MessageDisplay shows as plain text skip all type and extension checks. They use
        // the basic incoming (0) or outgoing (1) text layouts.
        if (MessageDisplay.isShownAsText(message)) {
            return message.getDirect() == 0 ? 0 : 1;
        }

        switch (message.getType()) {
            // Type -1 maps to 40 whatever the direction.
            case -1:
                return 40;
            case 0:
                // A type 0 message with sys_msg returns 27 here. Otherwise types 0 and 1 break out
                // of the switch and are resolved by the extension checks below.
                if (message.containsKey("sys_msg")) return 27;
                break;
            case 1:
                break;
            case 2:
                if (message.getDirect() == 0) {
                    return 3;
                } else {
                    return 2;
                }
            case 3:
                if (message.getDirect() == 0) {
                    return 7;
                } else {
                    return 6;
                }
            case 4:
                if (message.getDirect() == 0) {
                    return 9;
                } else {
                    return 8;
                }
            case 5:
                if (message.getDirect() == 0) {
                    return 5;
                } else {
                    return 4;
                }
            // Any unlisted type falls back to the text layouts and never reaches the extension
            // checks.
            default:
                if(message.getDirect() == 0){
                    return 0;
                }else{
                    return 1;
                }
        }

        // Types 0 and 1 are told apart by their extension keys
        if (message.containsKey("sensitive_hint")) return 42;
        if (message.containsKey("red_packet")) {
            if (message.getDirect() == 0) return 25;
            else return 26;
        }
        if (message.containsKey("card")) {
            if (message.getDirect() == 0) return 23;
            else return 24;
        }
        // A sayHi key with an empty value does not count, and the message falls through to later
        // checks.
        if (message.containsKey("sayHi") && !TextUtils.isEmpty(message.getStringExt("sayHi"))) {
            if (message.getDirect() == 0) return 20;
            return 21;
        }
        // encounter counts only when it parses to a non-empty JSON object.
        if (message.containsKey("encounter") && message.getJsonObjectExt("encounter") != null && message.getJsonObjectExt("encounter").length() > 0) {
            if (message.getDirect() == 0) return 18;
            return 19;
        }
        if (message.containsKey("sys_msg")) return 27;
        // A group message without from_uid renders as a notice (22), before showType, classify and
        // shareInfo are looked at.
        if (message.getChat_type() == 2 && TextUtils.isEmpty(message.getStringExt("from_uid"))) {
            return 22;
        }
        if (message.containsKey("showType")) {
            // Only the showType values 100, 101, 200, 201 and 300 have layouts. Any other value
            // falls through to the checks below.
            int messageType = message.getIntExt("showType");
            if (messageType == 100) return 35;
            else if (messageType == 101) return 37;
            else if (messageType == 200) return 36;
            else if (messageType == 201) return 38;
            else if (messageType == 300) return 39;
        }
        if (message.containsKey("classify_temp")) return 34;
        if (message.containsKey("classify_info")) {
            if (message.getDirect() == 0) return 33;
            return 32;
        }
        if (message.containsKey("shareInfo")) {
            // A shareInfo whose shareType is 5 gets its own layouts (30/31). Any other shareInfo
            // uses 28/29.
            if(message.getFastJsonObjectExt("shareInfo").getInteger("shareType") == 5){
                if (message.getDirect() == 0) return 30;
                else return 31;
            }
            if (message.getDirect() == 0) return 28;
            return 29;
        }
        // Group messages flagged with group_notice 1 also use the notice layout 22.
        if (message.getChat_type() == 2 && message.getIntExt("group_notice") == 1) {
            return 22;
        }
        if (message.getDirect() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Renders a group notice or system line. sys_msg, when it parses, overrides the plain content
     * and picks an icon type: 0 shows no icon and 1 shows the red packet icon. Any exception in
     * binding is swallowed, which can leave the row showing recycled text.
     */
    public final void bindSystemMessage(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        try {
            GroupNoticeViewHolder vh = (GroupNoticeViewHolder) viewHolder;
            bindTimeLabel(vh.timestamp, position);

            String sysMsg = message.getContent();
            int type = 0;
            // If sys_msg lacks type or text, the JSON error keeps the content text and type 0.
            try {
                if (message.containsKey("sys_msg")) {
                    JSONObject content = message.getJsonObjectExt("sys_msg");
                    type = content.getInt("type");
                    sysMsg = content.getString("text");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (type == 0) {
                // Other type values leave any drawables from a recycled row untouched.
                vh.notice.setCompoundDrawables(null, null, null, null);
            } else if (type == 1) {
                Drawable redPacket = appContext.getResources().getDrawable(R.mipmap.icon_chat_red_packet);
                // Bounds must be set explicitly, because setCompoundDrawables does not size the
                // drawable itself.
                redPacket.setBounds(0, 0, redPacket.getMinimumWidth(), redPacket.getMinimumHeight());
                vh.notice.setCompoundDrawables(redPacket, null, null, null);
                vh.notice.setCompoundDrawablePadding(14);
            }
            SpannableStringBuilder span = SmileUtils.getSmiledText(appContext, sysMsg, vh.notice, R.color.color_15bfff);
            JSONArray extension = null;
            if (message.containsKey("redirct")) {
                try {
                    extension = message.getJsonArrayExt("redirct");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each redirect entry turns its named text inside the span into a link, so the spans
            // must be added before setText.
            if (extension != null) {
                List<ChatAdminDirectEntity> adminDirectList = JSON.parseArray(extension.toString(), ChatAdminDirectEntity.class);
                for (ChatAdminDirectEntity direct : adminDirectList) {
                    ContentSpanUtil.addRedirectSpan(appContext, vh.notice, span, direct.getRedirect_name(), direct.getRedirct_url(), R.color.color_15bfff);
                }
            }
            vh.notice.setText(span);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the long-press menu for the message at position. The type argument sets the first
     * item: 1 copies the text, 3 adds a bigface image to smiles or saves another image, 4 saves
     * the video, 5 and 6 hide the item, and 2 and any other value show a cancel action.
     */
    public final void showPopupMenu(View parent, final String copy, int type, final int position) {
        // Any open menu is closed first so only one popup is showing.
        hideMenu();
        final QfMessage message = messages.get(position);
        View menu = LayoutInflater.from(appContext).inflate(R.layout.chat_popwindow_choose, null);
        final TextView copyItem = (TextView) menu.findViewById(R.id.tv_copy);
        final View deleteView = (TextView) menu.findViewById(R.id.tv_delete);
        View addSmileItem = (TextView) menu.findViewById(R.id.tv_add_smile);
        menu.findViewById(R.id.add_smile_divier);
        addSmileItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
        final View copyDivier = menu.findViewById(R.id.divier);
        final PopupWindow popAction = new PopupWindow(menu, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popAction.setTouchable(true);
        popAction.setOutsideTouchable(true);
        // A background drawable is set so the outside-touch setting can dismiss the window.
        popAction.setBackgroundDrawable(new ColorDrawable(0));

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        switch (type) {
            case 1: //txt
                copyItem.setVisibility(View.VISIBLE);
                copyDivier.setVisibility(View.VISIBLE);
                copyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getClipboard(ChatActivityAdapter.this) != null){
                            try {
                                if (message != null){
                                    // Copies the content with an empty string prefix, so a null
                                    // content is copied as the text "null".
                                    getClipboard(ChatActivityAdapter.this).setPrimaryClip(ClipData.newPlainText(null, "" + message.getContent()));
                                    Toast.makeText(copyItem.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        popAction.dismiss();
                    }
                });
                break;
            case 2:
                copyItem.setVisibility(View.VISIBLE);
                copyDivier.setVisibility(View.VISIBLE);
                copyItem.setText("取消");
                copyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popAction.dismiss();
                    }
                });
                break;
            case 3: //image
                if (copy.contains("bigface")) {
                    copyItem.setVisibility(View.VISIBLE);
                    copyDivier.setVisibility(View.VISIBLE);
                    copyItem.setText("添加到表情");
                    copyItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addToSmiles(ChatActivityAdapter.this, copy);
                            popAction.dismiss();
                        }
                    });
                    break;
                } else {
                    copyItem.setVisibility(View.VISIBLE);
                    copyDivier.setVisibility(View.VISIBLE);
                    copyItem.setText("保存");
                    copyItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveImage(ChatActivityAdapter.this, copy);
                            popAction.dismiss();
                        }
                    });
                    break;
                }
            case 4: //video
                copyItem.setVisibility(View.VISIBLE);
                copyDivier.setVisibility(View.VISIBLE);
                copyItem.setText("保存");
                copyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popAction.dismiss();
                        // Assumes the content object is a video. Calling type 4 on a non-video
                        // message throws a ClassCastException inside the click.
                        QfVideoMessageContent videoMessageContent = (QfVideoMessageContent) message.getContentObject();
                        String url = videoMessageContent.getUrl();
                        // The timestamp keeps repeated saves of the same video from getting the
                        // same file name.
                        String fileName = "qf_im_video_" + System.currentTimeMillis();
                        downloadVideo(ChatActivityAdapter.this, url, fileName);
                    }
                });
                break;
            case 5:
                copyItem.setVisibility(View.GONE);
                copyDivier.setVisibility(View.GONE);
                break;
            case 6:
                copyItem.setVisibility(View.GONE);
                copyDivier.setVisibility(View.GONE);
                break;
            default:
                copyItem.setVisibility(View.VISIBLE);
                copyDivier.setVisibility(View.VISIBLE);
                copyItem.setText("取消");
                copyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popAction.dismiss();
                    }
                });
                break;
        }

        View recallDivier = menu.findViewById(R.id.divier_recall);
        TextView recallView = (TextView) menu.findViewById(R.id.tv_recall);
        // Only outgoing messages can be recalled. Conversation type 1 uses the single-chat recall,
        // and other types use the group recall.
        if (message.getDirect() == 1) {
            recallDivier.setVisibility(View.VISIBLE);
            recallView.setVisibility(View.VISIBLE);
            recallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getConversation(ChatActivityAdapter.this).getType() == 1) {
                        QfImCore.INSTANCE.recallMessage(message);
                    } else {
                        QfImCore.INSTANCE.recallGroupMessage(message);
                    }
                    popAction.dismiss();
                }
            });
        } else {
            recallDivier.setVisibility(View.GONE);
            recallView.setVisibility(View.GONE);
        }

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (message != null) {
                        // Removes by position from the conversation's list and then from the
                        // store. The position was captured when the menu opened, so it must still
                        // match the list at the time of the click.
                        getConversation(ChatActivityAdapter.this).getMessageList().remove(position);
                        MessageStore.INSTANCE.delete(message);
                    }
                    refreshHandler.sendEmptyMessage(0);
                    Message message = refreshHandler.obtainMessage(2);
                    // arg1 carries the index of the last row after deletion, which the refresh
                    // handler can use as a target.
                    message.arg1 = getItemCount() - 1;
                    refreshHandler.sendMessage(message);
                    popAction.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The popup is anchored at the parent's screen position, moved up by the popup height so
        // it opens above the row.
        popAction.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - popAction.getHeight());
    }

    /**
     * Binds a received red packet bubble. Status 2 (claimed), 3 (all taken) and 4 (expired) use
     * the dimmed tint, and any other status shows the active tint with a prompt to view it.
     */
    public final void bindRedPacket(RecyclerView.ViewHolder viewHolder, int position, final QfMessage message) {
        try {
            final ReceiveRedPacketViewHolder holder = (ReceiveRedPacketViewHolder) viewHolder;
            bindTimeLabel(holder.timestamp, position);
            bindAvatar(message, holder.avatar);
            bindNickname(message, holder.receiveName);
            com.alibaba.fastjson.JSONObject redPacket = message.getFastJsonObjectExt("red_packet");
            String msg = redPacket.getString("red_packet_msg");
            // A missing status is treated as 0, the active state.
            int status = redPacket.containsKey("red_packet_status") ? redPacket.getIntValue("red_packet_status") : 0;
            holder.message.setText(msg);
            switch (status) {
                case 2:
                    holder.statusText.setText("已领取");
                    holder.pictureLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 3:
                    holder.statusText.setText("红包已领完");
                    holder.pictureLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 4:
                    holder.statusText.setText("红包已失效");
                    holder.pictureLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                default:
                    holder.statusText.setText("查看红包");
                    holder.pictureLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f)));
                    break;
            }
            holder.pictureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRedPacketClick(ChatActivityAdapter.this, message);
                }
            });
            holder.pictureLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatLongClickPopupWindow.with(getAppContext())
                            .setMode(1)
                            .addItem(new CopyMenuItem(message))
                            .show(holder.pictureLayout);
                    // Returning true consumes the long press so no click also fires.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
