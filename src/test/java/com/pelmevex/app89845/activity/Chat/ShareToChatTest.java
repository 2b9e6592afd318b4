/*
 * Drives the share flow end to end under Robolectric against the in-process BackendServer: a deep
 * link opens a thread, its share sheet starts the recent-chats picker, and the picker either
 * refuses a blacklisting user with a toast or opens the share dialog that sends a text message
 * through the chat client's manager. Each test first signs user 1 in with signedInBesideBob, then
 * seeds incoming messages built by message(). waitFor pumps the main looper between polls, so
 * asynchronous server answers and fragment transactions can land. The row helper checks the picker
 * rows' geometry, and a second test checks that recreating the picker drops the dialog.
 */
package com.pelmevex.app89845.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.activity.Forum.SystemPostActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.dialog.ShareChatDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** A thread shared from its page's share sheet (聊天) to a recent chat lands in that conversation; a user who blacklisted me is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // the sheet's icons and the rows are drawn and measured as on a phone
public class ShareToChatTest {

    /**
     * Seeds three senders with staggered times so the picker orders them: carol newest, then bob,
     * then dave, with the contacts header as row 0.
     */
    @Test
    public void aThreadIsSharedToARecentChat() throws Exception {
        BackendServer server = BackendServer.shared();
        JSONArray users = server.state.getJSONArray("users");
        int bob = signedInBesideBob(server);
        users.add(new JSONObject().fluentPut("uid", bob + 1).fluentPut("username", "carol").fluentPut("avatar", ""));
        users.add(new JSONObject().fluentPut("uid", bob + 2).fluentPut("username", "dave").fluentPut("avatar", ""));
        // Each blacklist entry is a pair; here carol's uid comes first and the signed-in user 1
        // second.
        server.state.getJSONArray("blacklist").add(new JSONArray().fluentAdd(bob + 1).fluentAdd(1));
        // Placing incoming times two minutes ahead keeps them later than anything the test sends,
        // which the card check on row 0 of the chat window depends on.
        long now = System.currentTimeMillis() + 120000;
        EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(message(bob, "bob", now), message(bob + 1, "carol", now + 1), message(bob + 2, "dave", now - 1)));

        // The deep link goes to PostActivity, which only routes; the waitFor holds until it has
        // started the next activity, which is then built for real.
        PostActivity router = Robolectric.buildActivity(PostActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://thread/?tid=1"))).setup().get();
        waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        SystemPostActivity thread = Robolectric.buildActivity(SystemPostActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        // A non-null loadDataWithBaseURL shows that the thread content has arrived from the
        // server, so the share icon has data to share.
        waitFor(() -> shadowOf((WebView) thread.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        thread.findViewById(R.id.icon_share).performClick();  // the thread's share sheet, swiped to its 聊天 item
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.share_recyclerView);
        // Only laid-out children can be searched, so the sheet is scrolled first to bring the
        // later items into view.
        sheet.scrollToPosition(5);
        GroupTest.layOut(sheet.getRootView());
        View chat = null;
        for (int i = 0; i < sheet.getChildCount(); i++) {
            // The ternary keeps the earlier match when a row's title differs, so the last laid-out
            // row titled 聊天 wins.
            chat = "聊天".equals(((TextView) sheet.getChildAt(i).findViewById(R.id.text_title)).getText().toString()) ? sheet.getChildAt(i).findViewById(R.id.icon_share) : chat;
        }
        // performClick returns true only when a click listener is attached, so this also proves
        // the icon is wired.
        assertTrue(GroupTest.onScreen(chat) && ((SimpleDraweeView) chat).getHierarchy().hasImage() && chat.performClick());  // its icon drawn
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(thread).getNextStartedActivity();
        ChatRecentlyActivity recent = Robolectric.buildActivity(ChatRecentlyActivity.class, next).setup().get();
        RecyclerView list = recent.findViewById(R.id.recyclerView);
        GroupTest.layOut(recent.getWindow().getDecorView());
        // Row 1 is carol and row 2 is bob because carol's message is 2 ms newer than bob's; row 0
        // holds the contacts entry.
        assertEquals("carol", ((TextView) list.getChildAt(1).findViewById(R.id.tv_fans_name)).getText().toString());
        assertEquals("bob", ((TextView) list.getChildAt(2).findViewById(R.id.tv_fans_name)).getText().toString());
        assertTrue(row(list.getChildAt(1)));
        TextView close = recent.findViewById(R.id.tv_finish), multi = recent.findViewById(R.id.tv_right_title);
        assertTrue(GroupTest.onScreen(close) && GroupTest.onScreen(multi));
        assertEquals("关闭 多选", close.getText() + " " + multi.getText());
        multi.performClick();  // several chats, picked also from the contacts
        View contact = list.getChildAt(0).findViewById(R.id.tv_contact);  // 通讯录, a row a finger hits (40dp tall at least)
        // At three pixels per dp, the 120-pixel floor is the 40dp named above.
        assertTrue(GroupTest.onScreen(contact) && contact.getHeight() >= 120 && contact.performClick());
        ChatContactsActivity contacts = Robolectric.buildActivity(ChatContactsActivity.class, shadowOf(recent).getNextStartedActivity()).setup().get();
        TextView done = GroupTest.layOut(contacts.getWindow().getDecorView()).findViewById(R.id.tv_right_title);
        assertTrue(GroupTest.onScreen(done) && GroupTest.onScreen(contacts.findViewById(R.id.recyclerView_search)));
        assertEquals("完成", done.getText().toString());
        close.performClick();  // 取消: one chat again

        // Clicking carol makes the server check the blacklist pair, and the expected toast names
        // her.
        list.getChildAt(1).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("carol已将你拉黑，无法发送消息", ShadowToast.getTextOfLatestToast());

        ((TextView) ((android.view.ViewGroup) recent.findViewById(R.id.recyclerView_search)).getChildAt(2)).setText("bo");  // bob found by the search, under its row
        shadowOf(Looper.getMainLooper()).idle();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The results live in a separate window, so every view root is scanned rather than the
        // activity's decor view.
        for (String window : android.view.WindowManagerGlobal.getInstance().getViewRootNames()) {  // the list's own window, over the screen
            GroupTest.layOut(android.view.WindowManagerGlobal.getInstance().getRootView(window)).findViewsWithText(found, "bob", View.FIND_VIEWS_WITH_TEXT);
        }
        // Dropping views not parented by a ListView discards bob's row in the recent list and
        // leaves only the search result.
        found.removeIf(row -> !(row.getParent() instanceof android.widget.ListView));
        android.widget.ListView results = (android.widget.ListView) found.get(0).getParent();
        int[] row = new int[2], box = new int[2];
        found.get(0).getLocationOnScreen(row);
        recent.findViewById(R.id.recyclerView_search).getLocationOnScreen(box);
        // The row's top must be at or below the search box's bottom edge, that is, the result sits
        // under the field and does not cover it.
        assertTrue(results.getCount() == 1 && GroupTest.onScreen(found.get(0)) && row[1] >= box[1] + recent.findViewById(R.id.recyclerView_search).getHeight());
        results.performItemClick(found.get(0), 0, 0);
        // The dialog is added through a fragment transaction, so it appears only after the looper
        // has run.
        waitFor(() -> recent.getSupportFragmentManager().findFragmentByTag(ShareChatDialog.class.getSimpleName()) != null);
        DialogFragment dialog = (DialogFragment) recent.getSupportFragmentManager().findFragmentByTag(ShareChatDialog.class.getSimpleName());
        GroupTest.layOut(dialog.getDialog().getWindow().getDecorView());  // the chat's 40dp avatar, the shared words, the message field (its hint) and 取消 down the dialog's own panel, not over the dimmed list; the send button on the screen
        assertTrue(com.pelmevex.app89845.activity.Forum.ThreadPageTest.readDown(dialog.getDialog().findViewById(R.id.simpleDraweeView), dialog.getDialog().findViewById(R.id.tv_content), dialog.getDialog().findViewById(R.id.et_content), dialog.getDialog().findViewById(R.id.tv_cancel))
                && GroupTest.onScreen(dialog.getDialog().findViewById(R.id.tv_send)));
        android.graphics.drawable.Drawable send = dialog.getDialog().findViewById(R.id.tv_send).getBackground();  // the send button, left without a word, shows as a solid coloured block
        assertTrue(send != null && send.getOpacity() == android.graphics.PixelFormat.OPAQUE);
        assertTrue(((SimpleDraweeView) dialog.getDialog().findViewById(R.id.simpleDraweeView)).getHierarchy().hasPlaceholderImage());  // bob has no avatar: the default one shows
        dialog.getDialog().findViewById(R.id.tv_send).performClick();
        StringBuilder sent = new StringBuilder();
        // Received messages carry the receive direction from createReceiveMessage and add nothing,
        // so any second sent text would change the joined string.
        for (EMMessage m : EMClient.getInstance().chatManager().getConversation(String.valueOf(bob), EMConversation.EMConversationType.Chat).getAllMessages()) {
            sent.append(m.direct() == EMMessage.Direct.SEND ? ((EMTextMessageBody) m.getBody()).getMessage() : "");
        }
        assertEquals("欢迎来到社区", sent.toString());
        // The uid and nickname extras open bob's conversation directly, without going through the
        // picker.
        ChatActivity window = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("uid", String.valueOf(bob)).putExtra("nickname", "bob")).setup().get();
        RecyclerView rows = GroupTest.layOut(window.getWindow().getDecorView()).findViewById(R.id.recyclerView);
        assertTrue(rows.getChildAt(0).performClick());  // the shared card (bob's "hi" is dated later) opens the thread
        assertEquals("pelmevex://thread/?tid=1", shadowOf(window).getNextStartedActivity().getDataString());

        // A second click on 多选 turns multi-select on again; rows then toggle selection rather than
        // opening the dialog.
        multi.performClick();  // bob and dave at once: the dialog shows both avatars
        GroupTest.layOut(recent.getWindow().getDecorView());
        // Starting at 1 skips the contacts header, which has no name view.
        for (int i = 1; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_fans_name)).getText().toString();
            if (name.equals("bob") || name.equals("dave")) {
                list.getChildAt(i).performClick();
            }
        }
        assertTrue(row(list.getChildAt(1)) && list.getChildAt(1).findViewById(R.id.iv_choose).isShown());
        // Clicking 多选 while in multi-select confirms the picks; the wait requires a fragment other
        // than the first dialog, so a lingering old instance cannot pass.
        multi.performClick();
        waitFor(() -> recent.getSupportFragmentManager().findFragmentByTag(ShareChatDialog.class.getSimpleName()) != dialog && recent.getSupportFragmentManager().findFragmentByTag(ShareChatDialog.class.getSimpleName()) != null);
        DialogFragment both = (DialogFragment) recent.getSupportFragmentManager().findFragmentByTag(ShareChatDialog.class.getSimpleName());
        RecyclerView avatars = GroupTest.layOut(both.getDialog().getWindow().getDecorView()).findViewById(R.id.recyclerView);
        // Two rows were ticked, so the dialog's avatar list holds exactly two children.
        assertEquals(2, avatars.getChildCount());
        assertTrue(GroupTest.onScreen(avatars.getChildAt(0).findViewById(R.id.simpleDraweeView)) && GroupTest.onScreen(avatars.getChildAt(1).findViewById(R.id.simpleDraweeView)));
        // Every seeded user has an empty avatar, so the placeholder stands in.
        assertTrue(((SimpleDraweeView) avatars.getChildAt(1).findViewById(R.id.simpleDraweeView)).getHierarchy().hasPlaceholderImage());
    }

    /**
     * Recreating the picker while its share dialog is up must leave no dialog, and picking again
     * must rebuild one from the same intent entity.
     */
    @Test
    public void aTurnOfThePhoneClosesTheShareDialogAndTheChatsPickAgain() throws Exception {
        int bob = signedInBesideBob(BackendServer.shared());
        EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(message(bob, "bob", System.currentTimeMillis() + 120000)));
        com.pelmevex.app89845.entity.webview.ShareEntity entity = new com.pelmevex.app89845.entity.webview.ShareEntity("1", "a thread", "", "", "", 0, 0, "pelmevex://thread/?tid=1");
        org.robolectric.android.controller.ActivityController<ChatRecentlyActivity> controller = Robolectric.buildActivity(ChatRecentlyActivity.class, new Intent().putExtra("entity", entity)).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        GroupTest.layOut(controller.get().getWindow().getDecorView());
        list.getChildAt(1).performClick();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(ShareChatDialog.class.getSimpleName()) != null);
        // recreate destroys and rebuilds the activity with the same intent, so the entity extra
        // survives while the fragment is expected to be gone.
        controller.recreate();  // the phone turned: the dialog goes with its screen, which picks again
        shadowOf(Looper.getMainLooper()).idle();
        GroupTest.layOut(controller.get().getWindow().getDecorView());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag(ShareChatDialog.class.getSimpleName()) == null
                && ((RecyclerView) controller.get().findViewById(R.id.recyclerView)).getChildAt(1).performClick());
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(ShareChatDialog.class.getSimpleName()) != null);
        // The dialog's content text comes from the entity's title, which proves the rebuilt picker
        // still reads the original extra.
        assertEquals("a thread", ((TextView) ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(ShareChatDialog.class.getSimpleName())).getDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /** Signs user 1 in and adds bob to the users; answers bob's uid. */
    private static int signedInBesideBob(BackendServer server) {
        // Maps login token 77 to uid 1 on the server side, matching the token set on the local
        // user below.
        server.state.getJSONObject("sessions").put("77", "1");
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        UserSession.getInstance().setUser(me);
        JSONArray users = server.state.getJSONArray("users");
        // Bob's uid is the list size plus one, so with three existing users bob gets 4 and carol
        // and dave take 5 and 6.
        int bob = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", bob).fluentPut("username", "bob").fluentPut("avatar", ""));
        return bob;
    }

    /** Whether a recent chat's name lies beside its avatar and its tick, when shown, at the row's end. */
    private static boolean row(View row) {
        View avatar = row.findViewById(R.id.img_fans_avatar), name = row.findViewById(R.id.tv_fans_name), tick = row.findViewById(R.id.iv_choose);
        // A name top above the avatar's bottom means both share a line; a hidden tick passes, and
        // a shown one must lie right of the name.
        return GroupTest.onScreen(avatar) && name.getLeft() >= avatar.getRight() && name.getTop() < avatar.getBottom()
                && (!tick.isShown() || GroupTest.onScreen(tick) && tick.getLeft() >= name.getRight() && tick.getTop() < avatar.getBottom());
    }

    private static EMMessage message(int from, String name, long time) {
        // The receive direction lets the sent-text check skip these messages, and the from
        // attribute carries the display name.
        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.setFrom(String.valueOf(from));
        in.setMsgTime(time);
        in.setAttribute("from", name);
        in.addBody(new EMTextMessageBody("hi"));
        return in;
    }

    private static void waitFor(BooleanSupplier done) {
        // On timeout the loop ends silently, so the assertion that follows is what fails.
        for (int i = 0; i < 900 && !done.getAsBoolean(); i++) {  // about 9 s for an answer, on a busy machine too
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs any work posted when the condition turned true, before the caller
        // inspects views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
