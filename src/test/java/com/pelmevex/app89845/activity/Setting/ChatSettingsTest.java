/*
 * Drives the chat tab's "+" menu into SettingEMChatActivity and checks that turning off the 评论通知
 * switch is stored in the server's alert_ignores, and that a refused change puts the switch back.
 * Both tests sign in the same way: a login token registered in the server's sessions and a local
 * UserSession carrying that uid and token. They open the menu's popup through ChatFragment's
 * private popupWindow field and build the settings screen from the intent the host recorded.
 * waitFor then pumps the main looper while answers arrive from the server.
 */
package com.pelmevex.app89845.activity.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.SettingsTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.ChatFragment;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/** The chat tab's "+" menu opens the chat settings, where a notice kind is silenced in the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the bar's title is measured as the phone draws it
    public void aNoticeKindIsSilencedFromTheChatMenu() throws Exception {
        // Token "77" is mapped to user "1" on the server, and the local session below carries the
        // same uid and token, so the fragment's requests are answered as that user.
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("77", "1");
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        UserSession.getInstance().setUser(me);
        // A bare FragmentActivity hosts ChatFragment, so only the fragment's own views and menu
        // are under test.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatFragment chat = new ChatFragment();
        // commitNow attaches the fragment at once, so getView() is not null on the following
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        GroupTest.layOut(host.getWindow().getDecorView());  // the "+" shows; the login button doesn't, to one signed in
        assertTrue(GroupTest.onScreen(chat.getView().findViewById(R.id.imv_chat_setting)) && !chat.getView().findViewById(R.id.btn_gologin).isShown());
        chat.getView().findViewById(R.id.imv_chat_setting).performClick();
        // The menu is a PopupWindow outside the host's view tree, so its content view can only be
        // reached through the fragment's private field.
        java.lang.reflect.Field menu = ChatFragment.class.getDeclaredField("popupWindow");
        menu.setAccessible(true);
        ((PopupWindow) menu.get(chat)).getContentView().findViewById(R.id.ll_chat_setting).performClick();
        // Robolectric records the started intent instead of launching it; the settings screen is
        // built from that intent below so its extras carry over.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingEMChatActivity.class.getName(), next.getComponent().getClassName());

        SettingEMChatActivity settings = Robolectric.buildActivity(SettingEMChatActivity.class, next).setup().get();
        SettingsTest.labelled(settings, R.id.setting_easemob_msg_speaker_togglebutton);
        RecyclerView list = settings.findViewById(R.id.recyclerView_emchat);
        // The rows arrive from the server asynchronously; until there are at least 4 of them,
        // child 1 may not exist.
        waitFor(() -> list.getAdapter().getItemCount() >= 4);
        // Layout is needed before the RecyclerView creates and positions its child views, which
        // the geometry checks read.
        GroupTest.layOut(settings.getWindow().getDecorView());
        View comments = list.getChildAt(1);
        assertEquals("评论通知", ((TextView) comments.findViewById(R.id.setting_title)).getText().toString());
        ToggleButton toggle = comments.findViewById(R.id.setting_togglebutton);
        View title = comments.findViewById(R.id.setting_title);  // the switch at the end of its word's row, not a bar under it
        // The switch must start at or right of the title's right edge, be narrower than half the
        // row and begin above the title's bottom, so it sits on the title's line.
        assertTrue(GroupTest.onScreen(toggle) && toggle.getLeft() >= title.getRight() && toggle.getWidth() < comments.getWidth() / 2 && toggle.getTop() < title.getBottom());
        assertTrue(toggle.isToggleOn());
        toggle.performClick();
        assertFalse(toggle.isToggleOn());
        // The switch flips locally at once, while the server write comes later, so this waits for
        // uid "1"'s ignore list to fill.
        waitFor(() -> !server.state.getJSONObject("alert_ignores").getJSONArray("1").isEmpty());
        assertEquals("[2]", server.state.getJSONObject("alert_ignores").getJSONArray("1").toString());
        assertTrue(AccountSecurityTest.oneBarAtTop(settings, R.id.rl_finish, R.id.tv_title));  // back and 聊天设置 in one bar at the top
    }

    /** A change the site refuses puts the switch back to what is stored. */
    @Test
    public void aRefusedChangePutsTheSwitchBack() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("77", "1");
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        UserSession.getInstance().setUser(me);
        java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();
        // Every alert-set-change request now fails with an ApiError after flagging that it was
        // asked.
        server.on("message/alert-set-change", c -> {
            asked.set(true);
            throw new BackendServer.ApiError(1, "设置失败");
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatFragment chat = new ChatFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        GroupTest.layOut(host.getWindow().getDecorView());
        chat.getView().findViewById(R.id.imv_chat_setting).performClick();
        java.lang.reflect.Field menu = ChatFragment.class.getDeclaredField("popupWindow");
        menu.setAccessible(true);
        ((PopupWindow) menu.get(chat)).getContentView().findViewById(R.id.ll_chat_setting).performClick();
        SettingEMChatActivity settings = Robolectric.buildActivity(SettingEMChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = settings.findViewById(R.id.recyclerView_emchat);
        waitFor(() -> list.getAdapter().getItemCount() >= 4);
        GroupTest.layOut(settings.getWindow().getDecorView());
        ToggleButton toggle = list.getChildAt(1).findViewById(R.id.setting_togglebutton);
        assertTrue(GroupTest.onScreen(toggle) && toggle.isToggleOn());
        toggle.performClick();
        assertFalse(toggle.isToggleOn());
        // The switch is only expected back on after the refused request has reached the server.
        waitFor(asked::get);
        // The row is laid out afresh on each poll, so a view rebound after the refusal is read,
        // not a stale child.
        BooleanSupplier on = () -> ((ToggleButton) GroupTest.layOut(list.getChildAt(1)).findViewById(R.id.setting_togglebutton)).isToggleOn();
        waitFor(on);
        assertTrue("评论通知 on again, as stored", on.getAsBoolean());
    }

    /**
     * Polls up to 900 times, idling the main looper and then sleeping 10 ms each time, so about 9
     * s in all. It returns quietly when time runs out and leaves the failure to the caller's
     * asserts. The last idle runs main-thread work posted by the answer that made the condition
     * true.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 900 && !done.getAsBoolean(); i++) {  // about 9 s for an answer, on a busy machine too
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
