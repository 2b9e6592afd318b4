/*
 * Shows the chat conversations whose newest message carries a not-followed flag, newest first, and
 * lets the user delete them all. initData binds the views, starts the loader and wires the
 * buttons. It then fills the shared conversations list from the chat client, and only after that
 * does initView give the list to the adapter. The clear button deletes each listed conversation
 * through the chat client, empties the list, clears the adapter and shows the empty page.
 * Conversations are marked as read as they are listed.
 */
package com.pelmevex.app89845.activity.Chat;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.ConversationAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.dialog.ClearMsgDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/* Activity for Unfollow Messages*/

public class UnfollowMessageActivity extends BaseActivity {

    ConversationAdapter adapter;
    /**
     * Filled by loadUnfollowConversations, read by initView and emptied by
     * deleteUnfollowConversations, so this one list is the source for both the screen and the
     * deletes.
     */
    List<EMConversation> conversations = new ArrayList<>();

    @BindView(R.id.tool_bar) Toolbar toolbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.rl_finish) RelativeLayout rl_finish;
    @BindView(R.id.rl_clear_msg) RelativeLayout rl_clear_msg;

    ClearMsgDialog dialog;

    @Override
    protected void preCreateSetup() {}

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unfollow_message);
        ButterKnife.bind(this);

        setSlidrCanBack();

        //set toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Removes the toolbar's default start and end insets so its children can reach the edges.
        toolbar.setContentInsetsAbsolute(0,0);

        adapter = new ConversationAdapter(this, this);
        // The loading and empty pages start below the title bar, whose back and 清空 stay tappable.
        loader.setPaddingTop(Math.max(toolbar.getHeight(), toolbar.getMinimumHeight()));
        loader.showLoading(false);

        initListeners();

        // Must run before initView, which hands the filled list to the adapter and shows the
        // empty view if the list is empty.
        loadUnfollowConversations();

        initView();
    }

    private void initView() {
        dialog = new ClearMsgDialog(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        // hand the loaded conversations to the adapter
        adapter.setData(conversations);

        //hide the loader
        loader.dismissLoading();

        //show empty if needed
        if(conversations.size()==0) {
            loader.showEmpty(context.getString(R.string.chat_unfollow_empty_msg), false);
        }
    }

    private void initListeners() {

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_clear_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clear all unfollow message
                dialog.show();
                // The clear button's listener is set again each time the dialog opens, and
                // setOnClickListener replaces the previous one, so one tap runs one clear.
                dialog.getClearButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteUnfollowConversations();
                        dialog.dismiss();
                        // The adapter is cleared after the deletes, so the screen empties along
                        // with the activity's own list.
                        adapter.clearData();
                        loader.showEmpty(context.getString(R.string.chat_unfollow_empty_msg), false);
                    }
                });
            }
        });
    }

    /**
     * Deletes every listed conversation, together with its messages, from the chat client and
     * removes it from the list.
     */
    private void deleteUnfollowConversations() {

        // A ListIterator lets each entry be removed during the walk without a
        // ConcurrentModificationException.
        ListIterator<EMConversation> iterator = conversations.listIterator();
        while(iterator.hasNext()) {

            EMConversation conversation = iterator.next();
            EMMessage lastMessage = conversation.getLastMessage();
            String from = lastMessage.getFrom();
            // If the user sent the last message, getFrom is the user's own id, so getUserName
            // supplies the name to delete by instead.
            if (from.equals(""+UserSession.getInstance().getUid())) {
                from = lastMessage.getUserName();
            }

            LogUtils.logError("clearMsg", "MyUid: "+UserSession.getInstance().getUid() +
                    "; from: " + from +
                    "; username: " + lastMessage.getStringAttribute("from","") +
                    "; to: " + lastMessage.getStringAttribute("to",""));

            EMClient.getInstance().chatManager().deleteConversation(from, true);
            // The list entry is removed only after the client delete, so the list keeps matching
            // what remains in the client.
            iterator.remove();
        }
    }

    /**
     * Appends to conversations without clearing it first, so a second call would list entries
     * twice. Conversations with no messages are skipped before sorting, so every later
     * getLastMessage call is made on a conversation that has at least one message.
     */
    protected void loadUnfollowConversations() {

        // get all conversations
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();

        //sort all conversation
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        // Holds the map's lock while copying, so this walk does not overlap other code that locks
        // the same map.
        synchronized (conversationMap) {
            for(EMConversation conversation : conversationMap.values()) {
                if(conversation.getAllMessages().size()!=0) {
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the error is printed and the list is used in whatever order it is in.
        try {
            sortConversations(sortList);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        String myUID = ""+ UserSession.getInstance().getUid();
        for (Pair<Long, EMConversation> sortItem : sortList) {

            //check for isfollowed field
            int isfollowed = 1;
            // When the user sent the last message, the flag comes from "mefollowed", otherwise
            // from "followed". A missing attribute counts as 1, so only an explicit 0 lists the
            // conversation.
            if (sortItem.second.getLastMessage().getFrom().equals(myUID))
                isfollowed = sortItem.second.getLastMessage().getIntAttribute("mefollowed", 1);
            else
                isfollowed = sortItem.second.getLastMessage().getIntAttribute("followed", 1);

            if(isfollowed==0) {

                LogUtils.logError("loadConversationList", "isfollowed==0");

                conversations.add(sortItem.second);

                //set as read!
                sortItem.second.markAllMessagesAsRead();
            }
        }
    }

    private void sortConversations(List<Pair<Long, EMConversation>> sortList) {
        // Orders by last-message time, newest first. With times 100 and 200, rhs > lhs returns 1,
        // so the 200 entry comes first; equal times keep their order because Collections.sort is
        // stable.
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> lhs, Pair<Long, EMConversation> rhs) {
                if (lhs.first.longValue() == rhs.first.longValue()) {
                    return 0;
                } else if (rhs.first > lhs.first) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Back closes the screen the same way the finish button does.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
