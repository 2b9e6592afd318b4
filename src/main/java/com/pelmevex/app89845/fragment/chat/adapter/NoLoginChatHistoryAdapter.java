/*
 * Lists chat conversations for a user who is not logged in, combining a fixed set of locally built
 * system rows with conversations passed in from outside. setConversations builds the system rows,
 * folds any incoming daily-topic conversation into the first of them, appends the rest, sorts
 * everything by last-message time and redraws. onBindViewHolder fills a row in
 * ChatAllHistoryFragmentAdapter's view holder. It picks the avatar, time visibility and click
 * target from the sender id of the conversation's last message.
 */
package com.pelmevex.app89845.fragment.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ServiceDetailActivity;
import com.pelmevex.app89845.activity.Forum.HomeHotActivity;
import com.pelmevex.app89845.util.DateFormatUtil;
import com.pelmevex.app89845.util.RouteUtil;
import com.qianfanyun.base.entity.chat.NoLoginConversation;
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent;
import com.qianfanyun.base.util.AvatarLoader;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.UMengInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import config.AppConfig;

public class NoLoginChatHistoryAdapter extends RecyclerView.Adapter<ChatAllHistoryFragmentAdapter.ConversationViewHolder> {

    /**
     * Backing list; setConversations clears and refills this same instance rather than replacing
     * it.
     */
    public List<NoLoginConversation> conversations = new ArrayList<>();
    public Context context;

    public NoLoginChatHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    /**
     * Builds a conversation holding one already-read message from the given sender, with the
     * conversation uid equal to fromId so setConversations and the bind switch can match it by id.
     */
    public final NoLoginConversation createConversation(String fromId, String fromNick, String text, long timestamp) {
        NoLoginConversation conversation = new NoLoginConversation();
        UMengInfoEntity uMengInfoEntity = new UMengInfoEntity();
        uMengInfoEntity.setIsRead(1);
        conversation.setUid(fromId);
        uMengInfoEntity.setFromId(fromId);
        uMengInfoEntity.setFrom_nick(fromNick);
        uMengInfoEntity.setText(text);
        uMengInfoEntity.setTimestamp(timestamp);
        List<UMengInfoEntity> uMengInfoEntities = new ArrayList<>();
        uMengInfoEntities.add(uMengInfoEntity);
        conversation.setuMengInfoEntities(uMengInfoEntities);
        return conversation;
    }

    /**
     * Returns the system rows in the order daily topic, at, wallet (only when the wallet type is
     * 0), like, comment, so there are four or five and the daily-topic row is always at index 0,
     * which setConversations relies on. The timestamps rise by one per row, so the ascending sort
     * keeps these rows in this relative order. An exception keeps whatever rows were added before
     * it.
     */
    public final List<NoLoginConversation> buildSystemConversations() {
        List<NoLoginConversation> systemConversations = new ArrayList<>();
        try {
            systemConversations.add(createConversation("qianfan_daily_topic", "今日热门", "点击查看今日热门", 946656000000L));
            systemConversations.add(createConversation("qianfan_at", "@我的", "点击查看@你的通知", 946656000001L));
            if (AppConfig.getInstance().getWalletType() == 0) {
                systemConversations.add(createConversation("qianfan_wallet_notice", "钱包通知", "点击查看记录", 946656000002L));
            }
            systemConversations.add(createConversation("like", "点赞通知", "点击查看别人给你的赞哦", 946656000003L));
            systemConversations.add(createConversation("comment", "评论通知", "点击查看别人给你的评论哦", 946656000004L));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemConversations;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ChatAllHistoryFragmentAdapter.ConversationViewHolder holder, int position) {
        // A conversation without a message list is left unbound, keeping whatever the recycled row
        // showed before.
        if (conversations.get(position).getuMengInfoEntities() == null || conversations.size() <= 0) {
            return;
        }
        NoLoginConversation conversation = conversations.get(position);
        if (conversation.getUnReadCount() > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(String.valueOf(conversation.getUnReadCount()));
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        final UMengInfoEntity uMengInfoEntity = conversation.getLastMessage();
        // A message carrying push extras shows the em_push_title field of that JSON when it is
        // present and non-null; otherwise the plain text is shown.
        if (uMengInfoEntity.getEm_apns_ext() != null) {
            JSONObject json = JSON.parseObject(uMengInfoEntity.getEm_apns_ext());
            if (json.containsKey("em_push_title") && json.get("em_push_title") != null) {
                Object key = json.get("em_push_title");
                holder.messageView.setText(Objects.requireNonNull(key).toString());
            } else {
                holder.messageView.setText("" + uMengInfoEntity.getText());
            }
        } else {
            holder.messageView.setText("" + uMengInfoEntity.getText());
        }
        // 设置name
        holder.nameView.setText("" + uMengInfoEntity.getFrom_nick());
        // 设置时间
        holder.timeView.setText("" + DateFormatUtil.formatDate(new Date(uMengInfoEntity.getTimestamp())));
        // System ids get a built-in icon and an INVISIBLE time, which hides it but keeps its space
        // in the row; any other sender loads its avatar image and shows the time.
        switch (uMengInfoEntity.getFromId()) {
            case "qianfan_daily_topic":
                // A daily-topic row holding only its placeholder message keeps the built-in icon.
                // Once incoming messages have been merged in, the sender's image is loaded
                // instead. For example, the placeholder plus two merged messages gives size 3 and
                // takes the second branch.
                if (conversation.getuMengInfoEntities().size() == 1) {
                    holder.avatarView.setImageDrawable(ConfigHelper.getChatTodayHotDrawable(context));
                    holder.timeView.setVisibility(View.INVISIBLE);
                } else if (conversation.getuMengInfoEntities().size() > 1) {
                    AvatarLoader.INSTANCE.loadAvatar(holder.avatarView, Uri.parse(uMengInfoEntity.getFrom_imag()));
                    holder.timeView.setVisibility(View.VISIBLE);
                }
                break;
            case "qianfan_wallet_notice":
                holder.avatarView.setImageDrawable(ConfigHelper.getChatWalletDrawable(context));
                holder.timeView.setVisibility(View.INVISIBLE);
                break;
            case "comment":
                holder.avatarView.setImageDrawable(ConfigHelper.getChatCommentDrawable(context));
                holder.timeView.setVisibility(View.INVISIBLE);
                break;
            case "like":
                holder.avatarView.setImageDrawable(ConfigHelper.getChatLikeDrawable(context));
                holder.timeView.setVisibility(View.INVISIBLE);
                break;
            case "qianfan_at":
                holder.avatarView.setImageDrawable(ConfigHelper.getChatAtDrawable(context));
                holder.timeView.setVisibility(View.INVISIBLE);
                break;
            default:
                AvatarLoader.INSTANCE.loadAvatar(holder.avatarView, Uri.parse(uMengInfoEntity.getFrom_imag()));
                holder.timeView.setVisibility(View.VISIBLE);
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh event is posted before navigating, for every row.
                MyApplication.getBus().post(new RefreshChatEvent());
                if (uMengInfoEntity.getFromId().equals("qianfan_daily_topic")) {
                    Intent intent = new Intent(context, HomeHotActivity.class);
                    context.startActivity(intent);
                } else if (uMengInfoEntity.getFromId().equals("qianfan_at") || uMengInfoEntity.getFromId().equals("like") || uMengInfoEntity.getFromId().equals("qianfan_wallet_notice") || uMengInfoEntity.getFromId().equals("comment")) {
                    RouteUtil.startLogin(context, "", true);
                } else {
                    Intent intent = new Intent(context, ServiceDetailActivity.class);
                    // Other rows open the service detail page; the service id string goes through
                    // Integer.parseInt, so it must be a decimal integer or the click throws
                    // NumberFormatException.
                    intent.putExtra("service_id", Integer.parseInt(uMengInfoEntity.getServiceId()));//给service_id赋值
                    context.startActivity(intent);
                }

            }
        });
    }


    @NonNull
    @Override
    public ChatAllHistoryFragmentAdapter.ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates item_chatallhistoryfragment with the parent but without attaching, so the
        // parent's layout params apply while RecyclerView adds the view itself.
        return new ChatAllHistoryFragmentAdapter.ConversationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chatallhistoryfragment, viewGroup, false));
    }

    /**
     * Null or empty input leaves only the system rows. Example: input [daily topic with 3
     * messages, service A] with wallet type 0 gives five system rows, the daily-topic one now
     * holding 1+3 messages, plus service A: six rows before sorting.
     */
    public void setConversations(List<NoLoginConversation> conversations) {
        this.conversations.clear();
        List<NoLoginConversation> systemConversations = buildSystemConversations();
        if (conversations != null && conversations.size() > 0) {
            List<NoLoginConversation> otherConversations = new ArrayList<>();
            for (int i = 0; i < conversations.size(); i++) {
                NoLoginConversation conversation = conversations.get(i);
                // getUid is dereferenced directly, so each incoming conversation needs a non-null
                // uid.
                if (conversation.getUid().equals("qianfan_daily_topic")) {
                    systemConversations.get(0).getuMengInfoEntities().addAll(conversation.getuMengInfoEntities());
                } else {
                    otherConversations.add(conversation);
                }
            }
            // The parameter is reassigned to the filtered list so daily-topic conversations are
            // not added a second time below.
            conversations = otherConversations;
        } else {
            conversations = new ArrayList<>();
        }
        this.conversations.addAll(systemConversations);
        this.conversations.addAll(conversations);
        sortConversations(this.conversations);
        notifyDataSetChanged();
    }

    //按最后一条消息的时间对会话列表升序排序
    public final synchronized void sortConversations(final List<NoLoginConversation> contactsList) {
        if (contactsList == null || contactsList.size() == 0) {
            return;
        }
        Collections.sort(contactsList, (lhs, rhs) -> compareByTimestamp(lhs, rhs));
    }

    /**
     * Returns -1, 0 or 1 from explicit comparisons of the last-message timestamps, giving an
     * ascending order: 5 vs 3 gives 1, 3 vs 3 gives 0. Both conversations need a non-null last
     * message.
     */
    public static int compareByTimestamp(NoLoginConversation lhs, NoLoginConversation rhs) {
        int diff = 0;
        if (lhs.getLastMessage().getTimestamp() > rhs.getLastMessage().getTimestamp()) {
            diff = 1;
        } else if (lhs.getLastMessage().getTimestamp() == rhs.getLastMessage().getTimestamp()) {
            diff = 0;
        } else {
            diff = -1;
        }
        return diff;
    }
}
