/*
 * Covers the dating screens for uid 1: the list of strangers who liked that user, the refusal when
 * the link has no uid, a greeting sent through DatingHiUtil, and saving a nickname chosen from
 * suggestions. signIn registers token 4711, clears the sent greetings and removes uid 1's meet
 * choices and saved dating name from the shared server state, so each test starts without earlier
 * results. Screens are opened from pelmevex links through openLink, and results are checked both
 * on screen and in the server state.
 */
package com.pelmevex.app89845.activity.My;

import static com.pelmevex.app89845.fragment.my.MineTabTest.openLink;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.DatingHiUtil;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

/**
 * Dating: the strangers who liked me listed (a missing uid refused), a greeting said
 * through DatingHiUtil, and a suggested dating nickname saved.
 */
@RunWith(RobolectricTestRunner.class)
public class DatingLikersAndNameTest {

    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4711", "1");
        server.state.getJSONArray("greetings_sent").clear();
        // Removes only choices whose from is 1; choices by other users are kept.
        server.state.getJSONArray("meet_choices").removeIf(o -> ((JSONObject) o).getIntValue("from") == 1);
        server.state.getJSONObject("meet_names").remove("1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4711);
        UserSession.getInstance().setUser(user);
    }

    /**
     * Reads the tv_name text of each attached row in order; rows without that view are skipped, so
     * the count covers only named rows.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Opens the likers page for uid 1 and waits until exactly two named rows are attached; the
     * first row must also lie on screen.
     */
    private MyLikeStrangerActiivty likers() throws Exception {
        MyLikeStrangerActiivty likers = openLink("pelmevex://mylikestranger?uid=1", MyLikeStrangerActiivty.class);
        RecyclerView list = likers.findViewById(R.id.recyclerView);
        await(() -> names(list).size() == 2);
        assertTrue(com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(list.getChildAt(0)));
        return likers;
    }

    @Test
    public void strangersWhoLikedMeAreListedNewestFirst() throws Exception {
        // The expected names follow the order of the attached rows, which this test reads as
        // newest first.
        assertEquals("[大伟, 小雨]", names(likers().findViewById(R.id.recyclerView)).toString());
    }

    @Test
    public void withoutAUserTheLikersPageCloses() {
        // The link carries no uid query, so the screen shows the uid error toast and finishes at
        // once.
        MyLikeStrangerActiivty likers = openLink("pelmevex://mylikestranger", MyLikeStrangerActiivty.class);
        assertEquals("uid不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(likers.isFinishing());
    }

    @Test
    public void aGreetingIsSaidThroughDatingHiUtil() throws Exception {
        likers();
        // Expected to store a greeting from uid 1 to uid 5, as the JSON checked below shows.
        DatingHiUtil.INSTANCE.sayHiDating(5, 1);
        await(() -> server.state.getJSONArray("greetings_sent").size() == 1);
        JSONObject sent = server.state.getJSONArray("greetings_sent").getJSONObject(0);
        // Compares the exact JSON text, so the key order (from, to, text) and the greeting text
        // are all part of the check.
        assertEquals("{\"from\":1,\"to\":5,\"text\":\"你好，可以认识一下吗？\"}", sent.toJSONString());
        // The success toast follows the request's reply, so it is awaited instead of read at once.
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.sayhi_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSuggestedDatingNameIsSaved() throws Exception {
        // The same intent, with a name extra and two suggestions, builds both activities below.
        Intent intent = new Intent().putExtra("name", "demo")
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("晚风", "山间小鹿")));
        // A first instance is built only to check the top bar; a second one, made visible, is used
        // for the clicks.
        assertTrue("the back at the top's start, 保存 after it in its bar; the back closes", com.pelmevex.app89845.activity.Setting.AccountSecurityTest.oneBarAtTop(
                Robolectric.buildActivity(EditDatingNameActivity.class, intent).setup().get(), R.id.back_button, R.id.save_button));
        EditDatingNameActivity edit = Robolectric.buildActivity(EditDatingNameActivity.class, intent).setup().visible().get();
        androidx.recyclerview.widget.RecyclerView suggestions = edit.findViewById(R.id.name_list);
        await(() -> suggestions.getChildCount() == 2);
        com.pelmevex.app89845.activity.Chat.GroupTest.layOut(edit.getWindow().getDecorView());
        assertTrue(com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(suggestions.getChildAt(1))
                && com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(edit.findViewById(R.id.copy_button)));
        // Clicking the second suggestion is expected to put its text into name_input, then the
        // copy button puts that text on the clipboard.
        suggestions.getChildAt(1).performClick();
        assertEquals("山间小鹿", ((TextView) edit.findViewById(R.id.name_input)).getText().toString());
        edit.findViewById(R.id.copy_button).performClick();
        assertEquals("山间小鹿", ((android.content.ClipboardManager) edit.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // a while later (the fast-click guard's clock stays ahead of the next tests' clicks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Saving writes uid 1's entry in meet_names, and the screen is expected to finish once
        // that is stored.
        edit.findViewById(R.id.save_button).performClick();
        await(() -> "山间小鹿".equals(server.state.getJSONObject("meet_names").getString("1")));
        await(edit::isFinishing);
    }
}
