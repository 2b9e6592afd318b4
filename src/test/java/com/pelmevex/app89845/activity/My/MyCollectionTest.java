package com.pelmevex.app89845.activity.My;

import static com.pelmevex.app89845.fragment.my.MineTabTest.openLink;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Job 22: my collections list the threads I collected, newest first; a long press deletes one on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

    @Test
    public void myCollectionsListAndDelete() throws Exception {
        BackendServer server = BackendServer.shared();
        signInDemo(server);
        server.state.getJSONObject("thread_collects").put("1", new JSONArray().fluentAdd(1).fluentAdd(3));

        MyCollectionActivity mine = openLink("pelmevex://mycollection", MyCollectionActivity.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        await(() -> ForumTabTest.titles(list).size() == 2);
        List<TextView> titles = ForumTabTest.titles(list);
        assertEquals("老街的面馆", titles.get(0).getText().toString());
        assertEquals("欢迎来到社区", titles.get(1).getText().toString());

        View row = titles.get(0);
        while (row.getParent() != list && !row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        await(() -> server.state.getJSONObject("thread_collects").getJSONArray("1").size() == 1);
        assertFalse(server.state.getJSONObject("thread_collects").getJSONArray("1").contains(3));
        assertTrue(ForumTabTest.fillsRefresh(mine.getWindow().getDecorView(), R.id.listView, R.id.coll_swiperefreshlayout));
        assertTrue(AccountSecurityTest.backAtTopCloses(mine, R.id.rl_finish));
    }

    /** Issue 63: my collections come ten a page; a drag to the foot appends the rest once, and the next one ends on 没有更多了. */
    @Test
    public void myCollectionsPageByTen() throws Exception {
        BackendServer server = BackendServer.shared();
        signInDemo(server);
        JSONArray collected = new JSONArray();
        StringBuilder all = new StringBuilder();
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
        assertEquals(all.substring(0, 50), rows(list));  // the first page: C912 to C903
        dragToFoot(mine, list);
        await(() -> rows(list).length() > 50);
        assertEquals(all.toString(), rows(list));  // the second page appended: C902, C901, none twice
        dragToFoot(mine, list);
        await(() -> list.findViewById(R.id.tv_footer_nomore) != null && list.findViewById(R.id.tv_footer_nomore).isShown());
        GroupTest.layOut(list);
        assertTrue(GroupTest.onScreen(list.findViewById(R.id.tv_footer_nomore)) && !list.findViewById(R.id.tv_footer_loadmore).isShown());
        assertEquals(all.toString(), rows(list));
    }

    /** demo signed in, on the app and the stand-in. */
    private static void signInDemo(BackendServer server) {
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
        for (InfoFlowCell cell : ((InfoFlowDelegateAdapter) ((SwipeMenuRecyclerView) list).getOriginAdapter()).getItems()) {
            if (cell.getData() instanceof InfoFlowListEntity) rows.append(((InfoFlowListEntity) cell.getData()).getTitle()).append('|');
        }
        return rows.toString();
    }

    /** A finger drags the list up, once and then till its foot shows, and lets go (held still: no fling). */
    private static void dragToFoot(MyCollectionActivity mine, RecyclerView list) {
        View screen = mine.getWindow().getDecorView();
        for (int i = 0; i == 0 || i < 10 && list.findViewById(R.id.ll_footer) == null; i++) {
            long at = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 540, 1500, 0));
            for (int y = 1460; y >= 400; y -= 40) screen.dispatchTouchEvent(MotionEvent.obtain(at, at + 1500 - y, MotionEvent.ACTION_MOVE, 540, y, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(at, at + 2000, MotionEvent.ACTION_MOVE, 540, 400, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(at, at + 2000, MotionEvent.ACTION_UP, 540, 400, 0));
            GroupTest.layOut(screen);
        }
    }
}
