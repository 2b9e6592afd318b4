/*
 * Adds extra modules to subject 7's first-tag feed in the shared backend, opens the topic through
 * ScreenUtil.openDirect on its link, and polls the main looper until the page's text appears. It
 * then checks the header, the cover's centre pixel, each module scrolled into view, the share
 * sheet, and the not-found page for subject 99. texts flattens every visible TextView under a view
 * into one "|"-separated string; the test searches it for titles and compares indexOf positions to
 * check their order. Every wait advances looper time 100 ms per round, with a short real sleep, up
 * to a fixed count, so a missing view fails an assert instead of hanging.
 */
package com.pelmevex.app89845.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.ThreadPageTest;
import com.pelmevex.app89845.util.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.BackendServer;

/** A special topic opened from its link (a push of type 90, a cell's direct link) shows its header and first tag's feed. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the cover picture draws
    public void aTopicLinkShowsTheTopicAndItsFirstTag() throws Exception {
        // a one-picture and a three-picture row at the head of the first tag's feed
        com.alibaba.fastjson.JSONArray feed = BackendServer.shared().state.getJSONObject("subjects").getJSONObject("7").getJSONObject("feed").getJSONArray("71");
        // One attachment JSON is reused for every picture. attach_num matches the length of each
        // attaches array: 1 for the one-picture row and 3 for the three-picture row.
        String pic = "{\"url\": \"http://127.0.0.1/p.png\", \"width\": 300, \"height\": 200}";
        // Inserting at index 0 and then index 1 keeps 704 before 705 at the head of the feed; the
        // later indexOf check confirms that order.
        feed.add(0, com.alibaba.fastjson.JSONObject.parseObject("{\"id\": 704, \"type\": 112, \"line\": 1, \"data\": {\"id\": 704, \"title\": \"湖边的早晨\", \"desc\": \"\", \"direct\": \"\", \"attach_num\": 1, \"attaches\": [" + pic + "]}}"));
        feed.add(1, com.alibaba.fastjson.JSONObject.parseObject("{\"id\": 705, \"type\": 113, \"line\": 1, \"data\": {\"id\": 705, \"title\": \"三张照片\", \"desc\": \"\", \"direct\": \"\", \"attach_num\": 3, \"attaches\": [" + pic + ", " + pic + ", " + pic + "]}}"));
        // and at its end a special with one row and its foot, then the hot Pai posts with their title bar
        feed.add(com.alibaba.fastjson.JSONObject.parseObject("{\"id\": 706, \"type\": 115, \"line\": 1, \"data\": {\"id\": \"706\", \"title\": \"骑行专题\", \"direct\": \"\", \"items\": ["
                + "{\"id\": 707, \"type\": 111, \"line\": 1, \"data\": {\"id\": 707, \"title\": \"车友集合\", \"desc\": \"\", \"direct\": \"\"}}]}}"));
        // The modules appended here go after the feed's existing rows, so they are only reached by
        // scrolling the list.
        feed.add(com.alibaba.fastjson.JSONObject.parseObject("{\"id\": 708, \"type\": 213, \"line\": 1, \"data\": {\"show_title\": 1, \"title\": \"热门动态\", \"direct\": \"\", \"items\": ["
                + "{\"image\": \"http://127.0.0.1/p.png\", \"author\": \"lucy\", \"avatar\": \"\", \"direct\": \"\", \"user_direct\": \"\"}]}}"));
        feed.add(com.alibaba.fastjson.JSONObject.parseObject("{\"id\": 709, \"type\": 203, \"line\": 1, \"data\": {\"show_title\": 1, \"style\": 1, \"title\": \"图文推荐\", \"direct\": \"pelmevex://homespecialtopic/?sid=7\", \"items\": ["
                + "{\"id\": 1, \"title\": \"车\", \"desc\": \"\", \"icon\": \"http://127.0.0.1/p.png\", \"direct\": \"\", \"subscript\": 2}, {\"id\": 2, \"title\": \"路\", \"desc\": \"\", \"icon\": \"\", \"direct\": \"\"}, "
                + "{\"id\": 3, \"title\": \"人\", \"desc\": \"\", \"icon\": \"\", \"direct\": \"\"}]}}"));
        feed.add(com.alibaba.fastjson.JSONObject.parseObject("{\"id\": 710, \"type\": 205, \"line\": 1, \"data\": {\"show_title\": 1, \"title\": \"站点\", \"items\": ["
                + "{\"id\": 1, \"title\": \"一\", \"desc\": \"\", \"direct\": \"\", \"subscript\": 2}, {\"id\": 2, \"title\": \"二\", \"desc\": \"\", \"direct\": \"\"}, {\"id\": 3, \"title\": \"三\", \"desc\": \"\", \"direct\": \"\"}]}}"));
        feed.add(com.alibaba.fastjson.JSONObject.parseObject("{\"id\": 711, \"type\": 211, \"line\": 1, \"data\": {\"show_title\": 1, \"title\": \"达人\", \"direct\": \"\", \"items\": ["
                + "{\"user_id\": 2, \"username\": \"lucy\", \"avatar\": 0, \"follow\": false, \"direct\": \"\"}]}}"));
        feed.add(com.alibaba.fastjson.JSONObject.parseObject("{\"id\": 712, \"type\": 122, \"line\": 1, \"data\": {\"user_id\": 3, \"user_name\": \"tom\", \"user_icon\": \"\", \"num_str\": \"5条动态\", "
                + "\"img\": [\"http://127.0.0.1/p.png\", \"http://127.0.0.1/p.png\", \"http://127.0.0.1/p.png\", \"http://127.0.0.1/p.png\"]}}"));
        Application app = RuntimeEnvironment.getApplication();
        // openDirect has to return 0 for this link and record a start intent on the application
        // rather than start the screen itself; the test builds the topic screen from that intent.
        assertEquals(0, ScreenUtil.openDirect(app, "pelmevex://homespecialtopic/?sid=7", false));
        Intent link = shadowOf(app).getNextStartedActivity();
        Activity topic = Robolectric.buildActivity(HomeSpecialTopicActivity.class, link).setup().get();
        String shown = "";
        // Polls for up to 300 rounds, 30 s of looper time, until 山间绿道 shows. shown is passed as
        // the failure message, so a failure prints every visible text.
        for (int i = 0; i < 300 && !shown.contains("山间绿道"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            shown = texts(topic.getWindow().getDecorView());
        }
        assertTrue(shown, shown.contains("城郊骑行路线与装备") && shown.indexOf("环湖一日游路线") < shown.indexOf("山间绿道")
                && !shown.contains("头盔怎么选"));
        View page = GroupTest.layOut(topic.getWindow().getDecorView());
        View cover = page.findViewById(R.id.smv_topic);
        // Up to 100 rounds of 100 ms, until the cover's centre pixel equals the expected colour.
        for (int i = 0; i < 100 && com.pelmevex.app89845.activity.weather.WeatherTest.middle(cover) != 0xff2e7d32; i++) {  // past Fresco's fade-in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("the topic's cover shows its picture", GroupTest.onScreen(cover) && com.pelmevex.app89845.activity.weather.WeatherTest.middle(cover) == 0xff2e7d32);
        assertTrue("the one-picture and three-picture rows show their pictures", shown.indexOf("湖边的早晨") < shown.indexOf("三张照片")
                && GroupTest.onScreen(page.findViewById(R.id.sdv_image)) && GroupTest.onScreen(page.findViewById(R.id.image_first)) && GroupTest.onScreen(page.findViewById(R.id.image_third)));
        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.rv_content);
        page.findViewById(R.id.scrollableLayout).scrollTo(0, Integer.MAX_VALUE);  // swiped up: the header away
        // then each module further down, scrolled to: the special's foot, the hot posts' tile, the picture mix's pictures and
        // hot mark, the text entrance's sites, the recommended user's row with avatar, pictures and follow, the master's follow
        for (int[] module : new int[][]{{R.id.tv_subject}, {R.id.rl_holder}, {R.id.smv_image1, R.id.smv_image3, R.id.iv_subscript11},
                {R.id.rl_site_first, R.id.rl_site_third}, {R.id.participate_List_item_container, R.id.simpleDraweeView_head_participate,
                R.id.participate_list_pic_01, R.id.participate_list_pic_04, R.id.follow_participate}, {R.id.tv_follow}}) {
            // Each group starts again from list position 0, then scrolls 200 px per step for up to
            // 40 steps, about 8000 px. The list is laid out again at every step, and all ids in
            // the group must be found and on screen at the same time.
            list.scrollToPosition(0);
            boolean seen = false;
            for (int step = 0; step < 40 && !seen; step++) {
                GroupTest.layOut(page);
                seen = true;
                for (int id : module) {
                    seen &= page.findViewById(id) != null && GroupTest.onScreen(page.findViewById(id));
                }
                if (!seen) {
                    list.scrollBy(0, 200);
                }
            }
            // The entry name of the group's first id tells which module failed.
            assertTrue("shown on the screen: " + page.getResources().getResourceEntryName(module[0]), seen);
        }
        // The avatar is looked up inside tv_follow's parent, so it is the master row's own
        // simpleDraweeView and not another view with the same id.
        assertTrue("the master's avatar shows", GroupTest.onScreen(((View) page.findViewById(R.id.tv_follow).getParent()).findViewById(R.id.simpleDraweeView)));

        topic.findViewById(R.id.rl_share).performClick();  // its share sheet: the share items side by side, icon above word, and 复制链接 with its icon, on the screen
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        GroupTest.layOut(sheet.getWindow().getDecorView());
        assertTrue(sheet.isShowing() && ThreadPageTest.sideBySide(sheet.findViewById(R.id.recyclerView)) && GroupTest.onScreen(sheet.findViewById(R.id.sdv_copy))
                && GroupTest.onScreen(sheet.findViewById(R.id.btn_cancel)));
        // Each text row id must exist in the sheet's layout but be hidden; a missing id would
        // throw instead of failing the check.
        for (int id : new int[]{R.id.tv_blacklist, R.id.tv_remove_blacklist, R.id.tv_report, R.id.tv_share, R.id.tv_copy_link, R.id.tv_cancel}) {
            assertFalse("the other sheet's text row this one never wires is not shown", sheet.findViewById(id).isShown());
        }
        sheet.dismiss();
        assertTrue("分享 lies in the title bar at the top, after the back", com.pelmevex.app89845.activity.Setting.AccountSecurityTest.oneBarAtTop(topic, R.id.rl_finish, R.id.rl_share));

        // a topic the site doesn't have: its message lies below the title bar, whose back a finger still reaches
        Activity gone = Robolectric.buildActivity(HomeSpecialTopicActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("pelmevex://homespecialtopic/?sid=99"))).setup().get();
        // Subject 99 is absent from the server's subjects, and the page polls until 专题不存在 appears.
        for (int i = 0; i < 300 && !texts(gone.getWindow().getDecorView()).contains("专题不存在"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        int[] message = new int[2];
        GroupTest.layOut(gone.getWindow().getDecorView()).findViewById(R.id.tv_failed).getLocationInWindow(message);
        assertTrue(message[1] >= gone.findViewById(R.id.toolbar).getBottom());
        ThreadPageTest.tap(gone.findViewById(R.id.rl_finish));
        assertTrue(gone.isFinishing());
    }

    /**
     * Any view that is not VISIBLE, INVISIBLE as well as GONE, returns "" and hides its whole
     * subtree. A TextView, including buttons and edit fields, adds its text and "|". Other groups
     * join their children in order, so a visible layout holding "A" and "B" yields "A|B|".
     */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
