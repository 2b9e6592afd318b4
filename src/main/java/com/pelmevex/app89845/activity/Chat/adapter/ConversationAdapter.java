/*
 * Lists Easemob conversations, replaced whole by setData or emptied by clearData. Each row is
 * drawn only from the conversation's last message and its unread count. The name and avatar are
 * string attributes of that last message, chosen by whether the chat is a group and which way the
 * message went. A click opens either a mapped system screen or ChatActivity. It passes the
 * conversation id, the shown name and avatar, and a chat type for groups.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.Chat.MessageAtActivity;
import com.pelmevex.app89845.activity.Chat.MessageCommentActivity;
import com.pelmevex.app89845.activity.Chat.MessageLikeActivity;
import com.pelmevex.app89845.activity.Forum.HomeHotActivity;
import com.pelmevex.app89845.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Easemob conversations, each with the other side's name and avatar (from the message attributes
 * EaseMessageSender sets), the last message, its time and the unread count. A row opens the chat
 * window; a system sender's row opens its notice screen.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {

    /** The system senders' conversations open their notice screens instead of a chat window. */
    private static final Map<String, Class<?>> SYSTEM_SCREENS = new HashMap<>();

    static {
        // Keys are conversation ids; any id not listed opens ChatActivity.
        SYSTEM_SCREENS.put("qianfan_daily_topic", HomeHotActivity.class);
        SYSTEM_SCREENS.put("qianfan_at", MessageAtActivity.class);
        SYSTEM_SCREENS.put("like", MessageLikeActivity.class);
        SYSTEM_SCREENS.put("comment", MessageCommentActivity.class);
    }

    private final Context context;
    private final Activity activity;
    /**
     * The adapter's own copy of the conversations; setData replaces its contents.
     */
    private final List<EMConversation> conversations = new ArrayList<>();

    public ConversationAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setData(List<EMConversation> list) {
        conversations.clear();
        // The references are copied, so later changes to the caller's list don't reach the rows
        // until the next setData.
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        conversations.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatallhistoryfragment, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final EMConversation conversation = conversations.get(position);
        // Every field of the row is read from this message, so each conversation is expected to
        // hold at least one message.
        EMMessage last = conversation.getLastMessage();
        final boolean group = conversation.getType() == EMConversation.EMConversationType.GroupChat;
        boolean sent = last.direct() == EMMessage.Direct.SEND;
        // A group reads "groupname", a sent message reads "to", and a received one reads "from".
        // If the attribute is missing, the conversation id is shown. For example, a one-to-one
        // chat whose last message was received and carries no "from" shows its id.
        final String name = last.getStringAttribute(group ? "groupname" : sent ? "to" : "from", "qianfan_daily_topic".equals(conversation.conversationId())
                ? context.getString(R.string.today_hot_name) : conversation.conversationId());  // the daily topics' row: 今日热门, as its screen is titled, not its id
        // The avatar follows the same three-way choice and falls back to an empty string.
        final String avatar = last.getStringAttribute(group ? "groupimage" : sent ? "theadimg" : "fheadimg", "");
        holder.name.setText(name);
        // A text message shows its own text; any other kind shows the bracketed word that digest
        // builds.
        holder.message.setText(last.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) last.getBody()).getMessage() : digest(last.getType()));
        holder.time.setText(DateUtils.getTimestampString(last.getMsgTime()));
        int unread = conversation.getUnreadMsgCount();
        // The badge is hidden at zero, but its text is set either way.
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(unread));
        ImageUtils.loadImage(context, holder.avatar, avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A system id opens its notice screen; every other conversation opens the chat
                // window.
                Class<?> screen = SYSTEM_SCREENS.containsKey(conversation.conversationId())
                        ? SYSTEM_SCREENS.get(conversation.conversationId()) : ChatActivity.class;
                Intent intent = new Intent(context, screen);
                // Both kinds of screen get the same extras: the id as "uid", plus the name and
                // avatar shown in the row.
                intent.putExtra("uid", conversation.conversationId());
                intent.putExtra("nickname", name);
                intent.putExtra("headimagename", avatar);
                if (group) {
                    // Set only for groups; a one-to-one chat leaves it out, so the receiving
                    // screen uses its own default.
                    intent.putExtra("chatType", 2);
                }
                activity.startActivity(intent);
            }
        });
    }

    /** The preview of a message other than a text: its kind's word in brackets. */
    private String digest(EMMessage.Type type) {
        // For example, an IMAGE message gives "[" + the chat_picture text + "]". A type outside
        // IMAGE, VIDEO and FILE maps to 0, so its preview is empty.
        int word = type == EMMessage.Type.IMAGE ? R.string.chat_picture : type == EMMessage.Type.VIDEO ? R.string.chat_video
                : type == EMMessage.Type.FILE ? R.string.chat_file : 0;
        return word == 0 ? "" : "[" + context.getString(word) + "]";
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name, message, time, unread;

        Holder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            message = (TextView) itemView.findViewById(R.id.message);
            time = (TextView) itemView.findViewById(R.id.time);
            unread = (TextView) itemView.findViewById(R.id.unread_msg_number);
        }
    }
}
