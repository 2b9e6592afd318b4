package com.pelmevex.app89845.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Push: a notification opened through the vendor channel (MiPushActivity, the push
 * stand-in hands it the message body) brings up the main screen, whose prompt opens the screen
 * that MainTabActivity routes the message's type to; a body that isn't JSON only opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Opens a pushed message as the push channel does; returns the intent MiPushActivity started. */
    private static Intent click(String body) {
        MiPushActivity push = Robolectric.buildActivity(MiPushActivity.class, new Intent().putExtra("body", body)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, push.isFinishing());
        return shadowOf(push).getNextStartedActivity();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the titles are measured as drawn
    public void eachTypeOpensItsScreen() throws Exception {
        BackendServer.shared();
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        String[][] routes = {
                {"10", "7", "activity.Forum.PostActivity"}, {"30", "7", "activity.Pai.PaiDetailActivity"},
                {"40", "3", "activity.Pai.PaiTagActivity"}, {"50", "https://example.org/news/1", "activity.WebviewActivity"}, {"60", "", "activity.My.mypai.PaiMessageActivity"},
                {"70", "", "MainTabActivity"}, {"80", "", "activity.Pai.PaiFriendActivity"},
                {"90", "2", "activity.HomeSpecialTopicActivity"}};
        List<String> opened = new ArrayList<>();
        for (String[] route : routes) {
            JSONObject message = new JSONObject().fluentPut("body", new JSONObject().fluentPut("title", "消息").fluentPut("text", "type " + route[0]))
                    .fluentPut("extra", new JSONObject().fluentPut("type", route[0]).fluentPut("", route[1]));
            Intent back = click(message.toJSONString());
            assertEquals(MainTabActivity.class.getName(), back.getComponent().getClassName());
            while (shadowOf(main.get()).getNextStartedActivity() != null) {
            }
            main.pause().resume();
            assertNotNull(((View) ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).getParent()).getBackground());  // the message on its own panel
            View title = com.pelmevex.app89845.activity.Chat.GroupTest.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.dialog_title);
            assertTrue(com.pelmevex.app89845.activity.Forum.ThreadPageTest.readDown(title, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)) && title.getLeft() >= 36 && title.getTop() >= 36);  // title over message, clear of the panel's edges
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
            Intent screen = shadowOf(main.get()).getNextStartedActivity();
            String id = screen.getExtras() == null ? "" : screen.getExtras().getString("id", screen.getExtras().getString("tag_id", ""));
            opened.add(screen.getComponent().getClassName().replace("com.pelmevex.app89845.", "") + ":" + id);
            if (route[0].equals("60")) {  // the messages' screen names itself in its bar, 清空 at its end
                Activity messages = Robolectric.buildActivity(com.pelmevex.app89845.activity.My.mypai.PaiMessageActivity.class, screen).setup().get();
                assertTrue(com.pelmevex.app89845.fragment.my.MineTabTest.titled(messages, R.id.rl_finish, "消息", R.id.rl_clear_msg));
                // no one is signed in: its list's answer opens the sign-in, taken before the next push comes
                com.pelmevex.app89845.activity.login.FindPasswordTest.await(() -> shadowOf(messages).peekNextStartedActivity() != null);
                assertEquals(LoginActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
            }
        }
        List<String> expected = new ArrayList<>();
        for (String[] route : routes) {
            expected.add(route[2] + ":" + (route[0].equals("40") ? route[1] : "")); // 10, 30 and 90 hand their id under a hidden key
        }
        assertEquals(expected, opened);
    }

    /** The vendor channel's usual case: the app was closed, so the main screen starts with the click; it shows the message, whose prompt opens the topic. */
    @Test
    public void aPushOpenedWhileTheAppIsClosedShowsOnTheMainScreen() throws Exception {
        BackendServer.shared();
        Intent back = click(new JSONObject().fluentPut("body", new JSONObject().fluentPut("title", "消息").fluentPut("text", "晒美食"))
                .fluentPut("extra", new JSONObject().fluentPut("type", "40").fluentPut("", "2").fluentPut("tagname", "晒美食")).toJSONString());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, back).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        assertNotNull("the message's prompt shows", ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals("activity.Pai.PaiTagActivity:2", screen.getComponent().getClassName().replace("com.pelmevex.app89845.", "") + ":" + screen.getStringExtra("tag_id"));
    }

    @Test
    public void aBodyThatIsNotJsonOpensTheMainScreen() {
        Intent back = click("not json");
        assertEquals(MainTabActivity.class.getName(), back.getComponent().getClassName());
    }
}
