package com.pelmevex.app89845.fragment;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.ThreadPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import server.BackendServer;

/** The home tab, as the main screen opens it, lists the forum's threads newest first. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private BackendServer server;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the newest thread's picture draws
    public void homeTabListsTheNewestThreadsFirst() throws Exception {
        server = BackendServer.shared();
        JSONObject older = thread(901, "Dumpling night", 4102444800L);
        JSONObject newer = thread(902, "Lantern walk", 4102531200L).fluentPut("pictures", java.util.Arrays.asList("h902"));
        byte[] picture = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/static/default_avatar.png"));
        server.state.getJSONObject("uploads").put("h902", new JSONObject().fluentPut("hash", "h902").fluentPut("size", picture.length).fluentPut("bytes", picture));
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            String shown = "";
            boolean newestFirst = false;  // the first column may show what it kept from before until its answer comes
            for (int i = 0; i < 300 && !newestFirst; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                shown = texts(main.getWindow().getDecorView());
                int first = shown.indexOf("Lantern walk");
                newestFirst = first >= 0 && first < shown.indexOf("Dumpling night") && first < shown.indexOf("2100-01-01");
            }
            assertTrue(shown, newestFirst && !shown.contains("去发帖")); // the loading view's empty panels show only on purpose
            View photo = main.findViewById(R.id.image_first);  // the newest thread's uploaded picture, in its cell
            assertTrue(GroupTest.onScreen(photo));
            await(() -> ((com.facebook.drawee.view.SimpleDraweeView) GroupTest.layOut(photo)).getHierarchy().hasImage());
        } finally {
            server.state.getJSONArray("threads").remove(older);
            server.state.getJSONArray("threads").remove(newer);
        }
    }

    /** The home tab's forum column (同城热议) lists its board's threads under the board's head, which opens the board. */
    @Test
    public void theForumColumnListsItsBoardsThreads() throws Exception {
        server = BackendServer.shared();
        thread(903, "Photo walk", 4102444800L).put("fid", 21);
        java.util.List<JSONObject> older = new java.util.ArrayList<>();  // 21 threads: more than a forum column's page of 20
        for (int i = 0; i < 19; i++) older.add(thread(910 + i, "Old " + i, 1000000000L));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View[] tab = new View[1];
        await(() -> (tab[0] = tabView(main.findViewById(R.id.tabLayout), "同城热议")) != null);
        tab[0].performClick();
        View head = main.findViewById(R.id.rl_top_forum);
        await(() -> texts((View) head.getParent()).contains("城里的新鲜事"));
        String shown = texts((View) head.getParent());
        assertTrue(shown, shown.startsWith("周末去哪儿|") && shown.contains("|欢迎来到社区|") && shown.endsWith("|同城热议|城里的新鲜事|") && !shown.contains("Photo walk"));
        assertTrue(GroupTest.onScreen(head) && GroupTest.onScreen(((View) head.getParent()).findViewById(R.id.recyclerView)));
        android.support.v7.widget.RecyclerView list = ((View) head.getParent()).findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);  // the first page's foot does not say the end while more follow
        String foot = texts(GroupTest.layOut(list));
        server.state.getJSONArray("threads").removeAll(older);
        assertTrue(foot, foot.contains("Old 17|") && !foot.contains("没有更多了"));
        head.performClick();
        assertEquals("11", shadowOf(main).getNextStartedActivity().getStringExtra("fid"));

        ThreadPageTest.tap(main.findViewById(R.id.crossButton));  // the ✕ opens the column panel, its 编辑 bar over the tabs; a tap outside the panel closes both
        android.widget.PopupWindow panel = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing() && main.findViewById(R.id.rl_channel).isShown());
        panel.getContentView().getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, -50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!panel.isShowing() && !main.findViewById(R.id.rl_channel).isShown() && GroupTest.onScreen(tab[0]));
    }

    /** The 推荐 column's banners (module 101: a Pai-style strip and a main looping pager) show their pictures, turn by themselves and open their links. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the banners' pictures draw
    public void theRecommendColumnShowsItsBanners() throws Exception {
        server = BackendServer.shared();
        BackendServer.Endpoint feed = server.on("home/tab-data", null);
        server.on("home/tab-data", call -> {  // the site's banners at the head of the 推荐 column, as its answer carries them
            JSONObject data = (JSONObject) feed.handle(call);
            data.getJSONArray("head").add(0, JSONObject.parseObject("{\"type\": 101, \"line\": 1, \"data\": {\"type\": 2, \"items\": [{\"id\": 1, \"image\": \"{base}static/start_ad.png\", \"title\": \"集市\", \"direct\": \"pelmevex://thread/?tid=1\"}]}}"));
            data.getJSONArray("head").add(1, JSONObject.parseObject("{\"type\": 101, \"line\": 1, \"data\": {\"type\": 1, \"items\": [{\"id\": 2, \"image\": \"{base}static/start_ad.png\", \"title\": \"春游\", \"direct\": \"pelmevex://thread/?tid=2\"}, "
                    + "{\"id\": 3, \"image\": \"{base}static/weather.png\", \"title\": \"夏夜\", \"direct\": \"pelmevex://thread/?tid=3\"}]}}"));
            data.getJSONArray("head").add(2, JSONObject.parseObject("{\"type\": 114, \"line\": 1, \"data\": {\"id\": 4, \"title\": \"游园\", \"attaches\": [{\"url\": \"{base}static/weather.png\"}]}}"));
            return data;
        });
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            await(() -> main.findViewById(R.id.tv_ad_title) != null);
            View main101 = (View) main.findViewById(R.id.tv_ad_title).getParent();
            View[] pagers = {((ViewGroup) ((ViewGroup) main101.getParent()).getChildAt(0)).getChildAt(0), main101.findViewById(R.id.viewpager)};  // the column's first cell, then the main banner
            View dots = ((View) pagers[1].getParent()).findViewById(R.id.circleIndicator);
            for (View pager : pagers) {  // each banner a picture across the screen, the main one with a dot for each of its two
                View page = ((ViewGroup) ((ViewGroup) GroupTest.layOut(pager)).getChildAt(0)).getChildAt(0);
                assertTrue(GroupTest.onScreen(pager) && GroupTest.onScreen(page) && pager.getWidth() == 1080);
                await(() -> ((com.facebook.drawee.view.SimpleDraweeView) GroupTest.layOut(page)).getHierarchy().hasImage());
            }
            assertTrue(GroupTest.onScreen(dots) && ((ViewGroup) dots).getChildCount() == 2);
            View cell = (View) main.findViewById(R.id.sdv_banner).getParent().getParent();  // the info-flow banner cell: its picture and title, no empty line
            assertTrue(texts(cell), GroupTest.onScreen(cell) && texts(cell).equals("游园|"));
            android.support.v4.view.ViewPager looping = (android.support.v4.view.ViewPager) pagers[1];
            while (shadowOf(main).getNextStartedActivity() != null) {
            }
            for (int i = 0; i < looping.getChildCount(); i++) {  // the shown picture opens its link
                int[] at = new int[2];
                looping.getChildAt(i).getLocationInWindow(at);
                if (at[0] == 0) {
                    ((ViewGroup) looping.getChildAt(i)).getChildAt(0).performClick();
                }
            }
            String link = String.valueOf(shadowOf(main).getNextStartedActivity().getData());
            assertTrue(link, link.equals("pelmevex://thread/?tid=2") || link.equals("pelmevex://thread/?tid=3"));
            int first = looping.getCurrentItem();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));  // it turns to the next picture by itself, its title with it
            assertTrue(looping.getCurrentItem() == first + 1 && new String[]{"春游", "夏夜"}[(first + 1) % 2].contentEquals(((TextView) main.findViewById(R.id.tv_ad_title)).getText()));
        } finally {
            server.on("home/tab-data", feed);
        }
    }

    /** A banner (101) or special (115) module that comes without its item list is skipped; the rest of the column shows. */
    @Test
    public void modulesWithoutTheirItemsLeaveTheColumnShown() throws Exception {
        server = BackendServer.shared();
        BackendServer.Endpoint feed = server.on("home/tab-data", null);
        server.on("home/tab-data", call -> {
            JSONObject data = (JSONObject) feed.handle(call);
            data.getJSONArray("head").add(0, JSONObject.parseObject("{\"type\": 101, \"line\": 1, \"data\": {\"type\": 1}}"));
            data.getJSONArray("head").add(1, JSONObject.parseObject("{\"type\": 115, \"data\": {\"id\": 5, \"title\": \"端午专题\"}}"));
            return data;
        });
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            await(() -> texts(main.getWindow().getDecorView()).contains("端午专题|") && texts(main.getWindow().getDecorView()).contains("周末去哪儿|"));
        } finally {
            server.on("home/tab-data", feed);
        }
    }

    /** A column list answered with ret 0 but no data: the home tab shows its single default page. */
    @Test
    public void columnsWithoutDataShowTheDefaultPage() throws Exception {
        server = BackendServer.shared();
        BackendServer.Endpoint tabs = server.on("home/get-tabs", call -> null);
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            await(() -> texts(main.getWindow().getDecorView()).contains("周末去哪儿|"));
        } finally {
            server.on("home/get-tabs", tabs);
        }
    }

    /** A column whose first page comes with no feed at all stops showing its loading view. */
    @Test
    public void aColumnAnsweredWithNoFeedStopsLoading() throws Exception {
        server = BackendServer.shared();
        BackendServer.Endpoint feed = server.on("home/tab-data", null);
        server.on("home/tab-data", call -> {
            JSONObject data = (JSONObject) feed.handle(call);
            data.remove("feed");
            return data;
        });
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            java.util.List<android.support.v4.app.Fragment> found = new java.util.ArrayList<>();
            await(() -> {
                java.util.List<android.support.v4.app.Fragment> all = new java.util.ArrayList<>(main.getSupportFragmentManager().getFragments());
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
                    if (all.get(i) instanceof com.pelmevex.app89845.fragment.home.HomeForumHotFragment && all.get(i).getView() != null) found.add(all.get(i));
                }
                return !found.isEmpty();
            });
            ViewGroup page = (ViewGroup) found.get(0).getView();
            View loading = page.getChildAt(page.getChildCount() - 1);  // BaseFragment lays its loading view over the column
            assertTrue(loading instanceof com.pelmevex.app89845.wedgit.LoadingView);
            server.awaitQuiet(300);
            await(() -> loading.getVisibility() != View.VISIBLE);
        } finally {
            server.on("home/tab-data", feed);
        }
    }

    private static View tabView(ViewGroup tabs, String name) {
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (texts(strip.getChildAt(i)).equals(name + "|")) return strip.getChildAt(i);
        }
        return null;
    }

    private JSONObject thread(int tid, String title, long dateline) {
        JSONObject thread = new JSONObject().fluentPut("tid", tid).fluentPut("fid", 11).fluentPut("uid", 1)
                .fluentPut("author", "demo").fluentPut("title", title).fluentPut("dateline", dateline);
        server.state.getJSONArray("threads").add(thread);
        return thread;
    }

    private static String texts(View view) {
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
