package com.pelmevex.app89845.fragment.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.ConversationAdapter;
import com.pelmevex.app89845.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The messages page of the chat tab: every Easemob conversation with a message, the latest first,
 * with the other side's name and avatar (from the message attributes EaseMessageSender sets), the
 * last message, its time and the unread count. A row opens the chat window (a system sender's row
 * opens its notice screen).
 */
public class ChatAllHistoryFragment extends BaseFragment {

    private ConversationAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ConversationAdapter(context, getActivity());
        recyclerView.setAdapter(adapter);
        loadingView.dismissLoading();
        reloadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadHistory();
    }

    @Override
    public void refresh() {
        reloadHistory();
    }

    public void reloadHistory() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (c.getLastMessage() != null) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        if (adapter != null) {
            adapter.setData(list);
        }
    }
}
