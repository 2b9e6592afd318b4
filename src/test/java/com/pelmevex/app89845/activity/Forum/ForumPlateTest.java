package com.pelmevex.app89845.activity.Forum;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Job 17: a board opened from its link lists its threads; its collect button follows it (a visitor is sent to login). */
@RunWith(RobolectricTestRunner.class)
public class ForumPlateTest {

    /** A pull on the board's refresh layout, as SwipeRefreshLayout reports it to its listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void aBoardListsItsThreadsAndCanBeFollowed() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4902", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4902);
        UserSession.getInstance().setUser(user);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://forumplate/?fid=11"));
        ForumPlateActivity plate = Robolectric.buildActivity(ForumPlateActivity.class, link).setup().get();
        await(() -> plate.getSupportFragmentManager().getFragments().size() == 3);
        pull(plate.findViewById(R.id.srf_refresh));
        RecyclerView threads = plate.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content);
        StringBuilder titles = new StringBuilder();
        await(() -> {
            ForumTabTest.layout(threads);
            titles.setLength(0);
            for (int i = 0; i < threads.getChildCount(); i++) {
                TextView title = threads.getChildAt(i).findViewById(R.id.tv_title);
                if (title != null) titles.append(title.getText()).append('|');
            }
            return titles.length() > 0;
        });
        assertEquals("周末去哪儿|欢迎来到社区|", titles.toString());

        plate.findViewById(R.id.imv_collect).performClick();
        await(() -> server.state.getJSONObject("forum_follows").getJSONArray("1") != null);
        assertTrue(server.state.getJSONObject("forum_follows").getJSONArray("1").contains(11));
    }

    @Test
    public void aVisitorFollowingABoardIsSentToLogin() throws Exception {
        BackendServer server = BackendServer.shared();
        UserSession.getInstance().clearUser();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://forumplate/?fid=21"));
        ForumPlateActivity plate = Robolectric.buildActivity(ForumPlateActivity.class, link).setup().get();
        await(() -> plate.findViewById(R.id.imv_collect).hasOnClickListeners());
        plate.findViewById(R.id.imv_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(plate).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.state.getJSONObject("forum_follows").toString().contains("21"));
    }
}
