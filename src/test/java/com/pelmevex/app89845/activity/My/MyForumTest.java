/*
 * Signs user 1 in with token 4906 and opens the my-forum screen by its link. It reads the titles
 * shown on the posted-threads and replied-threads tabs through a helper that retries until a tab's
 * list has rows. Next it adds user 808 and his reply in thread 2 to the server's state, opens the
 * forum messages screen and checks the first row's text, footer and avatar placement. Last, it
 * checks that back closes both screens.
 */
package com.pelmevex.app89845.activity.My;

import static com.pelmevex.app89845.fragment.my.MineTabTest.openLink;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.My.myforums.ForumMessageActivity;
import com.pelmevex.app89845.activity.My.myforums.MyForumActivity;
import com.pelmevex.app89845.activity.My.myforums.MyPublishForumListFragment;
import com.pelmevex.app89845.activity.My.myforums.MyReplyForumListFragment;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** My threads list what I posted, newest first; my replies list the threads I replied to; others' replies in my threads are my forum messages. */
@RunWith(RobolectricTestRunner.class)
public class MyForumTest {

    /**
     * Gathers every title on the shown fragments of the given tab class, each followed by '|'.
     * With rows "a", "b" and "c" the result is "a|b|c|". It returns only once at least one title
     * was found.
     */
    private static String titles(MyForumActivity mine, Class<? extends Fragment> tab) throws Exception {
        StringBuilder shown = new StringBuilder();
        await(() -> {
            // The builder is cleared on each retry, so titles from an earlier attempt are not
            // appended twice.
            shown.setLength(0);
            for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
                // The fragment manager also holds the other tab, and fragments whose view is not
                // yet created are skipped.
                if (tab.isInstance(f) && f.getView() != null) {
                    for (TextView t : ForumTabTest.titles((RecyclerView) f.getView().findViewById(R.id.recyclerView))) {
                        shown.append(t.getText()).append('|');
                    }
                }
            }
            // Empty text means the list has not loaded yet, so await tries again.
            return shown.length() > 0;
        });
        return shown.toString();
    }

    @Test
    public void myThreadsAndMyReplies() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4906", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(4906);
        UserSession.getInstance().setUser(demo);

        MyForumActivity mine = openLink("pelmevex://myforum", MyForumActivity.class);
        // other tests may have added their own threads and replies to the shared stand-in first
        assertTrue(titles(mine, MyPublishForumListFragment.class).endsWith("老街的面馆|周末去哪儿|欢迎来到社区|"));
        assertTrue(titles(mine, MyReplyForumListFragment.class).endsWith("欢迎来到社区|"));
        // Fragments without a view have no list to check, so they pass.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            assertTrue(f.getView() == null || ForumTabTest.fillsRefresh(f.getView(), R.id.recyclerView, R.id.swiperefreshlayout));
        }

        // the forum messages: a new user's reply in my thread
        server.state.getJSONArray("users").add(new JSONObject().fluentPut("uid", 808).fluentPut("username", "ivy").fluentPut("avatar", ""));
        // The reply is in thread 2 by user 808, so the row built from it must name ivy, carry
        // "Count me in" and show that thread's title 周末去哪儿.
        server.state.getJSONArray("replies").add(new JSONObject().fluentPut("pid", 809).fluentPut("tid", 2).fluentPut("uid", 808).fluentPut("content", "Count me in"));
        ForumMessageActivity messages = openLink("pelmevex://forummessage", ForumMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // The list is laid out on every poll so that its child count follows the loaded data; more
        // than one child means at least one row plus the footer.
        await(() -> {
            ForumTabTest.layout(list);
            return list.getChildCount() > 1;
        });
        View row = list.getChildAt(0), end = list.getChildAt(list.getChildCount() - 1);  // the list ends on 没有更多了 alone: its footer has no 加载更多
        assertTrue(end.findViewById(R.id.tv_footer_nomore).isShown() && !end.findViewById(R.id.tv_footer_loadmore).isShown());
        assertEquals("ivy|Count me in|周末去哪儿", ((TextView) row.findViewById(R.id.tv_reply_author)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_reply_content)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_forum_title)).getText());
        View face = row.findViewById(R.id.friend_head), author = row.findViewById(R.id.tv_reply_author);  // the replier's 40dp avatar (it opens his page) with his name beside it
        // Both arrays hold window x and y. For an avatar at (40,100) that is 120 wide, the
        // author's name must start at x ≥ 160 and its top must lie above y = 220.
        int[] at = new int[2], beside = new int[2];
        face.getLocationInWindow(at);
        author.getLocationInWindow(beside);
        assertTrue(GroupTest.onScreen(face) && face.getWidth() == face.getHeight() && beside[0] >= at[0] + face.getWidth() && beside[1] < at[1] + face.getHeight());
        assertTrue(ForumTabTest.fillsRefresh(messages.getWindow().getDecorView(), R.id.recyclerView, R.id.swiperefreshlayout));
        // The messages screen's bar holds back and the clear control, and the my-forum screen's
        // bar holds back alone.
        assertTrue(AccountSecurityTest.backAtTopCloses(messages, R.id.rl_finish, R.id.rl_clear_msg) && AccountSecurityTest.backAtTopCloses(mine, R.id.rl_finish));
    }
}
