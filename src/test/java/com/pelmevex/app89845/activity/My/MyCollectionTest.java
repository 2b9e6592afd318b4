/*
 * Tests the collections screen for uid 1: deleting by long press and confirm, paging ten at a time
 * with a load-more footer, and deleting through a swipe menu. The server's thread_collects entry
 * under 1 is seeded with thread ids, and after each action the test waits on that array to change.
 * openTwoCollections and signInDemo set up the shared state; rows reads titles from the adapter's
 * items, find searches a view tree for a text, and dragToFoot scrolls with raw touch events.
 * dragToFoot is public, so other test classes can call it.
 */
package com.pelmevex.app89845.activity.My;

import static com.pelmevex.app89845.fragment.my.MineTabTest.openLink;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.base.adapter.InfoFlowDelegateAdapter;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** My collections list the threads I collected, newest first; a long press deletes one on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

    @Test
    public void myCollectionsListAndDelete() throws Exception {
        MyCollectionActivity mine = openTwoCollections();
        RecyclerView list = mine.findViewById(R.id.listView);
        List<TextView> titles = ForumTabTest.titles(list);
        // The ids are stored as [1, 3], yet thread 3's title shows first and thread 1's second, so
        // the list runs from the last entry back.
        assertEquals("老街的面馆", titles.get(0).getText().toString());
        assertEquals("欢迎来到社区", titles.get(1).getText().toString());

        View row = titles.get(0);
        while (row.getParent() != list && !row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        await(() -> BackendServer.shared().state.getJSONObject("thread_collects").getJSONArray("1").size() == 1);
        // Thread 3, the row long-pressed, is the one gone; the size check above leaves just thread
        // 1.
        assertFalse(BackendServer.shared().state.getJSONObject("thread_collects").getJSONArray("1").contains(3));
        assertTrue(ForumTabTest.fillsRefresh(mine.getWindow().getDecorView(), R.id.listView, R.id.coll_swiperefreshlayout));
        assertTrue(AccountSecurityTest.backAtTopCloses(mine, R.id.rl_finish));
    }

    /** My collections come ten a page; a drag to the foot appends the rest once, and the next one ends on 没有更多了. */
    @Test
    public void myCollectionsPageByTen() throws Exception {
        BackendServer server = BackendServer.shared();
        signInDemo(server);
        JSONArray collected = new JSONArray();
        StringBuilder all = new StringBuilder();
        // Counting down from 912 and inserting each id at index 0 leaves collected as [901..912],
        // with 912 last, while all is built in display order from C912 down.
        for (int tid = 912; tid >= 901; tid--) {  // twelve collected threads, C912 collected last
            server.state.getJSONArray("threads").add(new JSONObject().fluentPut("tid", tid).fluentPut("fid", 11).fluentPut("uid", 1).fluentPut("author", "demo").fluentPut("title", "C" + tid));
            collected.add(0, tid);
            all.append("C").append(tid).append('|');
        }
        server.state.getJSONObject("thread_collects").put("1", collected);

        MyCollectionActivity mine = openLink("pelmevex://mycollection", MyCollectionActivity.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        await(() -> ForumTabTest.titles(list).size() > 0);
        assertTrue(GroupTest.onScreen(list) && GroupTest.onScreen(ForumTabTest.titles(list).get(0)));
        // Each entry is C, three digits and a bar, five characters, so 50 characters are the first
        // ten rows.
        assertEquals(all.substring(0, 50), rows(list));  // the first page: C912 to C903
        dragToFoot(mine, list);
        // Polling on length works because the second page can only make the string longer.
        await(() -> rows(list).length() > 50);
        assertEquals(all.toString(), rows(list));  // the second page appended: C902, C901, none twice
        dragToFoot(mine, list);
        // The second drag finds no more pages, so the no-more footer is awaited instead of more
        // rows.
        await(() -> list.findViewById(R.id.tv_footer_nomore) != null && list.findViewById(R.id.tv_footer_nomore).isShown());
        GroupTest.layOut(list);
        assertTrue(GroupTest.onScreen(list.findViewById(R.id.tv_footer_nomore)) && !list.findViewById(R.id.tv_footer_loadmore).isShown());
        assertEquals(all.toString(), rows(list));
    }

    /** A row swiped left shows 删除; tapped, the stand-in deletes the collection, the row leaves the list and the other stays. */
    @Test
    public void aSwipedRowsDeleteTakesItOut() throws Exception {
        MyCollectionActivity mine = openTwoCollections();
        RecyclerView list = mine.findViewById(R.id.listView);
        View screen = mine.getWindow().getDecorView();
        int[] at = new int[2];
        ForumTabTest.titles(list).get(0).getLocationInWindow(at);
        // Down at x=900 on the first row, moves left in 40-pixel steps to 300, then up: a
        // 600-pixel left swipe, with event times from t+140 at x=860 to t+700 at x=300, and the up
        // at t+1000.
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, at[1] + 10, 0));
        for (int x = 860; x >= 300; x -= 40) screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 - x, MotionEvent.ACTION_MOVE, x, at[1] + 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 300, at[1] + 10, 0));
        // Lets the menu's posted callbacks and animations run before layout is measured.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        GroupTest.layOut(screen);
        TextView delete = find(list, "删除");
        delete.getLocationInWindow(at);
        // The 删除 item must lie wholly inside the screen's width, not cut off at either side.
        assertTrue(GroupTest.onScreen(delete) && at[0] >= 0 && at[0] + delete.getWidth() <= screen.getWidth());
        com.pelmevex.app89845.activity.Forum.ThreadPageTest.tap(delete);
        // A JSONArray is a List, so equals passes only when thread 1 is the one id left.
        await(() -> BackendServer.shared().state.getJSONObject("thread_collects").getJSONArray("1").equals(java.util.Arrays.asList(1)));
        GroupTest.layOut(screen);
        List<TextView> titles = ForumTabTest.titles(list);
        assertTrue(titles.size() == 1 && "欢迎来到社区".contentEquals(titles.get(0).getText()));
    }

    /** demo signed in with two threads collected, and his collections open on both. */
    private static MyCollectionActivity openTwoCollections() throws Exception {
        BackendServer server = BackendServer.shared();
        signInDemo(server);
        // Threads 1 and 3 are collected for uid 1; openTwoCollections waits until both rows are
        // listed.
        server.state.getJSONObject("thread_collects").put("1", new JSONArray().fluentAdd(1).fluentAdd(3));
        MyCollectionActivity mine = openLink("pelmevex://mycollection", MyCollectionActivity.class);
        await(() -> ForumTabTest.titles(mine.findViewById(R.id.listView)).size() == 2);
        return mine;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or
     * null; a view that is not a ViewGroup ends the loop at once.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** demo signed in, on the app and the stand-in. */
    private static void signInDemo(BackendServer server) {
        // Maps token 4904 to uid 1, matching the login token set on the user below.
        server.state.getJSONObject("sessions").put("4904", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(4904);
        UserSession.getInstance().setUser(demo);
    }

    /** The titles of the list's thread rows, in order. */
    private static String rows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        // Reads the adapter's items rather than views, so rows not yet laid out still count; only
        // cells holding InfoFlowListEntity add a title.
        for (InfoFlowCell cell : ((InfoFlowDelegateAdapter) ((SwipeMenuRecyclerView) list).getOriginAdapter()).getItems()) {
            if (cell.getData() instanceof InfoFlowListEntity) rows.append(((InfoFlowListEntity) cell.getData()).getTitle()).append('|');
        }
        return rows.toString();
    }

    /** A finger drags the list up, once and then till its foot shows, and lets go (held still: no fling). */
    public static void dragToFoot(android.app.Activity mine, RecyclerView list) {
        View screen = mine.getWindow().getDecorView();
        // Drags at least once, because of the i == 0 term, and at most ten times, stopping after a
        // pass once ll_footer is attached.
        for (int i = 0; i == 0 || i < 10 && list.findViewById(R.id.ll_footer) == null; i++) {
            long at = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 540, 1500, 0));
            // Moves from y=1460 to 400 in 40-pixel steps, at times at+40 up to at+1100; the extra
            // move at at+2000 at the same point lets the speed fall to zero, so the lift starts no
            // fling.
            for (int y = 1460; y >= 400; y -= 40) screen.dispatchTouchEvent(MotionEvent.obtain(at, at + 1500 - y, MotionEvent.ACTION_MOVE, 540, y, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(at, at + 2000, MotionEvent.ACTION_MOVE, 540, 400, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(at, at + 2000, MotionEvent.ACTION_UP, 540, 400, 0));
            // Lays the screen out after each pass, so the footer check in the loop sees rows newly
            // bound.
            GroupTest.layOut(screen);
        }
    }
}
