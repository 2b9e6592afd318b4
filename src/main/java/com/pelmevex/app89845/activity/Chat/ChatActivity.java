package com.pelmevex.app89845.activity.Chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.util.DateUtils;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.VideoPlayActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveChatActivity;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.activity.redpacket.SendRedPacketActivity;
import com.pelmevex.app89845.easemob.utils.EaseMessageSender;
import com.pelmevex.app89845.entity.chat.ChatRedPacketEntity;
import com.pelmevex.app89845.entity.chat.GroupDetailEntity;
import com.pelmevex.app89845.entity.packet.SendPacketEntity;
import com.pelmevex.app89845.event.packet.ChatUpdateEvent;
import com.pelmevex.app89845.util.RedPacketUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;
import com.qianfanyun.base.util.AvatarLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat window with one user or one group: the messages of its Easemob conversation, oldest
 * first, and a box to send text. Its callers put "uid" (the user's id, or the group's Easemob id),
 * "nickname", "headimagename" and, for a group, "chatType" 2. Its settings button opens the chat's
 * settings (ChatDetailActivity) or the group's (GroupDetailActivity); an "@" typed in a group picks the member
 * to mention (PickAtUserActivity), the picture button a picture to send (PhotoActivity), the video button a video to send (ImageGridActivity), the red packet
 * button, in a chat with one user, a red packet to send (SendRedPacketActivity), a picture
 * opens the chat's pictures (PhotoSeeAndSaveChatActivity), a file message opens its screen (ShowNormalFileActivity) and a red packet
 * opens through RedPacketUtils.handleRedPacketClick, its row showing the status that ChatUpdateEvent reports.
 */
public class ChatActivity extends BaseActivity {

    private String uid, nickname, headimagename;
    /** The other side of the chat open last, as the newer chat list reads it. */
    public static String toUserUid;
    private int chatType;
    private static final int PICK_AT_USER = 1, PICK_VIDEO = 2, PICK_PICTURE = 3, SETTINGS = 4;
    private RecyclerView recyclerView;
    private EditText etContent;
    private final MessageAdapter adapter = new MessageAdapter();

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        setSlidrCanBack();
        uid = getIntent().getStringExtra("uid");
        toUserUid = uid;
        nickname = getIntent().getStringExtra("nickname");
        headimagename = getIntent().getStringExtra("headimagename");
        chatType = getIntent().getIntExtra("chatType", 1);
        setupToolbar((Toolbar) findViewById(R.id.tool_bar), nickname);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        etContent = (EditText) findViewById(R.id.et_sendmessage);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (chatType == 2 && count == 1 && s.charAt(start) == '@') { // the group's gid, as its callers give its chat id alone
                    new SocialApi<GroupDetailEntity>().getGroupDetail(uid, new BaseResultCallback<GroupDetailEntity>() {
                        @Override
                        public void onSuccess(GroupDetailEntity response) {
                            startActivityForResult(new Intent(ChatActivity.this, PickAtUserActivity.class).putExtra("groupId", response.getData().getGid()), PICK_AT_USER);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.btn_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getmSeletedImg().clear();
                startActivityForResult(new Intent(ChatActivity.this, PhotoActivity.class).putExtra("PHOTO_NUM", 1).putExtra("show_take_photo", false), PICK_PICTURE);
            }
        });
        findViewById(R.id.btn_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ChatActivity.this, ImageGridActivity.class), PICK_VIDEO);
            }
        });
        findViewById(R.id.btn_red_packet).setVisibility(chatType == 2 ? View.GONE : View.VISIBLE);  // a group's packet needs its gid, which this screen doesn't hold
        findViewById(R.id.btn_red_packet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // its payment sends it here (PayActivity.sendRedPacketMessage)
                SendPacketEntity packet = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT, Integer.parseInt(uid));
                packet.setToUserName(nickname);
                packet.setToHeadImageName(headimagename);
                startActivity(new Intent(ChatActivity.this, SendRedPacketActivity.class).putExtra("red_packet_entity", packet));
            }
        });
        findViewById(R.id.tv_chat_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ChatActivity.this, chatType == 2 ? GroupDetailActivity.class : ChatDetailActivity.class)
                        .putExtra("eid", uid).putExtra("uid", uid).putExtra("nickname", nickname).putExtra("headimg", headimagename), SETTINGS);
            }
        });
        if (loadingView != null) {
            loadingView.dismissLoading();
        }
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        MyApplication.getBus().register(this);
        refreshMessages();
    }

    /** A red packet's status written back to its message (RedPacketUtils.updateRedPacketStatus): its row shows it. */
    public void onEvent(ChatUpdateEvent event) {
        refreshMessages();
    }

    private EMMessage.ChatType getChatType() {
        return chatType == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
    }

    private void sendText() {
        String text = etContent.getText().toString();
        if (text.trim().isEmpty()) {
            Toast.makeText(this, "不能发送空白消息", Toast.LENGTH_SHORT).show();
            return;
        }
        EaseMessageSender.sendTextMessage(text, getChatType(), uid, nickname, headimagename, 0, 0, false, null);
        etContent.setText("");
        refreshMessages();
    }

    /** The picked member's name follows the "@"; a picked video (its path, its length in ms) is sent. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS && resultCode == RESULT_OK && chatType == 2) {
            finish();  // the group detail's RESULT_OK: the group was left or dismissed
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_AT_USER) {
            etContent.getText().append(data.getStringExtra("nickname")).append(' ');
        } else if (requestCode == PICK_VIDEO) {
            EaseMessageSender.sendVideoMessage(getChatType(), uid, nickname, headimagename, data.getStringExtra("path"), data.getIntExtra("dur", 0) / 1000);
            refreshMessages();
        } else if (requestCode == PICK_PICTURE && !MyApplication.getmSeletedImg().isEmpty()) {
            EaseMessageSender.sendImageMessage(getChatType(), uid, nickname, headimagename, 0, 0, false,
                    Uri.parse(MyApplication.getmSeletedImg().get(0)).getPath(), null);
            refreshMessages();
        }
    }

    /** Shows the conversation's messages and marks them read. */
    private void refreshMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(uid,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
        if (conversation == null) {  // none yet, or deleted by the chat settings' 清空聊天记录
            adapter.messages = new ArrayList<>();
            adapter.notifyDataSetChanged();
            return;
        }
        conversation.markAllMessagesAsRead();
        adapter.messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(Math.max(adapter.getItemCount() - 1, 0));
    }

    /** Back from the chat's settings or the group's detail, which may have cleared its messages. */
    @Override
    protected void onResume() {
        super.onResume();
        refreshMessages();
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /** Sent messages on row_sent_message with my avatar, received ones on row_received_message with the sender's name and avatar. */
    public LinearLayoutManager getListView() {
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).direct() == EMMessage.Direct.SEND ? 0 : 1;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(
                    viewType == 0 ? R.layout.row_sent_message : R.layout.row_received_message, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            EMMessage message = messages.get(position);
            final ChatRedPacketEntity packet = redPacket(message);  // a red packet: its wish and its state's word
            holder.timestamp.setText(DateUtils.getTimestampString(message.getMsgTime()));
            holder.content.setText(packet != null ? "[红包] " + packet.getMsg() + "\n" + (packet.getStatus() == 2 ? "已领取" : packet.getStatus() == 3 ? "红包已领完"
                    : packet.getStatus() == 4 ? "红包已失效" : "查看红包") : message.getBody() instanceof EMTextMessageBody  // a video or file: its kind's word
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "[" + getString(message.getType() == EMMessage.Type.VIDEO ? R.string.chat_video : R.string.chat_file) + "]");
            boolean picture = message.getBody() instanceof EMImageMessageBody;  // a picture shows in place of the text bubble
            holder.content.setVisibility(picture ? View.GONE : View.VISIBLE);
            holder.picture.setVisibility(picture ? View.VISIBLE : View.GONE);
            if (picture) {
                Glide.with(holder.picture).load(pictureUrl((EMImageMessageBody) message.getBody())).into(holder.picture);
            }
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                holder.name.setText(chatType == 2 ? message.getStringAttribute("from", message.getFrom()) : nickname);
            } else {  // the spinner while it is sent, the failed mark after a failure
                holder.itemView.findViewById(R.id.pb_sending).setVisibility(message.status() == EMMessage.Status.CREATE
                        || message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
                holder.itemView.findViewById(R.id.msg_status).setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            }
            AvatarLoader.loadAvatar(holder.avatar, message.direct() == EMMessage.Direct.SEND ? UserSession.getInstance().getFaceUrl()
                    : chatType == 2 ? message.getStringAttribute("fheadimg", "") : headimagename, R.mipmap.icon_default_avatar);
            final String link = shareLink(message);  // a shared card opens what it shares, a video plays, a picture shows large
            final String video = message.getBody() instanceof EMVideoMessageBody ? ((EMVideoMessageBody) message.getBody()).getLocalUrl() : null;
            final EMMessage tapped = message;
            holder.itemView.setOnClickListener(message.getType() != EMMessage.Type.FILE && link.isEmpty() && video == null && !picture && packet == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packet != null) {  // a red packet opens, or shows its details
                        RedPacketUtils.handleRedPacketClick(packet);
                    } else if (!link.isEmpty()) {
                        ScreenUtil.openDirect(ChatActivity.this, link, false);
                    } else if (video != null) {
                        startActivity(new Intent(ChatActivity.this, VideoPlayActivity.class).putExtra(VideoPlayActivity.VIDEO_PATH, video));
                    } else if (tapped.getBody() instanceof EMImageMessageBody) {
                        previewPictures(tapped);
                    } else {
                        startActivity(new Intent(ChatActivity.this, ShowNormalFileActivity.class));
                    }
                }
            });
        }

        /** A picture's file on this machine, or its server copy where that file is missing (a received picture). */
        private String pictureUrl(EMImageMessageBody body) {
            String localUrl = body.getLocalUrl();
            return localUrl != null && new File(localUrl).exists() ? localUrl : body.getRemoteUrl();
        }

        /** The chat's pictures in the chat's image viewer, from the one tapped. */
        private void previewPictures(EMMessage tapped) {
            List<PhotoPreviewEntity> pictures = new ArrayList<>();
            int position = 0;
            for (EMMessage m : messages) {
                if (m.getBody() instanceof EMImageMessageBody) {
                    position = m == tapped ? pictures.size() : position;
                    PhotoPreviewEntity picture = new PhotoPreviewEntity();
                    picture.src = pictureUrl((EMImageMessageBody) m.getBody());
                    pictures.add(picture);
                }
            }
            PhotoSeeAndSaveChatActivity.navToActivity(ChatActivity.this, pictures, position, true);
        }

        /** The red packet a message carries (EaseMessageSender.sendRedPacket's "red_packet") as handleRedPacketClick reads it, or null. */
        private ChatRedPacketEntity redPacket(EMMessage message) {
            try {
                org.json.JSONObject attribute = message.getJSONObjectAttribute("red_packet");
                ChatRedPacketEntity packet = new ChatRedPacketEntity();
                packet.setPid(attribute.getInt("red_packet_id"));
                packet.setStatus(attribute.optInt("red_packet_status"));
                packet.setMsg(attribute.optString("red_packet_msg"));
                packet.setEmMessageId(message.getMsgId());
                packet.setEid(uid);
                packet.setUid(Integer.parseInt(message.getFrom()));
                packet.setUserName(message.getStringAttribute("from", ""));
                packet.setUserAvatar(message.getStringAttribute("fheadimg", ""));
                packet.setTargetType(chatType == 2 ? SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP : SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT);
                return packet;
            } catch (Exception e) {
                return null;
            }
        }

        /** The link of a shared card (EaseMessageSender.sendShareMessage's "direct"), or "". */
        private String shareLink(EMMessage message) {
            try {
                return message.getJSONObjectAttribute("share").optString("direct");
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView timestamp, content, name;
            final ImageView avatar, picture;

            Holder(View itemView) {
                super(itemView);
                timestamp = (TextView) itemView.findViewById(R.id.timestamp);
                content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
                name = (TextView) itemView.findViewById(R.id.tv_receive_name);
                avatar = (ImageView) itemView.findViewById(R.id.iv_userhead);
                picture = (ImageView) itemView.findViewById(R.id.iv_chat_picture);
            }
        }
    }
}
