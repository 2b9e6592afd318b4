/*
 * Drives the hot-topic screens through deep links under Robolectric and checks what is drawn. The
 * daily-topic tests inject received chat messages from the sender qianfan_daily_topic. They open
 * the homehot link, then build the started activity from the application's next started intent.
 * The 48-hour tests put a thread and its picture into the shared backend state. They read the
 * thread once so its view counts, then open the hot list and check row text, positions and loaded
 * images. texts flattens rows into pipe-joined strings that the assertions search.
 */
package com.pelmevex.app89845.activity.Forum;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.my.MineTabTest;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.BackendServer;

/** Today's hot topics (the "homehot" link): the daily topic account's messages, read once shown; the 48-hour hot list. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicTest {

    @Test
    public void theDailyTopicsShowInOrderAndAreMarkedRead() {
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        UserSession.getInstance().setUser(user);
        Application app = RuntimeEnvironment.getApplication();
        // openDirect is expected to return 0 and start an activity, which the next line takes from
        // the shadow application; taking it consumes that intent.
        assertEquals(0, ScreenUtil.openDirect(app, "pelmevex://homehot", false));  // no topics yet: the page says so, not blank
        HomeHotActivity none = Robolectric.buildActivity(HomeHotActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        java.util.ArrayList<View> notice = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains the phrase. Exactly one
        // such view must be found, and it must be on screen.
        GroupTest.layOut(none.getWindow().getDecorView()).findViewsWithText(notice, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(notice.size() == 1 && GroupTest.onScreen(notice.get(0)));
        // Two messages from the daily topic sender, received in this order, which the list must
        // keep.
        EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(topic("Night market opens"), topic("Bridge closed")));
        assertEquals(0, ScreenUtil.openDirect(app, "pelmevex://homehot", false));
        Intent link = shadowOf(app).getNextStartedActivity();
        HomeHotActivity hot = Robolectric.buildActivity(HomeHotActivity.class, link).setup().get();
        // Lets queued main-thread work run so the adapter has the injected messages before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = hot.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        String shown = texts(list);
        // Both titles must appear, and the first must come earlier. A second index above a first
        // index of at least 0 also proves the second is present.
        assertTrue(shown, shown.indexOf("Night market opens") >= 0 && shown.indexOf("Night market opens") < shown.indexOf("Bridge closed"));
        GroupTest.layOut(hot.getWindow().getDecorView());
        TextView sender = list.getChildAt(0).findViewById(R.id.tv_name);
        assertTrue(GroupTest.onScreen(sender) && GroupTest.onScreen(list.getChildAt(1)));
        assertEquals("今日热门", sender.getText().toString());  // the sender's name, not its id
        // Showing the page must have marked the sender's conversation read, leaving zero unread.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("qianfan_daily_topic",
                EMConversation.EMConversationType.Chat).getUnreadMsgCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // its words measured as drawn
    public void theChatTabNamesTheDailyTopicsRow() {
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        UserSession.getInstance().setUser(user);
        EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(topic("Night market opens")));  // no sender name with it
        com.pelmevex.app89845.MainTabActivity main = Robolectric.buildActivity(com.pelmevex.app89845.MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_chat).performClick();
        java.util.ArrayList<View> named = new java.util.ArrayList<>();
        GroupTest.layOut(main.getWindow().getDecorView()).findViewsWithText(named, "今日热门", View.FIND_VIEWS_WITH_TEXT);
        // Keeps only views with the row's name id, dropping any other view whose text contains the
        // phrase.
        named.removeIf(v -> v.getId() != R.id.name);  // the messages page's row, not its id qianfan_daily_topic
        assertTrue(named.size() == 1 && GroupTest.onScreen(named.get(0)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void the48HourHotListShowsTheMostViewedThreadFirst() throws Exception {
        // With hits at 99999, the single read below makes the list show 100000. A dateline of
        // 4102444800 seconds is shown as 2100-01-01. The picture hash h931 ties the thread to the
        // upload added next.
        JSONObject thread = new JSONObject().fluentPut("tid", 931).fluentPut("fid", 12).fluentPut("title", "Harbour fireworks")
                .fluentPut("author", "demo").fluentPut("uid", 1).fluentPut("hits", 99999).fluentPut("dateline", 4102444800L).fluentPut("pictures", Arrays.asList("h931"));
        // Read relative to the working directory, so the test must run from the project root.
        byte[] picture = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/static/default_avatar.png"));
        // Stored under the same hash the thread's pictures list names, with its size and bytes, so
        // the server can serve that image.
        BackendServer.shared().state.getJSONObject("uploads").put("h931", new JSONObject().fluentPut("hash", "h931").fluentPut("size", picture.length).fluentPut("bytes", picture));
        BackendServer.shared().state.getJSONArray("threads").add(thread);
        try {
            PostActivity router = MineTabTest.openLink("pelmevex://thread/?tid=931", PostActivity.class);  // the thread read once: its view counted
            // The router activity only forwards; the wait lasts until it has started the thread
            // screen, which is then built from that intent.
            await(() -> shadowOf(router).peekNextStartedActivity() != null);
            org.robolectric.android.controller.ActivityController<SystemPostActivity> read = Robolectric.buildActivity(SystemPostActivity.class, shadowOf(router).getNextStartedActivity()).setup();
            // Waits until the web view has been given the page content, the point at which the
            // read is treated as done.
            await(() -> shadowOf((android.webkit.WebView) read.get().findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
            // Takes the reading screen through pause, stop and destroy before the list opens, so
            // it does not stay alive while the list is checked.
            read.pause().stop().destroy();
            Forum_48HotActivity hot = MineTabTest.openLink("pelmevex://forum_48hot", Forum_48HotActivity.class);
            RecyclerView list = hot.findViewById(R.id.recyclerView);
            // More than one item means the fetched rows have arrived.
            await(() -> list.getAdapter().getItemCount() > 1);
            shadowOf(Looper.getMainLooper()).idle();
            // texts joins each TextView as text plus a pipe. The substring therefore requires the
            // title, view count, reply count and date as adjacent TextViews in that order.
            assertTrue(texts(list), texts(list.getChildAt(0)).contains("Harbour fireworks|100000人浏览|0人更贴|2100-01-01")
                    && texts(list.getChildAt(0)).contains("美食探店")); // its board, replies and date, not "null"
            int[] at = new int[2];
            GroupTest.layOut(hot.getWindow().getDecorView());
            list.getLocationInWindow(at);
            // The list's top must be within 200 pixels of the window top, and the back control
            // must also be visible.
            assertTrue(at[1] < 200 && GroupTest.onScreen(hot.findViewById(R.id.rl_finish))); // the list fills the screen below the title bar
            View row = list.getChildAt(0), face = row.findViewById(R.id.sdv_head);  // a row: the avatar with the name beside it, its counts and date in one line
            int[] name = new int[2], look = new int[2], time = new int[2];
            face.getLocationInWindow(at);
            row.findViewById(R.id.tv_name).getLocationInWindow(name);
            row.findViewById(R.id.tv_look_num).getLocationInWindow(look);
            row.findViewById(R.id.tv_time).getLocationInWindow(time);
            // The name must start at or right of the avatar's right edge, and its top must be
            // above the avatar's bottom. The time's top must be above the view count's bottom, so
            // both sit on one line.
            assertTrue(GroupTest.onScreen(face) && name[0] >= at[0] + face.getWidth() && name[1] < at[1] + face.getHeight() && time[1] < look[1] + row.findViewById(R.id.tv_look_num).getHeight());
            await(() -> ((com.facebook.drawee.view.SimpleDraweeView) GroupTest.layOut(face)).getHierarchy().hasImage());  // the author's avatar draws, not the placeholder
            View photo = row.findViewById(R.id.sdv_one);  // the thread's uploaded picture
            assertTrue(GroupTest.onScreen(photo));
            await(() -> ((com.facebook.drawee.view.SimpleDraweeView) GroupTest.layOut(photo)).getHierarchy().hasImage());
        } finally {
            // Removes this same object from the shared list even when an assertion fails, so other
            // tests see only their own rows.
            BackendServer.shared().state.getJSONArray("threads").remove(thread);
        }
    }

    /** At the 48-hour hot list's foot the next page, empty, turns the footer's spinner into its 没有更多. */
    @Test
    public void theFootSaysNoMoreAfterTheLastPage() throws Exception {
        Forum_48HotActivity list = MineTabTest.openLink("pelmevex://forum_48hot", Forum_48HotActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list must have loaded before dragging; otherwise there is no foot to reach.
        await(() -> rows.getAdapter().getItemCount() > 1);
        // Dragging to the foot makes the list ask for the next page, which comes back empty.
        com.pelmevex.app89845.activity.My.MyCollectionTest.dragToFoot(list, rows);
        await(() -> GroupTest.layOut(rows).findViewById(R.id.tv_footer_nomore).isShown());
        // The no-more text must be on screen while the loading spinner is hidden, so the footer
        // switched state and did not just add text.
        assertTrue(GroupTest.onScreen(rows.findViewById(R.id.tv_footer_nomore)) && !rows.findViewById(R.id.pro_footer).isShown());
    }

    /**
     * Recursively concatenates the text of every TextView under the view, depth first, each
     * followed by a pipe. For example, a row with TextViews A and B gives A|B|. A view that is
     * neither a TextView nor a ViewGroup adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Builds an incoming text message whose sender is the daily topic account. No display name is
     * attached, so any name shown comes from the app itself.
     */
    private static EMMessage topic(String text) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom("qianfan_daily_topic");
        m.addBody(new EMTextMessageBody(text));
        return m;
    }
}
