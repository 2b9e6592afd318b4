package com.pelmevex.app89845.activity.My;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.My.myFriends.MyFansFragment;
import com.pelmevex.app89845.activity.My.myFriends.MyFollowsFragment;
import com.pelmevex.app89845.activity.My.myFriends.MyFriendActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The fans list from the mine tab's link; following a fan back shows in both users' lists. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * Builds the activity from a VIEW intent, as a link would arrive; type goes into the query
     * unchanged.
     */
    private static MyFriendActivity open(String type) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://myfriend/?type=" + type));
        return Robolectric.buildActivity(MyFriendActivity.class, link).setup().get();
    }

    /**
     * Returns null when no fragment of that class is present, and reads the fragment's view, so it
     * is called only after setup.
     */
    private static RecyclerView list(MyFriendActivity screen, Class<?> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    @Test
    public void followingAFanBackIsStoredAndListed() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4801", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(4801);
        UserSession.getInstance().setUser(demo);

        // Changes the level in the server's users array, so the row's level badge can be checked
        // against Lv4.
        server.state.getJSONArray("users").getJSONObject(2).put("level", "4");  // tom's page shows Lv4
        // Stores remark names under uid 1, with Lulu for uid 2, so lucy's row in the follows tab
        // shows it.
        server.state.getJSONObject("show_names").put("1", new com.alibaba.fastjson.JSONObject().fluentPut("2", "Lulu"));  // the remark name I gave lucy
        MyFriendActivity screen = open("1");
        RecyclerView list = list(screen, MyFansFragment.class);
        // At least three items are awaited because lucy at 0, tom at 1 and the footer at the last
        // position are all read below.
        await(() -> list.getAdapter().getItemCount() >= 3);
        GroupTest.layOut(screen.getWindow().getDecorView());
        assertEquals("lucy", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_username)).getText().toString());
        String footer = "|" + com.pelmevex.app89845.activity.SpecialTopicTest.texts(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView);
        assertTrue(footer, !footer.contains("||"));  // the list's footer (shared by the app's lists) holds no empty line
        View tom = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("tom", ((TextView) tom.findViewById(R.id.tv_username)).getText().toString());
        // tom's avatar and follow-back show; he has no signature, and none shows
        assertTrue(GroupTest.onScreen(tom.findViewById(R.id.img_head)) && GroupTest.onScreen(tom.findViewById(R.id.follow_participate))
                && tom.findViewById(R.id.follow_participate).getBackground() instanceof android.graphics.drawable.BitmapDrawable);  // the control is the picture with its word 关注, not a bare box
        // With no signature, tv_sign must hold the empty string.
        assertEquals("", ((TextView) tom.findViewById(R.id.tv_sign)).getText().toString());
        ViewGroup level = tom.findViewById(R.id.user_level);  // his level, as his page shows it
        // The last child of the level group holds the level text.
        assertTrue(GroupTest.onScreen(level) && "Lv4".equals(((TextView) level.getChildAt(level.getChildCount() - 1)).getText().toString()));

        tom.findViewById(R.id.follow_participate).performClick();
        // Following tom back should add uid 3 to uid 1's follows on the server.
        await(() -> server.state.getJSONObject("follows").getJSONArray("1").contains(3));
        assertTrue(ForumTabTest.fillsRefresh((View) list.getParent(), R.id.recyclerView, R.id.swiperefreshlayout));  // the list fills its pull-to-refresh

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(0).select();  // the follows tab: lucy's row shows her avatar and the chat control, which opens the chat
        RecyclerView follows = list(screen, MyFollowsFragment.class);
        // The follows tab loads its own list, so its count is awaited separately.
        await(() -> follows.getAdapter().getItemCount() >= 2);
        assertTrue(ForumTabTest.fillsRefresh((View) follows.getParent(), R.id.recyclerView, R.id.swiperefreshlayout));
        View lucy = follows.findViewHolderForAdapterPosition(0).itemView;
        // Joins username and remark label into one string, so one assertion checks both, including
        // the 备注名 prefix in front of the remark.
        assertEquals("lucy 备注名：Lulu", ((TextView) lucy.findViewById(R.id.tv_username)).getText() + " " + ((TextView) lucy.findViewById(R.id.tv_bak_name)).getText());
        assertTrue(GroupTest.onScreen(lucy.findViewById(R.id.img_head)) && GroupTest.onScreen(lucy.findViewById(R.id.follow_participate))
                && lucy.findViewById(R.id.follow_participate).getBackground() instanceof android.graphics.drawable.BitmapDrawable);  // 聊天
        lucy.findViewById(R.id.follow_participate).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        View title = screen.findViewById(R.id.tv_title), back = screen.findViewById(R.id.rl_finish);  // 我的好友 in the back's row at the top
        // The title's vertical centre must fall strictly between the back row's top and bottom, so
        // both sit in one row.
        int[] at = new int[2], from = new int[2];
        title.getLocationInWindow(at);
        back.getLocationInWindow(from);
        assertTrue(at[1] + title.getHeight() / 2 > from[1] && at[1] + title.getHeight() / 2 < from[1] + back.getHeight());
        assertTrue(AccountSecurityTest.backAtTopCloses(screen, R.id.rl_finish));
    }

    @Test
    public void signedOutTheListAsksForALogin() throws Exception {
        BackendServer.shared();
        UserSession.getInstance().clearUser();
        // With the user cleared, the screen must stop itself and start the login screen instead of
        // loading a list.
        MyFriendActivity screen = open("0");
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
