/*
 * Shows one fixed chat conversation as a read-only list built once in initViews. The conversation
 * is fetched by its id (created when it doesn't exist yet), marked read and its messages copied
 * into a list. An inline adapter binds each message's sender, text and time, and the loading view
 * switches to empty or content based on that list.
 */
package com.pelmevex.app89845.fragment.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's hot: the messages of the daily-topic conversation ("qianfan_daily_topic"), oldest first,
 * each with its sender (the page's name where a message names none) and time; opening the page marks them read.
 */
public class ChatFragment2 extends BaseFragment {

    public static ChatFragment2 newInstance() {
        return new ChatFragment2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The third argument asks the SDK to create the conversation when missing, so the result
        // can be used without a null check.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("qianfan_daily_topic", EMConversation.EMConversationType.Chat, true);
        // Marked read before copying, so opening the page clears its unread count.
        conversation.markAllMessagesAsRead();
        // A copy taken once: messages that arrive later show only after the page's views are built
        // again.
        final List<EMMessage> messages = new ArrayList<>(conversation.getAllMessages());
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_friend, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                EMMessage message = messages.get(position);
                View view = holder.itemView;
                ((TextView) view.findViewById(R.id.tv_name)).setText(message.getStringAttribute("from", getString(R.string.today_hot_name)));  // the site's daily topic: its name, not its id
                ((TextView) view.findViewById(R.id.tv_content)).setText(message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
                ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtils.getTimestampString(message.getMsgTime()));
            }

            @Override
            public int getItemCount() {
                // The count of the copy made in initViews.
                return messages.size();
            }
        });
        if (messages.isEmpty()) {
            loadingView.showEmpty();  // no topics yet: the empty notice, not a blank page
        } else {
            loadingView.dismissLoading();
        }
    }
}
