/*
 * Robolectric tests that drive the app's notice screens end to end against the shared in-process
 * BackendServer: they seed its JSON state before a screen opens and read that state back after an
 * action to see what the screen changed. A test signs a user in by mapping a login token to a uid
 * under the state's "sessions" and putting a matching UserDataEntity into UserSession. It then
 * clicks a row, takes the Intent the click started and builds the next activity from it, so one
 * screen hands control to the next as in the app. Server answers arrive asynchronously, so each
 * check that depends on one first polls through waitFor or FindPasswordTest.await until its
 * condition holds. BackendServer.shared() gives one state to every test, so tests overwrite or
 * clear the entries they assert on instead of relying on what other tests left.
 */
package com.pelmevex.app89845.activity.Chat;

import static com.pelmevex.app89845.activity.login.LoginSmsTest.above;
import static com.pelmevex.app89845.fragment.my.MineTabTest.openLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.activity.login.FindPasswordTest;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.pai.PaiChatEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.chat.ChatAllHistoryFragment;
import com.pelmevex.app89845.fragment.pai.click.DetailClickListener;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.MentionTag;
import com.pelmevex.app89845.wedgit.PasteEditText;
import com.pelmevex.app89845.wedgit.TipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Another user's like, reply, mention and greeting show in my like, comment, @ and friend-request
 * notices; a comment notice in the conversations opens the comment notices, which clear (an empty list isn't
 * cleared); the group notices let the owner agree to a join application (not to a full group); friend requests
 * list newest first and clear.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

    @Test
    public void commentNoticesOpenFromTheConversationsAndClear() throws Exception {
        BackendServer server = BackendServer.shared();
        // Token "77" maps to uid "1", the same values set on the session user below, so the
        // backend resolves this user's requests to uid 1.
        server.state.getJSONObject("sessions").put("77", "1");
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        UserSession.getInstance().setUser(me);
        // Ids 1 and 3 have type "1" and id 2 has type "0"; the assertions below expect the
        // type-"1" notices in the first two rows and, after the clear, only the type-"0" one left.
        JSONArray notices = new JSONArray();
        notices.add(notice(1, "1", "bob", "nice post"));
        notices.add(notice(2, "0", "bob", "liked your post"));
        notices.add(notice(3, "1", "carol", "agreed"));
        // The array object itself is stored under the uid key, so the test can read the server's
        // later changes straight from notices.
        server.state.getJSONObject("notices").put("1", notices);
        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.setFrom("comment");
        // A minute ahead of the current time, so this conversation is later than any left by other
        // tests; the click on the list's first child below expects this conversation to be there.
        in.setMsgTime(System.currentTimeMillis() + 60000);
        in.setAttribute("from", "评论通知");
        in.addBody(new EMTextMessageBody("carol commented on your post"));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(in));

        // A plain FragmentActivity hosts the fragment, and commitNow attaches it synchronously so
        // its view exists on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatAllHistoryFragment conversations = new ChatAllHistoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, conversations).commitNow();
        RecyclerView list = conversations.getView().findViewById(R.id.recyclerView);
        layout(list);
        list.getChildAt(0).performClick();
        // Robolectric records a started activity's Intent instead of launching it, so the next
        // screen is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageCommentActivity.class.getName(), next.getComponent().getClassName());

        // Built from the recorded Intent, so any extras the conversation list put in reach the new
        // screen.
        Activity screen = Robolectric.buildActivity(MessageCommentActivity.class, next).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        layout(rows);
        // Row 0 shows the content of id 3 and row 1 the content of id 1, so the list puts the
        // higher id first.
        assertEquals("agreed", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("nice post", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(com.pelmevex.app89845.fragment.forum.ForumTabTest.fillsRefresh(screen.getWindow().getDecorView(), R.id.recyclerView, R.id.swiperefreshlayout));

        // The first clean runs on a non-empty list; the ConfirmDialog's OK button confirms it, and
        // the server deletes.
        screen.findViewById(R.id.rl_clean).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // notices is the same array the server holds, so its size reflects the deletion: of the
        // three notices, only the type-"0" one remains.
        assertEquals(1, notices.size());
        assertEquals("0", notices.getJSONObject(0).getString("type"));

        // The second clean runs on the emptied list, and its toast is read at once without
        // waiting.
        screen.findViewById(R.id.rl_clean).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        assertEquals("列表为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anothersLikeReplyMentionAndGreetingReachMyNotices() throws Exception {
        BackendServer server = BackendServer.shared();
        JSONArray users = server.state.getJSONArray("users");
        // The new user's uid is one past the current number of users, so the seeded record takes
        // the next number.
        int bob = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", bob).fluentPut("username", "bob").fluentPut("avatar", ""));
        // Token "88" maps to bob, so the like, reply and greeting below are sent as him.
        server.state.getJSONObject("sessions").put("88", String.valueOf(bob));
        UserDataEntity him = new UserDataEntity();
        him.setUid(bob);
        him.setLogin_token(88);
        UserSession.getInstance().setUser(him);
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        new DetailClickListener(feed, "3").onClick(null);  // demo's post
        // The listener started PaiDetailActivity from feed, and its recorded Intent carries the
        // post id into the detail screen.
        PaiDetailActivity post = Robolectric.buildActivity(PaiDetailActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        RecyclerView lines = post.findViewById(R.id.recyclerView);
        FindPasswordTest.await(() -> lines.getAdapter().getItemCount() > 0);  // the post has loaded
        post.findViewById(R.id.imv_like).performClick();
        // The mention tag is set on the reply field before the text is appended, so the sent reply
        // reads "@demo nice noodles", as the expected string at the end shows.
        MentionTag demo = new MentionTag("demo");
        demo.setPosition(1);
        PasteEditText reply = post.findViewById(R.id.et_pai_detail_replay);
        reply.setObject(demo);
        reply.append("nice noodles");
        post.findViewById(R.id.btn_pai_detail_replay).performClick();
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read, since captured locals must be effectively final.
        boolean[] greeted = new boolean[1];
        // Sent as bob with arguments 1 and 2; its success only sets the flag, and the greeting
        // text is checked later in the friend notices.
        new ForumApi3<PaiChatEntity>().markNotificationRead(1, 2, new BaseResultCallback<PaiChatEntity>() {
            @Override
            public void onSuccess(PaiChatEntity result) {
                greeted[0] = true;
            }
        });
        // Waits for that answer and for three entries under uid "1" in the server's notices before
        // switching users.
        FindPasswordTest.await(() -> greeted[0] && server.state.getJSONObject("notices").getJSONArray("1").size() == 3);

        // Switches the session to uid 1 with token 77, the user whose notices were just written.
        server.state.getJSONObject("sessions").put("77", "1");
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        UserSession.getInstance().setUser(me);
        Activity notices = Robolectric.buildActivity(ChatSysMessageActivity.class).setup().get();
        StringBuilder shown = new StringBuilder();
        int[] rows = {R.id.ll_chat_zan, R.id.ll_chat_comment, R.id.ll_chat_at, R.id.ll_love_notice};
        // Each tap opens one notice screen, and the name and content of its first row are appended
        // to shown in tap order.
        for (int tap : rows) {
            assertTrue(GroupTest.onScreen(notices.findViewById(tap)) && notices.findViewById(tap).performClick());
            // The started activity's class is loaded by name, so one loop serves four different
            // screen classes.
            Activity screen = Robolectric.buildActivity(Class.forName(shadowOf(notices).getNextStartedActivity().getComponent().getClassName())
                    .asSubclass(Activity.class)).setup().get();
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // Waits for more than one adapter item before laying out and reading row 0.
            FindPasswordTest.await(() -> list.getAdapter().getItemCount() > 1);
            layout(list);
            assertTrue(GroupTest.onScreen(list.getChildAt(0)) && GroupTest.onScreen(list.getChildAt(0).findViewById(R.id.smv_header)));  // the row and its avatar
            shown.append(row(list, 0)).append("; ");
            // The friend-notice screen skips the bar check; the @ screen's clear control has the
            // id tv_clean, while the like and comment screens use rl_clean.
            assertTrue(tap == R.id.ll_love_notice  // the like, comment and @ notices: back and 清空 in one bar at the top
                    || AccountSecurityTest.oneBarAtTop(screen, R.id.rl_finish, tap == R.id.ll_chat_at ? R.id.tv_clean : R.id.rl_clean));
        }
        // The comment and @ screens both show the same reply, because it replied to demo's post
        // and also mentioned demo.
        assertEquals("bob 赞了你的动态; bob @demo nice noodles; bob @demo nice noodles; bob 看了你的资料，很有眼缘; ", shown.toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the check screen's title is measured as drawn
    public void theOwnerAgreesToAJoinApplicationFromTheGroupNotices() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("77", "1");
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        UserSession.getInstance().setUser(me);
        JSONArray users = server.state.getJSONArray("users");
        int bob = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", bob).fluentPut("username", "bob").fluentPut("avatar", ""));
        JSONArray groups = server.state.getJSONArray("groups");
        // Cleared so the two groups below are the only ones: gid 10 has room, while gid 11 has
        // max_num 1 and already one member, so it is full.
        groups.clear();
        groups.add(new JSONObject().fluentPut("gid", 10).fluentPut("eid", "e10").fluentPut("name", "hikers").fluentPut("owner", 1)
                .fluentPut("max_num", 50).fluentPut("members", new JSONArray().fluentAdd(1)).fluentPut("cover", "c10"));  // its cover an upload
        // Read relative to the working directory; these bytes become the upload that the cover key
        // "c10" points at.
        byte[] cover = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/static/default_avatar.png"));
        server.state.getJSONObject("uploads").put("c10", new JSONObject().fluentPut("hash", "c10").fluentPut("size", cover.length).fluentPut("bytes", cover));
        groups.add(new JSONObject().fluentPut("gid", 11).fluentPut("eid", "e11").fluentPut("name", "pair").fluentPut("owner", 1)
                .fluentPut("max_num", 1).fluentPut("members", new JSONArray().fluentAdd(1)));
        JSONArray applies = server.state.getJSONArray("group_applies");
        applies.clear();
        // Both applications come from bob with status 1, which the rows below show as "待处理".
        applies.add(new JSONObject().fluentPut("apply_id", 1).fluentPut("gid", 10).fluentPut("uid", bob).fluentPut("reason", "I hike").fluentPut("status", 1));
        applies.add(new JSONObject().fluentPut("apply_id", 2).fluentPut("gid", 11).fluentPut("uid", bob).fluentPut("reason", "me too").fluentPut("status", 1));

        // Opened through the app's link scheme rather than an explicit Intent.
        Activity notices = openLink("pelmevex://chatsysmessage", ChatSysMessageActivity.class);
        assertTrue(GroupTest.onScreen(GroupTest.layOut(notices.getWindow().getDecorView()).findViewById(R.id.rl_finish)));  // the back setupToolbar binds
        notices.findViewById(R.id.ll_chat_notice).performClick();
        Intent next = shadowOf(notices).getNextStartedActivity();
        GroupInformActivity inform = Robolectric.buildActivity(GroupInformActivity.class, next).setup().get();
        RecyclerView rows = inform.findViewById(R.id.rv_content);
        // Waits for exactly two rows, one for each seeded application.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        assertEquals("hikers 待处理, pair 待处理", row(rows, 0) + ", " + row(rows, 1));
        // Row 0 is the hikers application, whose group has the cover upload; the wait below needs
        // that image loaded into the drawee hierarchy.
        com.facebook.drawee.view.SimpleDraweeView groupCover = rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.smv_header);
        FindPasswordTest.await(() -> GroupTest.onScreen(GroupTest.layOut(groupCover)) && groupCover.getHierarchy().hasImage());  // the group's cover draws in its row
        View back = inform.findViewById(R.id.btn_back);
        // Window coordinates for both views, where index 1 is the top edge; the back button's
        // bottom must not reach past the list's top.
        int[] backAt = new int[2], rowsAt = new int[2];
        back.getLocationInWindow(backAt);
        rows.getLocationInWindow(rowsAt);
        assertTrue(GroupTest.onScreen(back) && backAt[1] + back.getHeight() <= rowsAt[1]);  // the back in the toolbar, above the list

        // Row 1 is the application to the pair group, which is already full.
        rows.getLayoutManager().findViewByPosition(1).performClick();
        AddGroupCheckActivity full = Robolectric.buildActivity(AddGroupCheckActivity.class, shadowOf(inform).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) full.findViewById(R.id.tv_apply_name)).getText().length() > 0);
        full.findViewById(R.id.btn_agree).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // For the full group the answer is a TipDialog, the application keeps status 1 and the
        // check screen stays open.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        // applies is the server's own array, so index 1 (apply 2) shows the status the server
        // holds.
        assertEquals(1, applies.getJSONObject(1).getIntValue("status"));
        assertFalse(full.isFinishing());
        assertTrue(com.pelmevex.app89845.fragment.my.MineTabTest.titled(full, R.id.btn_back, "入群申请"));  // its title beside the back

        // Row 0 is the hikers application, whose group has room for bob.
        rows.getLayoutManager().findViewByPosition(0).performClick();
        Intent check = shadowOf(inform).getNextStartedActivity();
        AddGroupCheckActivity agree = Robolectric.buildActivity(AddGroupCheckActivity.class, check).setup().get();
        TextView applicant = agree.findViewById(R.id.tv_apply_name);
        waitFor(() -> applicant.getText().length() > 0);
        assertEquals("bob", applicant.getText().toString());
        assertEquals("拒绝 同意", ((TextView) agree.findViewById(R.id.btn_reject)).getText() + " " + ((TextView) agree.findViewById(R.id.btn_agree)).getText());
        for (int id : new int[]{R.id.btn_reject, R.id.btn_agree}) {  // each a finger's row, its word in its middle
            View row = GroupTest.layOut(agree.getWindow().getDecorView()).findViewById(id);
            assertTrue(GroupTest.onScreen(row) && row.getHeight() >= 120 && ((TextView) row).getGravity() == android.view.Gravity.CENTER);
        }
        agree.findViewById(R.id.btn_agree).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // A successful agree finishes the check screen, unlike the full group's case.
        waitFor(agree::isFinishing);
        // fastjson writes the array without spaces, so the commas are widened to match the
        // expected "[1, bob]" form.
        assertEquals("[1, " + bob + "]", groups.getJSONObject(0).getJSONArray("members").toString().replace(",", ", "));
        // Robolectric does not pass results between activities it built separately, so the check
        // screen's result Intent is handed to the notice list by hand, and the list then updates
        // row 0.
        shadowOf(inform).receiveResult(check, Activity.RESULT_OK, shadowOf(agree).getResultIntent());
        layout(rows);
        assertEquals("hikers 已通过", row(rows, 0));
        rows.getLayoutManager().findViewByPosition(0).performClick();  // handled: its result shows, no 拒绝/同意
        AddGroupCheckActivity done = Robolectric.buildActivity(AddGroupCheckActivity.class, shadowOf(inform).getNextStartedActivity()).setup().get();
        // Waits for tv_apply_result to get text; the handled application shows this result in
        // place of the buttons.
        waitFor(() -> ((TextView) done.findViewById(R.id.tv_apply_result)).length() > 0);
        assertFalse(done.findViewById(R.id.btn_agree).isShown() || done.findViewById(R.id.btn_reject).isShown());
        // The back listener both makes performClick return true and finishes the notice list.
        assertTrue(back.performClick() && inform.isFinishing());
    }

    @Test
    public void friendRequestsListNewestFirstAndClearWhatWasShown() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("77", "1");
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        UserSession.getInstance().setUser(me);
        JSONArray users = server.state.getJSONArray("users");
        int bob = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", bob).fluentPut("username", "bob").fluentPut("avatar", ""));
        // Eleven requests from bob with ids 1 to 11 and the same date, so only the id tells them
        // apart.
        JSONArray requests = new JSONArray();
        for (int id = 1; id <= 11; id++) {
            requests.add(new JSONObject().fluentPut("id", id).fluentPut("user_id", bob).fluentPut("content", "hi " + id).fluentPut("created_at", "12-14"));
        }
        // Stored under uid "1" in "jiaoyou_messages"; requests is the server's own list, and the
        // test reads it after the clear.
        server.state.getJSONObject("jiaoyou_messages").put("1", requests);

        Activity notices = Robolectric.buildActivity(ChatSysMessageActivity.class).setup().get();
        notices.findViewById(R.id.ll_love_notice).performClick();
        Activity friends = Robolectric.buildActivity(ChatFriendActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        RecyclerView rows = friends.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        int[] at = new int[2];
        GroupTest.layOut(friends.getWindow().getDecorView());
        rows.getLocationInWindow(at);
        assertTrue(at[1] < 200 && ((TextView) friends.findViewById(R.id.tv_clear)).getText().length() > 0); // the list fills the screen; the clear button has its label
        layout(rows);
        // Row 0 is id 11 and row 1 is id 10, so the highest id comes first.
        assertEquals("bob hi 11, bob hi 10", row(rows, 0) + ", " + row(rows, 1));
        // All eleven requests are in the adapter.
        assertEquals(11, rows.getAdapter().getItemCount());

        friends.findViewById(R.id.tv_clear).performClick();
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The @ screen is opened after the clear toast, and the test only checks its clear label
        // and refresh layout.
        notices.findViewById(R.id.ll_chat_at).performClick();
        Activity mentions = Robolectric.buildActivity(MessageAtActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        assertEquals("清空", ((TextView) mentions.findViewById(R.id.tv_clean)).getText().toString());
        assertTrue(com.pelmevex.app89845.fragment.forum.ForumTabTest.fillsRefresh(mentions.getWindow().getDecorView(), R.id.recyclerView, R.id.swiperefreshlayout));
        // After the clear, the server's list keeps only the request with id 1.
        assertEquals("[hi 1]", requests.stream().map(r -> ((JSONObject) r).getString("content")).collect(java.util.stream.Collectors.toList()).toString());
        Activity strangers = openLink("pelmevex://unfollowmessage", UnfollowMessageActivity.class);  // the strangers' messages, none: a finger reaches the back over the empty page
        strangers.findViewById(R.id.rl_clear_msg).performClick();  // 清空 asks first: 清空消息 above 取消 on a solid panel
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog's decor view is laid out before the two buttons' positions are read.
        View clear = GroupTest.layOut(ask.getWindow().getDecorView()).findViewById(R.id.btn_clear_msg), keep = ask.findViewById(R.id.btn_cancel);
        assertTrue(GroupTest.onScreen(clear) && GroupTest.onScreen(keep) && GroupTest.onPanel(clear) && GroupTest.onPanel(keep) && above(clear, keep));
        // Cancel dismisses the dialog without clearing; the back button on the strangers page is
        // tapped next.
        keep.performClick();
        com.pelmevex.app89845.activity.Forum.ThreadPageTest.tap(GroupTest.layOut(strangers.getWindow().getDecorView()).findViewById(R.id.rl_finish));
        assertTrue(strangers.isFinishing() && AccountSecurityTest.oneBarAtTop(strangers, R.id.rl_finish, R.id.rl_clear_msg));  // back and 清空 in one bar at the top
    }

    /** A stranger's message is listed under 未关注人的消息; 清空 clears it, and 清空 again on the emptied page still works. */
    @Test
    public void theStrangersMessagesClearTwice() throws Exception {
        // A received text from "3" with a "followed" attribute of 0; the strangers' page lists it
        // under its "from" name.
        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.setFrom("3");
        in.setMsgTime(System.currentTimeMillis());
        in.setAttribute("from", "carol");
        in.setAttribute("followed", 0);
        in.addBody(new EMTextMessageBody("hello there"));
        // Delivered through the chat manager, so a conversation keyed "3" exists before the page
        // opens.
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(in));
        Activity strangers = openLink("pelmevex://unfollowmessage", UnfollowMessageActivity.class);
        RecyclerView rows = strangers.findViewById(R.id.recyclerView);
        layout(rows);
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertTrue(GroupTest.onScreen(first) && "carol".contentEquals(((TextView) first.findViewById(R.id.name)).getText()));
        // Two rounds: the first clears carol's message and the second runs on the already empty
        // page; each one confirms through the dialog's btn_clear_msg.
        for (int i = 0; i < 2; i++) {
            View clearAll = GroupTest.layOut(strangers.getWindow().getDecorView()).findViewById(R.id.rl_clear_msg);
            assertTrue(GroupTest.onScreen(clearAll));
            com.pelmevex.app89845.activity.Forum.ThreadPageTest.tap(clearAll);
            View clear = GroupTest.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.btn_clear_msg);
            assertTrue(GroupTest.onScreen(clear) && clear.performClick());
        }
        // Zero rows and no conversation under "3" show that the clear reached the chat manager as
        // well as the list.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().get("3") == null);
    }

    /** 钱包通知 opens the site's wallet notices, the page of my bills. */
    @Test
    public void theWalletNoticesListMyBills() throws Exception {
        // signIn returns the shared server with uid 1 signed in under token 78.
        BackendServer server = com.pelmevex.app89845.activity.My.wallet.PayOrderTest.signIn(1, 78);
        // One bill for uid 1; the wallet page fetched below must contain its type, amount and
        // date.
        server.state.getJSONArray("bills").add(new JSONObject().fluentPut("uid", 1).fluentPut("kind", 1).fluentPut("type", "充值").fluentPut("amount", "+5.00").fluentPut("date", "12-15"));
        com.pelmevex.app89845.util.SettingsManager settings = com.pelmevex.app89845.util.SettingsManager.getInstance();
        FindPasswordTest.await(() -> settings.getBaseSetting() != null);  // the start's settings in, then asked again signed in
        // Settings are requested again now that uid 1 is signed in, and the wait below holds until
        // the wallet URL ends in "uid=1".
        settings.requestSettings();
        FindPasswordTest.await(() -> settings.getWalletUrl().endsWith("uid=1"));
        Activity notices = openLink("pelmevex://chatsysmessage", ChatSysMessageActivity.class);
        assertTrue(GroupTest.onScreen(GroupTest.layOut(notices.getWindow().getDecorView()).findViewById(R.id.ll_chat_wallet)));
        notices.findViewById(R.id.ll_chat_wallet).performClick();
        // The tapped row started an activity whose "url" extra is the wallet page, and the test
        // fetches that page directly over java.net.URL.
        java.net.URL page = new java.net.URL(shadowOf(notices).getNextStartedActivity().getStringExtra("url"));
        assertTrue(new String(page.openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("充值 +5.00 12-15"));
    }

    /**
     * findViewByPosition returns null for a position that is not laid out, so callers lay the list
     * out first; a row named "bob" with content "hi 11" gives "bob hi 11".
     */
    private static String row(RecyclerView rows, int position) {
        View row = rows.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_content)).getText();
    }

    /**
     * Builds one notice record; user_id is always 2 whatever the user name, the date is fixed at
     * "12-14", and type is a string such as "1" or "0".
     */
    private static JSONObject notice(int id, String type, String user, String content) {
        return new JSONObject().fluentPut("id", id).fluentPut("type", type).fluentPut("user_id", 2).fluentPut("username", user)
                .fluentPut("avatar", "").fluentPut("content", content).fluentPut("created_at", "12-14");
    }

    /** Lets the window lay out the screen that shows the list. */
    private static void layout(RecyclerView list) {
        // Starts from the root view, so the whole window is measured and placed, not just the
        // list.
        GroupTest.layOut(list.getRootView());
    }

    private static void waitFor(BooleanSupplier done) {
        // Each pass idles the main looper before a 10 ms sleep, so posted callbacks and answers
        // handed to the main thread get to run; when time runs out it returns without failing and
        // leaves the next assertion to report.
        for (int i = 0; i < 900 && !done.getAsBoolean(); i++) {  // about 9 s for an answer, on a busy machine too
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
        }
        // One more idle after the loop, so work posted by the final answer runs before the caller
        // checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
