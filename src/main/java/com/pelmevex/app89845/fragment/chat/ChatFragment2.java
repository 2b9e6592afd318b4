package com.pelmevex.app89845.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelmevex.app89845.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily hot topic (HomeHotActivity): the text messages of the "qianfan_daily_topic"
 * conversation, oldest first.
 */
public class ChatFragment2 extends BaseFragment {

    public static ChatFragment2 newInstance() {
        return new ChatFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> texts = new ArrayList<>();
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("qianfan_daily_topic", EMConversation.EMConversationType.Chat, true);
        for (EMMessage message : conversation.getAllMessages()) {
            if (message.getBody() instanceof EMTextMessageBody) {
                texts.add(((EMTextMessageBody) message.getBody()).getMessage());
            }
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
        return list;
    }
}
