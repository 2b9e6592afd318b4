/*
 * Drives the forum tab of MainTabActivity against the shared BackendServer. forumTab taps the tab
 * and polls until a ForumFragment has a view, and the tests then count the list's rows by adapter
 * view type: 111 for a thread, 214 for the section row of boards. Two tests first seed threads
 * into the shared state until it holds a set count, and one swaps the forum index endpoint for a
 * wrapper that it restores in finally. The helpers lay views out through GroupTest.layOut before
 * reading positions or attached children. The last test goes on from the board row to the
 * all-boards screen and checks its layout.
 */
package com.pelmevex.app89845.fragment.forum;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.ForumPlateActivity;
import com.pelmevex.app89845.activity.Forum.Forum_AllActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/** The forum tab lists the stand-in's boards as a section row above its threads, each thread once; a board opens. */
@RunWith(RobolectricTestRunner.class)
public class ForumTabTest {

    public static void layout(View v) {
        // Delegates to GroupTest.layOut, which the other helpers call before reading positions or
        // attached children.
        com.pelmevex.app89845.activity.Chat.GroupTest.layOut(v);
    }

    /** Whether a list of a laid-out screen fills its pull-to-refresh area, as a user sees and pulls it. */
    public static boolean fillsRefresh(View screen, int list, int refresh) {
        layout(screen);
        int[] at = new int[2], area = new int[2];
        screen.findViewById(list).getLocationInWindow(at);
        screen.findViewById(refresh).getLocationInWindow(area);
        // True only when the list's top in the window and its height both equal the refresh area's
        // exactly.
        return at[1] == area[1] && screen.findViewById(list).getHeight() == screen.findViewById(refresh).getHeight();
    }

    /** The rows of a list that show a title (R.id.tv_title), in order, laid out on a phone-sized screen. */
    public static List<TextView> titles(RecyclerView list) {
        layout(list);
        List<TextView> titles = new ArrayList<>();
        // Only attached children are visited, so rows scrolled out of view are not returned.
        // Children without tv_title are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) titles.add(title);
        }
        return titles;
    }

    private static int threadRows(RecyclerView list) {
        int rows = 0;
        // Walks every adapter position, attached or not, so it counts the threads loaded so far
        // rather than those on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows += list.getAdapter().getItemViewType(i) == 111 ? 1 : 0;
        }
        return rows;
    }

    /** With its second page shown and back at the top, a double tap on the bar lists the first page once, not the second page again. */
    @Test
    public void aDoubleTapAfterTheSecondPageListsTheFirstPage() throws Exception {
        com.alibaba.fastjson.JSONArray seeded = BackendServer.shared().state.getJSONArray("threads");
        // Adds threads from tid 950 upward until the array holds 12, all on board fid 11. An array
        // that already holds 12 or more gains none.
        for (int tid = 950; seeded.size() < 12; tid++) {  // a page of 10 and two more
            seeded.add(new com.alibaba.fastjson.JSONObject().fluentPut("tid", tid).fluentPut("fid", 11).fluentPut("uid", 1)
                    .fluentPut("author", "demo").fluentPut("title", "Thread " + tid).fluentPut("dateline", 1000000000L));
        }
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ForumFragment tab = forumTab(main);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // The first page brings 10 thread rows. Scrolling to the last item loads the next page,
        // giving 12.
        await(() -> layoutThreadRows(list) == 10);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> layoutThreadRows(list) == 12);
        list.scrollToPosition(0);
        View bar = tab.getView().findViewById(R.id.rl_top);
        layout(main.getWindow().getDecorView());
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // These make two taps at the bar's centre: down at 0 and up at 50 ms, then down at 150 and
        // up at 200 ms.
        long[] times = {0, 50, 150, 200};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // times[i & 2] gives each event its gesture's down time. i & 2 is 0 for events 0 and 1
            // and 2 for events 2 and 3, which selects 0 and 150 ms.
            bar.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(times[i & 2], times[i], actions[i], at[0] + bar.getWidth() / 2f, at[1] + bar.getHeight() / 2f, 0));
        }
        // Exactly 10 thread rows, with refreshing done, means the list was reloaded with page one
        // alone and the two second-page rows are gone.
        await(() -> layoutThreadRows(list) == 10 && !((android.support.v4.widget.SwipeRefreshLayout) tab.getView().findViewById(R.id.swiperefreshlayout)).isRefreshing());
    }

    /** The index's own tabs: back on the first from a second that lists more threads, the list shows the first tab's two alone. */
    @Test
    public void backOnTheFirstTabOnlyItsThreadsShow() throws Exception {
        BackendServer server = BackendServer.shared();
        com.alibaba.fastjson.JSONArray seeded = server.state.getJSONArray("threads");
        // Same seeding, with a target of 10 threads, so tab 2 can list ten while tab 1 keeps two.
        for (int tid = 950; seeded.size() < 10; tid++) {
            seeded.add(new com.alibaba.fastjson.JSONObject().fluentPut("tid", tid).fluentPut("fid", 11).fluentPut("uid", 1)
                    .fluentPut("author", "demo").fluentPut("title", "Thread " + tid).fluentPut("dateline", 1000000000L));
        }
        BackendServer.Endpoint index = server.on("forum/get-forum-index", null);
        server.on("forum/get-forum-index", c -> {  // the site's tabs 最新 and 热门; 最新 lists two threads
            // The saved endpoint builds the normal response, which the wrapper edits before
            // returning it.
            com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) index.handle(c);
            data.getJSONObject("ext").put("tab_info", com.alibaba.fastjson.JSONArray.parseArray("[{\"tabid\": 1, \"tab_info\": \"最新\"}, {\"tabid\": 2, \"tab_info\": \"热门\"}]"));
            com.alibaba.fastjson.JSONArray feed = data.getJSONArray("feed");
            // fastjson's getIntValue yields 0 when tabid is absent, so every request except tab
            // 2's keeps only the first two feed entries. Clearing the subList removes the rest in
            // place, and it needs a feed of at least two entries.
            if (c.params.getIntValue("tabid") != 2) feed.subList(2, feed.size()).clear();
            return data;
        });
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            RecyclerView list = forumTab(main).getView().findViewById(R.id.recyclerView);
            await(() -> layoutThreadRows(list) == 2);
            // The tab strip is found inside the list, as part of one of its rows.
            ViewGroup tabs = list.findViewById(R.id.tabLayout);
            tabs.getChildAt(1).performClick();
            await(() -> layoutThreadRows(list) == 10);
            tabs.getChildAt(0).performClick();
            // Checked at once, with no wait: going back to tab 1 must show its two rows from what
            // is already loaded.
            assertEquals(2, shownThreadRows(list));
            tabs.getChildAt(1).performClick();  // and 热门 again, already loaded: more threads than 最新's two
            assertTrue(shownThreadRows(list) > 2);
        } finally {
            server.on("forum/get-forum-index", index);
        }
    }

    /** Taps the 论坛 tab of the main screen and waits for its fragment's view. */
    private static ForumFragment forumTab(MainTabActivity main) throws Exception {
        main.findViewById(R.id.ll_forum).performClick();
        // A one-slot array lets the polling lambda hand back the fragment, since a lambda cannot
        // assign a local variable.
        ForumFragment[] tab = new ForumFragment[1];
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ForumFragment && f.getView() != null) tab[0] = (ForumFragment) f;
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    private static int shownThreadRows(RecyclerView list) {
        // Counts only attached rows of view type 111, which are the thread rows actually on screen
        // after layout.
        layout(list);
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            shown += list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 111 ? 1 : 0;
        }
        return shown;
    }

    private static int layoutThreadRows(RecyclerView list) {
        layout(list);
        return threadRows(list);
    }

    /**
     * Robolectric's native graphics mode gives real text measuring, which the name-width and
     * line-count checks below rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theForumTabListsBoardsAndOpensOne() throws Exception {
        // The first page lists at most 10 threads, so 10 is the expected count when the state
        // holds more.
        int threads = Math.min(10, BackendServer.shared().state.getJSONArray("threads").size());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ForumFragment tab = forumTab(main);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        await(() -> {
            layout(list);
            // Position 0 must be the section row, of type 214, with more than two items loaded.
            return list.getAdapter().getItemCount() > 2 && list.getAdapter().getItemViewType(0) == 214;
        });
        await(() -> threadRows(list) >= threads);
        // Waiting for at least that count and then asserting equality checks that each thread is
        // listed once.
        assertEquals(threads, threadRows(list));
        View sectionRow = list.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView boards = sectionRow.findViewById(R.id.recyclerView);
        assertEquals(3, boards.getAdapter().getItemCount());
        // All three boards attached at the same time means they fit side by side.
        assertEquals("every board shows side by side", 3, boards.getChildCount());
        View first = boards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("同城热议", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        View head = sectionRow.findViewById(R.id.top);
        for (View v : new View[]{head, head.findViewById(R.id.iv_right), first.findViewById(R.id.simpleDraweeView)}) {
            assertTrue("the boards' head, its arrow and a board's icon lie on the screen", GroupTest.onScreen(v));
        }
        for (int i = 0; i < boards.getChildCount(); i++) {  // each board's name whole on one line, under its icon
            TextView name = boards.getChildAt(i).findViewById(R.id.tv_title);
            // Each name's measured pixel width must not exceed its view's width, and the name must
            // fit on a single line.
            assertTrue(name.getText() + " shows whole", GroupTest.onScreen(name) && name.getLineCount() == 1 && name.getPaint().measureText(name.getText().toString()) <= name.getWidth());
        }
        TextView headTitle = head.findViewById(R.id.tv_title);
        assertTrue("the head shows its title 版块", headTitle.isShown() && headTitle.getHeight() >= 16 && "版块".contentEquals(headTitle.getText()));

        first.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ForumPlateActivity.class.getName(), opened.getComponent().getClassName());
        // The board opened is fid 11, passed as a query parameter of the Intent's data.
        assertEquals("11", opened.getData().getQueryParameter("fid"));
        assertTrue("the publish button and the avatar show a picture", ((SimpleDraweeView) tab.getView().findViewById(R.id.imv_publish)).getHierarchy().hasPlaceholderImage()
                && ((SimpleDraweeView) tab.getView().findViewById(R.id.sdv_icon)).getHierarchy().hasPlaceholderImage());

        // The head's title opens all boards, whose zone column names each zone.
        sectionRow.findViewById(R.id.top).performClick();
        // The head's click is recorded the same way, and its Intent is built into the all-boards
        // screen.
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Forum_AllActivity.class.getName(), opened.getComponent().getClassName());
        Forum_AllActivity all = Robolectric.buildActivity(Forum_AllActivity.class, opened).setup().get();
        RecyclerView zones = all.findViewById(R.id.parent_fourm_recyclerview);
        await(() -> {
            layout(zones);
            // Two attached zone rows are expected: 本地生活, then 兴趣爱好.
            return zones.getChildCount() == 2;
        });
        for (int i = 0; i < 2; i++) {
            TextView zone = (TextView) zones.getChildAt(i);
            assertEquals(i == 0 ? "本地生活" : "兴趣爱好", zone.getText().toString());
            assertTrue("a zone row lies on the screen", zone.getWidth() > 0 && zone.getLocalVisibleRect(new android.graphics.Rect()));
        }
        RecyclerView children = all.findViewById(R.id.child_forum_recyclerview);  // the zone's boards: each its 48dp logo, its name beside it and its follow control on the screen
        await(() -> {
            layout(children);
            return children.getChildCount() > 0;
        });
        View board = children.getChildAt(0), logo = board.findViewById(R.id.img_forum);
        int[] at = new int[2], name = new int[2];
        logo.getLocationInWindow(at);
        board.findViewById(R.id.child_forum_title).getLocationInWindow(name);
        // The logo must be square, the title must start right of the logo's right edge, and the
        // follow control must be on the screen.
        assertTrue(com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(logo) && logo.getWidth() == logo.getHeight() && name[0] > at[0] + logo.getWidth()
                && com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(board.findViewById(R.id.img_btn_follow)));
        View publish = all.findViewById(R.id.iv_publish);  // the zone column beside the boards, both to the foot; publish floats at the bottom end with its picture
        int[] column = new int[2], beside = new int[2], button = new int[2];
        zones.getLocationInWindow(column);
        children.getLocationInWindow(beside);
        publish.getLocationInWindow(button);
        // The boards start right of the zone column, at the same top and with the same height.
        // Publish's x must be beyond 540 px, and its bottom within 300 px of the column's foot.
        assertTrue(beside[0] >= column[0] + zones.getWidth() && beside[1] == column[1] && zones.getHeight() == children.getHeight()
                && com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(publish) && button[0] > 540 && button[1] + publish.getHeight() > column[1] + zones.getHeight() - 300
                && ((android.widget.ImageView) publish).getDrawable() != null);
    }
}
