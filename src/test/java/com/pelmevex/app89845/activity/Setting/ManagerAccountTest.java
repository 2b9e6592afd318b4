/*
 * Tests ManagerAccountActivity's list of saved logins: switching between them, deleting one, and
 * the login screen's drop-down of saved accounts. Each test adds a user "alice" to the server and
 * saves her password login, marked logged out, then saves and signs in demo (uid 1). The list then
 * holds the 添加账号 row at position 0, demo at 1 and alice at 2. Switches and deletions go through
 * AccountManager and are checked against UserSession, the server's sessions and the rows' check
 * marks. The shared await and the GroupTest layout helpers are used to settle asynchronous work
 * and measure views.
 */
package com.pelmevex.app89845.activity.Setting;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.AccountManager;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Switch to another saved account on the manage-accounts screen. */
@RunWith(RobolectricTestRunner.class)
public class ManagerAccountTest {

    /**
     * Builds an entity with only uid and username set; the caller decides whether it is saved.
     */
    private static UserDataEntity user(int uid, String name) {
        UserDataEntity user = new UserDataEntity();
        user.setUid(uid);
        user.setUsername(name);
        return user;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the accounts' avatars load
    public void tappingASavedAccountLogsItIn() throws Exception {
        BackendServer server = BackendServer.shared();
        // Alice's uid is one past the size of the server's users array; with 3 users there, she
        // gets 4.
        int alice = server.state.getJSONArray("users").size() + 1;
        server.state.getJSONArray("users").add(new JSONObject().fluentPut("uid", alice).fluentPut("username", "alice")
                .fluentPut("password", "alice123").fluentPut("phone", "13900000000").fluentPut("avatar", ""));
        // alice logged in on this device, then demo: alice's login was saved and logged out
        AccountManager.savePasswordLogin(user(alice, "alice"), "alice123");
        AccountManager.markLogout(alice);
        // The short sleep gives demo's saved login a later time than alice's logout, which puts
        // demo above alice in the list.
        Thread.sleep(5);
        UserDataEntity demo = user(1, "demo");
        // An avatar served by the same server, so the Fresco cache check below can wait for it.
        demo.setFaceurl(server.baseUrl() + "static/default_avatar.png");
        AccountManager.savePasswordLogin(demo, "demo123");
        UserSession.getInstance().clearUser();
        demo.save();

        ManagerAccountActivity screen = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Position 0 is the add-account row, and a height above zero means it was laid out.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_add_account).getHeight() > 0);
        View add = list.findViewHolderForAdapterPosition(0).itemView;  // 添加账号 alone: no empty name line or head under it
        assertTrue(!add.findViewById(R.id.tv_username).isShown() && !add.findViewById(R.id.sdv_head).isShown());
        View row = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_choose_account), head = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sdv_head);
        // The head is only measured once Fresco holds demo's avatar in its bitmap memory cache.
        await(() -> com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInBitmapMemoryCache(android.net.Uri.parse(demo.getFaceurl())));
        assertTrue("demo's avatar shows before the name", com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(head)
                && head.getRight() <= list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_username).getLeft());
        assertTrue(row.getHeight() > 0);
        row.performClick();
        await(() -> "已切换".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(alice, UserSession.getInstance().getUid());
        // The server's sessions must map the new login token to alice's uid, stored as a string.
        assertEquals(String.valueOf(alice), server.state.getJSONObject("sessions").getString(UserSession.getInstance().getLoginToken()));
        // and back: demo's row, logged out by that switch, is still a saved login, not one expired
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_choose_account).performClick();
        await(() -> UserSession.getInstance().getUid() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_add_account).performClick();  // 添加账号: the login's drop-down lists alice on its own panel, and her row fills the form
        com.pelmevex.app89845.activity.LoginActivity login = Robolectric.buildActivity(com.pelmevex.app89845.activity.LoginActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.rl_drop).performClick();
        // The drop-down is a PopupWindow, reached through the application's latest one and laid
        // out so its list has children.
        View panel = com.pelmevex.app89845.activity.Chat.GroupTest.layOut(org.robolectric.Shadows.shadowOf(login.getApplication()).getLatestPopupWindow().getContentView());
        View first = ((android.widget.ListView) panel.findViewById(R.id.id_list_dir)).getChildAt(0);
        // A ColorDrawable with alpha 255 means the panel's background is fully opaque.
        assertTrue(com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(first) && panel.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) panel.getBackground()).getAlpha() == 255);
        first.performClick();
        // Username and password are joined with a space so one assertion checks both fields.
        assertEquals("alice alice123", ((android.widget.EditText) login.findViewById(R.id.username)).getText() + " " + ((android.widget.EditText) login.findViewById(R.id.password)).getText());
        com.pelmevex.app89845.entity.login.UserLoginEntity saved = AccountManager.getLoginByUid(alice);  // 91 days on, alice's saved login has expired: her row
        // 91 × 24 × 3600 × 1000 = 7,862,400,000 ms, past the int range, hence the long literal
        // 91L.
        saved.setLogoutTime(System.currentTimeMillis() - 91L * 24 * 3600 * 1000);  // empties the password, and 安全提示, its message and 确定 read down a solid panel
        saved.save();
        login.findViewById(R.id.rl_drop).performClick();
        ((android.widget.ListView) com.pelmevex.app89845.activity.Chat.GroupTest.layOut(org.robolectric.Shadows.shadowOf(login.getApplication()).getLatestPopupWindow().getContentView())
                .findViewById(R.id.id_list_dir)).getChildAt(0).performClick();
        // The expiry notice is taken as the most recent dialog shown.
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.pelmevex.app89845.activity.Chat.GroupTest.layOut(notice.getWindow().getDecorView());
        assertTrue("安全提示".contentEquals(((android.widget.TextView) notice.findViewById(R.id.title)).getText()) && ((android.widget.EditText) login.findViewById(R.id.password)).length() == 0
                && com.pelmevex.app89845.activity.Forum.ThreadPageTest.readDown(notice.findViewById(R.id.title), notice.findViewById(R.id.content), notice.findViewById(R.id.ok)));
        assertTrue(AccountSecurityTest.backAtTopCloses(screen, R.id.rl_finish));
    }

    /** A saved login deleted from the login's drop-down, above the account switched to, leaves the check on that account. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // 当前 measured as the phone draws it
    public void deletingAnEarlierLoginKeepsTheCheckOnMine() throws Exception {
        demoSignedInAndAliceSaved();
        ManagerAccountActivity screen = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View alicesRow = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_choose_account);
        assertTrue(com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(alicesRow));
        alicesRow.performClick();
        await(() -> "已切换".equals(ShadowToast.getTextOfLatestToast()));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_add_account).performClick();  // 添加账号, and demo's login deleted from the drop-down
        com.pelmevex.app89845.activity.LoginActivity login = Robolectric.buildActivity(com.pelmevex.app89845.activity.LoginActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.rl_drop).performClick();
        android.view.ViewGroup demosLogin = (android.view.ViewGroup) ((android.widget.ListView) com.pelmevex.app89845.activity.Chat.GroupTest.layOut(
                org.robolectric.Shadows.shadowOf(login.getApplication()).getLatestPopupWindow().getContentView()).findViewById(R.id.id_list_dir)).getChildAt(0);
        assertTrue(com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(demosLogin.getChildAt(1)));
        // Child 1 of a drop-down row is its delete control, which asks for confirmation before
        // removing demo's login.
        demosLogin.getChildAt(1).performClick();
        ((com.pelmevex.app89845.wedgit.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // Layout again so the list rebinds after the deletion before its rows are read.
        com.pelmevex.app89845.activity.Chat.GroupTest.layOut(screen.getWindow().getDecorView());
        View mine = list.findViewHolderForAdapterPosition(1).itemView;
        // Only the add-account row and alice's row remain.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue("alice's row, checked", "alice".contentEquals(((android.widget.TextView) mine.findViewById(R.id.tv_username)).getText())
                && com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(mine.findViewById(R.id.imv_choose)));
    }

    /** An account swiped away above the one switched to leaves the check on mine, so swiping mine away then signs me out. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void swipingAwayAnEarlierAccountKeepsTheCheckOnMine() throws Exception {
        int alice = demoSignedInAndAliceSaved();
        ManagerAccountActivity screen = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_choose_account).performClick();
        await(() -> "已切换".equals(ShadowToast.getTextOfLatestToast()));
        swipeDelete(list, 1);  // demo's row, swiped left to its 删除
        View mine = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue("alice's row, checked", "alice".contentEquals(((android.widget.TextView) mine.findViewById(R.id.tv_username)).getText())
                && com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(mine.findViewById(R.id.imv_choose)));
        swipeDelete(list, 1);  // alice's own row, the checked one: she is signed out, not left signed in with her saved login gone
        // Deleting the signed-in account must change the session's uid away from alice's.
        await(() -> UserSession.getInstance().getUid() != alice);
    }

    /** Saves alice's login, then demo's, and signs demo in; answers alice's uid. */
    private static int demoSignedInAndAliceSaved() throws Exception {
        BackendServer server = BackendServer.shared();
        int alice = server.state.getJSONArray("users").size() + 1;
        server.state.getJSONArray("users").add(new JSONObject().fluentPut("uid", alice).fluentPut("username", "alice")
                .fluentPut("password", "alice123").fluentPut("phone", "13900000000").fluentPut("avatar", ""));
        AccountManager.savePasswordLogin(user(alice, "alice"), "alice123");
        AccountManager.markLogout(alice);
        Thread.sleep(5);
        UserDataEntity demo = user(1, "demo");
        AccountManager.savePasswordLogin(demo, "demo123");
        UserSession.getInstance().clearUser();
        demo.save();
        return alice;
    }

    /**
     * Swipes a row left to uncover its 删除 control, checks that the control lies within a
     * 1080-px-wide window, and clicks it.
     */
    private static void swipeDelete(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        long t = android.os.SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // Twelve events 10 ms apart: DOWN at x 900, MOVEs stepping 80 px left to x 100 at i = 10,
        // and UP at x 100 at i = 11.
        for (int i = 0; i <= 11; i++) {  // a finger's swipe to the left along the row
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, action, 900 - 80 * Math.min(i, 10), y, 0));
        }
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        row.findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        // The found view is the 删除 text, and its parent is the control that is clicked.
        View delete = (View) found.get(0).getParent();
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        assertTrue(com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(delete) && at[0] >= 0 && at[0] + delete.getWidth() <= 1080);
        delete.performClick();
        // Lays the list out again so later lookups by adapter position see the rows after the
        // deletion.
        com.pelmevex.app89845.activity.Chat.GroupTest.layOut(list);
    }
}
