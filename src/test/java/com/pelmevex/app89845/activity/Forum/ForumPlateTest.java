package com.pelmevex.app89845.activity.Forum;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Job 17: a board opened from its link lists its threads; its collect button follows it (a visitor is sent to login). */
@RunWith(RobolectricTestRunner.class)
public class ForumPlateTest {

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
        RecyclerView threads = plate.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content);
        await(() -> {
            ForumTabTest.layout(threads);
            return threads.getAdapter().getItemCount() >= 2 && threads.findViewHolderForAdapterPosition(1) != null;
        });
        assertEquals("周末去哪儿", ((TextView) threads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("欢迎来到社区", ((TextView) threads.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());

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
