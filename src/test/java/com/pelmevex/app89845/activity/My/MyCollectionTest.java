package com.pelmevex.app89845.activity.My;

import static com.pelmevex.app89845.fragment.my.MineTabTest.openLink;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog;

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
        server.state.getJSONObject("sessions").put("4904", "1");
        server.state.getJSONObject("thread_collects").put("1", new JSONArray().fluentAdd(1).fluentAdd(3));
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(4904);
        UserSession.getInstance().setUser(demo);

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
}
