/*
 * Tests for the chat window, its settings screen, the chat tab's conversation and contact pages,
 * and the private-message screens, each driven through the screens themselves. Before every test,
 * signIn records user 1 as signed in on both the BackendServer and EMClient. The tests then seed
 * the server's JSON state or feed EMClient messages, open screens with Robolectric, and compare
 * what the rows show and where they lie. The host and texts helpers at the end are shared by the
 * tests, and GroupTest supplies the layout and on-screen checks.
 */
package com.pelmevex.app89845.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.chat.ChatAllHistoryFragment;
import com.pelmevex.app89845.fragment.chat.ChatContactsFragment;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.fragment.my.MineTabTest;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.BackendServer;

/** The chat window and the chat tab's two pages, through the Easemob and backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The shared BackendServer, fetched anew in signIn before each test; tests seed its JSON state
     * (users, follows, sessions) and read back what screens wrote to it, such as the blacklist.
     */
    private BackendServer server;

    /**
     * The server must know token 77 as user 1's session before any screen sends a request. The
     * UserSession user then carries that same uid and token, and EMClient is logged in as "1", so
     * both the app and the chat library treat messages sent here as coming from user 1.
     */
    @Before
    public void signIn() throws Exception {
        server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("77", "1");
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        me.setUsername("demo");
        UserSession.getInstance().setUser(me);
        EMClient.getInstance().login("1", "", SIGNED_IN);
    }

    /**
     * Does nothing on success, error or progress, so no test waits on or checks the login's
     * outcome; it is public and static so any class can pass it to login.
     */
    public static final EMCallBack SIGNED_IN = new EMCallBack() {
        @Override public void onSuccess() { }
        @Override public void onError(int code, String error) { }
        @Override public void onProgress(int progress, String status) { }
    };

    /**
     * The conversation list orders rows by their last message: carol's message is stamped one
     * second ahead, so her row comes before bob's. Only her row counts an unread message, because
     * bob's conversation holds only messages user 1 sent.
     */
    @Test
    public void sentMessagesShowInTheWindowAndTheConversations() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", "2").putExtra("nickname", "bob").putExtra("headimagename", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        EditText box = chat.findViewById(R.id.et_sendmessage);
        // The third send, whitespace only, is refused: the toast reports it and the window keeps
        // just the two earlier rows.
        for (String text : new String[]{"hello", "how are you", "   "}) {
            box.setText(text);
            chat.findViewById(R.id.btn_send).performClick();
        }
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        assertEquals("[hello, how are you]", texts(messages, R.id.tv_chatcontent));

        // Uid "3" gives carol a conversation of her own; the "from" attribute is what the list
        // shows as her name.
        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.setFrom("3");
        in.setMsgTime(System.currentTimeMillis() + 1000);
        in.setAttribute("from", "carol");
        in.addBody(new EMTextMessageBody("are you there?"));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(in));

        // A fresh fragment reads the conversations as EMClient holds them now, including the one
        // just received.
        RecyclerView list = host(new ChatAllHistoryFragment()).findViewById(R.id.recyclerView);
        assertEquals("[carol, bob]", texts(list, R.id.name));
        assertEquals("[are you there?, how are you]", texts(list, R.id.message));
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) list.getChildAt(0).findViewById(R.id.avatar)).getHierarchy().hasPlaceholderImage());  // carol sent no avatar: the default one shows
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.unread_msg_number)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.unread_msg_number).getVisibility());

        // A file from uid "2" lands in the open window with bob; stamped two seconds ahead, it
        // follows both sent texts, so it is row index 2, the one tapped below.
        EMMessage file = EMMessage.createReceiveMessage(EMMessage.Type.FILE);
        file.setFrom("2");
        file.setMsgTime(System.currentTimeMillis() + 2000);
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(file));
        assertEquals("[hello, how are you, [文件]]", texts(messages, R.id.tv_chatcontent));  // a file's row says what it is
        messages.getChildAt(2).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowNormalFileActivity.class.getName(), open.getComponent().getClassName());
        View shown = GroupTest.layOut(Robolectric.buildActivity(ShowNormalFileActivity.class, open).setup().get().getWindow().getDecorView()).findViewById(R.id.ll_showfile);
        assertTrue(GroupTest.onScreen(shown) && shown.getHeight() > 960);  // the file's view fills the screen
    }

    /**
     * Blocking from the settings screen must reach both EMClient's blacklist and the server, and
     * clearing the history must empty the open window.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the bar's title is measured as the phone draws it
    public void aUserIsBlockedFromTheChatSettings() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", "2").putExtra("nickname", "bob").putExtra("headimagename", "");
        org.robolectric.android.controller.ActivityController<ChatActivity> window = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = window.get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello");
        chat.findViewById(R.id.btn_send).performClick();
        chat.findViewById(R.id.tv_chat_setting).performClick();
        // The settings screen is built from the intent the settings button started, so it gets the
        // same uid "2".
        ChatDetailActivity settings = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        GroupTest.layOut(settings.getWindow().getDecorView());
        assertTrue(GroupTest.onScreen(settings.findViewById(R.id.rel_black)) && GroupTest.onScreen(settings.findViewById(R.id.imv_close))
                && !settings.findViewById(R.id.imv_open).isShown());  // not blocked yet
        assertTrue(GroupTest.onScreen(settings.findViewById(R.id.civ_headimg))  // the other one's avatar, the default one where the chat has none
                && ((com.facebook.drawee.view.SimpleDraweeView) settings.findViewById(R.id.civ_headimg)).getHierarchy().hasPlaceholderImage());
        assertEquals("个人主页, 举报, 加入黑名单, 清空聊天记录", GroupTest.words(settings.getWindow().getDecorView(), R.id.rel_home, R.id.rel_jubao, R.id.rel_black, R.id.rel_clear));
        settings.findViewById(R.id.rel_black).performClick();
        // Polls at most 900 times, idling the main looper and sleeping 10 ms each time, until the
        // "blocked" mark shows; the sleep gives the block request time to finish off the main
        // thread.
        for (int i = 0; i < 900 && !settings.findViewById(R.id.imv_open).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains("2"));
        // The server records the block as the pair [blocker, blocked], here user 1 blocking 2.
        assertEquals("[[1,2]]", server.state.getJSONArray("blacklist").toString());
        settings.findViewById(R.id.rel_clear).performClick();  // 清空聊天记录: back in the window, its messages are gone
        ((com.pelmevex.app89845.wedgit.ConfirmDialog2) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // Pausing and resuming the window acts as the user coming back to it; the row count is
        // read only after resume.
        window.pause().resume();
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(AccountSecurityTest.oneBarAtTop(settings, R.id.rl_finish, R.id.tv_chatdetail_title));  // back and 聊天详情 in one bar at the top
    }

    /**
     * Uids for bob and carol are one past the count of seeded users: with three seeded users bob
     * is 4 and carol 5. User 1 follows both, and the contacts page lists them in that order.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contactsAreTheUsersIFollowAndOpenTheChat() throws Exception {
        JSONArray users = server.state.getJSONArray("users");
        int bob = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", bob).fluentPut("username", "bob").fluentPut("avatar", ""));
        users.add(new JSONObject().fluentPut("uid", bob + 1).fluentPut("username", "carol").fluentPut("avatar", ""));
        server.state.getJSONObject("follows").put("1", new JSONArray().fluentAdd(bob).fluentAdd(bob + 1));
        View page = host(new ChatContactsFragment());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The contacts arrive from the server asynchronously, so this waits until the adapter has
        // rows, for at most about 900 rounds of 10 ms.
        for (int i = 0; i < 900 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[bob, carol]", texts(list, R.id.tv_fans_name));
        assertTrue(GroupTest.onScreen(list.getChildAt(1).findViewById(R.id.img_fans_avatar)));
        // Row 1 is carol; the intent it starts must carry her uid, bob + 1, as a string.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(bob + 1), next.getStringExtra("uid"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        for (String text : new String[]{"hello", "how are you"}) {
            ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
            chat.findViewById(R.id.btn_send).performClick();
        }
        for (String text : new String[]{"hi", "fine"}) {
            EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            in.setFrom(String.valueOf(bob + 1));
            in.addBody(new EMTextMessageBody(text));
            EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(in));
        }
        RecyclerView rows = chat.findViewById(R.id.recyclerView);
        assertEquals("[hello, how are you, hi, fine]", texts(rows, R.id.tv_chatcontent));
        // Rows 0 and 1 are sent: avatar right of the list's middle, text to its left, no spinner
        // or failed mark. Rows 2 and 3 are received: avatar left of the middle, text to its right.
        for (int i = 0; i < 4; i++) {  // on one screen, each on its side beside its avatar; a delivered one shows no spinner or failed mark
            View row = rows.getChildAt(i), avatar = row.findViewById(R.id.iv_userhead), text = row.findViewById(R.id.tv_chatcontent);
            assertTrue(GroupTest.onScreen(avatar) && ((android.widget.ImageView) avatar).getDrawable() != null && GroupTest.onScreen(text) && row.getBottom() <= rows.getHeight());
            assertTrue(i < 2 ? avatar.getLeft() > rows.getWidth() / 2 && text.getRight() <= avatar.getLeft() && !row.findViewById(R.id.pb_sending).isShown()
                    && !row.findViewById(R.id.msg_status).isShown() : avatar.getRight() < rows.getWidth() / 2 && text.getLeft() >= avatar.getRight());
            View time = row.findViewById(R.id.timestamp);  // the time line at the row's top: nothing shown lies over it
            for (int c = 0; c < ((android.view.ViewGroup) row).getChildCount(); c++) {
                View other = ((android.view.ViewGroup) row).getChildAt(c);
                // Every other shown child of the row must start at or below the timestamp's bottom
                // edge.
                assertTrue(String.valueOf(other), other == time || !other.isShown() || other.getTop() >= time.getBottom());
            }
        }
        com.pelmevex.app89845.activity.photo.PhotoPickerTest.picture("walk.png");  // a picture picked through 图片 goes as a picture message and shows in its row
        assertTrue(GroupTest.onScreen(GroupTest.layOut(chat.getWindow().getDecorView()).findViewById(R.id.btn_picture)) && chat.findViewById(R.id.btn_picture).performClick());
        Intent pick = shadowOf(chat).getNextStartedActivity();
        com.pelmevex.app89845.activity.photo.PhotoActivity picker = Robolectric.buildActivity(com.pelmevex.app89845.activity.photo.PhotoActivity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        com.pelmevex.app89845.activity.login.FindPasswordTest.await(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        picker.findViewById(R.id.btn_commit).performClick();
        // Robolectric does not pass a result between activities built separately, so the picker's
        // result code and intent are handed to the chat window by hand, with the same pick intent
        // it started.
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picked file must have become the newest message in carol's conversation, as an image
        // whose local path ends in the picked file's name.
        EMMessage picture = EMClient.getInstance().chatManager().getConversation(String.valueOf(bob + 1), EMConversation.EMConversationType.Chat).getLastMessage();
        assertTrue(picture.getType() == EMMessage.Type.IMAGE && ((com.hyphenate.chat.EMImageMessageBody) picture.getBody()).getLocalUrl().endsWith("walk.png"));
        GroupTest.layOut(chat.getWindow().getDecorView());
        // The picture's row is the last child of the list, after the four text rows.
        android.widget.ImageView sent = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.iv_chat_picture);
        com.pelmevex.app89845.activity.login.FindPasswordTest.await(() -> sent.getDrawable() != null);
        assertTrue(GroupTest.onScreen(sent) && sent.getDrawable() != null);
        assertTrue(rows.getChildAt(rows.getChildCount() - 1).performClick());  // a tap shows it large
        Activity viewer = Robolectric.buildActivity(com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveChatActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        android.widget.ImageView large = GroupTest.layOut(viewer.getWindow().getDecorView()).findViewById(R.id.image);
        assertTrue(GroupTest.onScreen(large) && large.getDrawable() != null);
        assertTrue("no blank state line under a picture that has no original to fetch", !viewer.findViewById(R.id.tv_state).isShown());
        RecyclerView conversations = host(new ChatAllHistoryFragment()).findViewById(R.id.recyclerView);
        assertEquals("[[图片]]", texts(conversations, R.id.message));  // the picture's word is the conversation's preview
        assertTrue(GroupTest.onScreen(conversations.getChildAt(0).findViewById(R.id.message)));
    }

    /**
     * The sender's name must show above a group message as it reaches another member of the group.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the name is measured as the phone draws it
    public void aGroupMessageShowsItsSendersName() {
        // chatType 2 opens the window as a group chat; "e10" is the group's id, and the group
        // conversation below is looked up under it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("uid", "e10").putExtra("nickname", "hikers").putExtra("headimagename", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello all");
        chat.findViewById(R.id.btn_send).performClick();
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("e10", EMConversation.EMConversationType.GroupChat).getLastMessage();
        EMClient.getInstance().login("2", "", SIGNED_IN);  // another member: the message reaches them as sent, with its attributes
        EMMessage in = EMMessage.createReceiveMessage(sent.getType());
        in.setFrom("1");
        in.setTo("e10");
        in.setChatType(EMMessage.ChatType.GroupChat);
        in.addBody(sent.getBody());
        // Copies only the attributes the sent message actually set, since setAttribute is not
        // given nulls.
        for (String key : new String[]{"from", "fheadimg", "groupname", "groupimage"}) {
            if (sent.getStringAttribute(key, null) != null) {
                in.setAttribute(key, sent.getStringAttribute(key, null));
            }
        }
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(in));
        // A new window on the same intent, opened while signed in as "2", shows the group's
        // messages as that member sees them; "demo" is the username signIn gave user 1.
        ChatActivity theirs = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView rows = theirs.findViewById(R.id.recyclerView);
        assertEquals("[demo]", texts(rows, R.id.tv_receive_name));
        assertTrue(GroupTest.onScreen(rows.getChildAt(0).findViewById(R.id.tv_receive_name)));
    }

    /**
     * Both private-message screens open from their deep links, and each list must fill its refresh
     * layout.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the bar's title is measured as the phone draws it
    public void privateMessagesLayTheirListsInTheirRefreshLayouts() {
        Activity inbox = MineTabTest.openLink("pelmevex://myprivatemsg", com.pelmevex.app89845.activity.My.privateMessage.MyPrivateMsgActivity.class);
        assertTrue(ForumTabTest.fillsRefresh(inbox.getWindow().getDecorView(), R.id.recyclerView, R.id.swiperefreshlayout));
        // touid=2 makes bob the other party, so the history screen's chat button must start a chat
        // with uid "2".
        Activity history = MineTabTest.openLink("pelmevex://myprivatemsghistory?touid=2&username=bob",
                com.pelmevex.app89845.activity.My.privateMessage.MyPrivateMsgHistoryActivity.class);
        assertTrue(ForumTabTest.fillsRefresh(history.getWindow().getDecorView(), R.id.msg_history_recyclerView, R.id.msg_history_swiperefreshlayout));
        TextView toChat = history.findViewById(R.id.msg_history_btn_tochat);
        assertTrue(GroupTest.onScreen(toChat) && toChat.performClick());
        assertEquals("去聊天", toChat.getText().toString());
        assertEquals("2", shadowOf(history).getNextStartedActivity().getStringExtra("uid"));
        assertTrue(AccountSecurityTest.oneBarAtTop(history, R.id.rl_finish, R.id.msg_history_title));  // back and bob in one bar at the top
        assertTrue(AccountSecurityTest.oneBarAtTop(inbox, R.id.rl_finish));
    }

    /**
     * Attaches the fragment to the content view of a plain FragmentActivity. commitNow creates the
     * fragment's view before returning, and the idle that follows runs any work it posted. The
     * fragment therefore must not depend on a particular host activity.
     */
    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /**
     * Lays out the whole window first so the RecyclerView has attached its rows, then joins the
     * given TextView's text from each attached child. Rows scrolled out of view are not counted,
     * and an empty list gives "[]". Two rows reading "hello" and "hi" give "[hello, hi]". Every
     * row must contain a TextView with that id.
     */
    private static String texts(RecyclerView list, int id) {
        GroupTest.layOut(list.getRootView());
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
        }
        return s.append("]").toString();
    }
}
