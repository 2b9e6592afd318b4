/*
 * Seeds gift records into the shared BackendServer's "gifts" array, opens the charm, popularity
 * and own-gift screens with Robolectric, and reads the titles of the first rows on a ViewPager
 * page to check their order. Each gift() call keeps the object it adds in added, and removeGifts()
 * takes those same objects out after each test. rows() polls through FindPasswordTest.await until
 * the page's RecyclerView has enough children, so the screen's server answers must have arrived
 * before the titles are read.
 */
package com.pelmevex.app89845.activity.dating;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.DatingCharmListActivity;
import com.pelmevex.app89845.activity.DatingGiftActivity;
import com.pelmevex.app89845.activity.DatingGiftPopularityActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.wallet.PayOrderTest;
import com.pelmevex.app89845.util.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.BackendServer;

/**
 * The dating gift lists: the charm rank of this week and of all time, a user's popularity
 * rank with the signed-in user's own place at the foot (a signed-out user's is 0, and its button asks for a
 * login), and the gifts the signed-in user received and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DatingGiftRankTest {

    /**
     * Every gift object this test instance put into the server state; removeGifts hands this list
     * to removeAll to take them out again.
     */
    private final List<Object> added = new ArrayList<>();

    /**
     * Builds one gift record with the field names the server reads, keeps it in added and appends
     * that same object to the live gifts array, so a screen opened afterwards sees it at once;
     * time is a "yyyy-MM-dd HH:mm" string.
     */
    private void gift(BackendServer server, int from, int to, String name, int num, int gold, String time) {
        added.add(new JSONObject().fluentPut("from_uid", from).fluentPut("to_uid", to).fluentPut("name", name)
                .fluentPut("num", num).fluentPut("gold", gold).fluentPut("time", time));
        server.state.getJSONArray("gifts").add(added.get(added.size() - 1));
    }

    /** The stand-in is shared by the tests of this process: the gifts of this test go again. */
    @After
    public void removeGifts() throws Exception {
        // @After runs even when the test failed, so a failing assertion does not leave its gifts
        // in the ranks of later tests.
        BackendServer.shared().state.getJSONArray("gifts").removeAll(added);
    }

    /**
     * Current time to the minute, in the same pattern the seeded records use, so a gift stamped
     * with it counts for the present week.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The first rows' titles of the pager's page at index. */
    private static String rows(Activity screen, int pager, int index, int count) throws Exception {
        ViewPager pages = screen.findViewById(pager);
        // This relies on getItem returning the fragment already attached to the pager, since a
        // newly created fragment has no view yet and the cast would fail.
        RecyclerView list = (RecyclerView) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(index).getView();
        // The list fills only after the screen's request returns, so this waits until at least
        // count rows are bound; fewer rows make await's own assertion fail.
        await(() -> list.getChildCount() >= count);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each row's tv_title text is joined with a trailing ";", so two rows give "1  X;2
            // Y;": the rank, two spaces, then the name.
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText()).append(";");
        }
        return titles.toString();
    }

    @Test
    public void theCharmRankOfTheWeekAndOfAllTime() throws Exception {
        BackendServer server = BackendServer.shared();
        // Three gifts from user 5: 9000 to user 3 and 7000 to user 2 this week, and 20000 to user
        // 4 in 2020. Page 0 expects user 3 then user 2, ranked by gold with the 2020 gift left
        // out; page 1 expects the receiver of the 20000 gift first, ahead of user 3.
        gift(server, 5, 3, "跑车", 1, 9000, now());
        gift(server, 5, 2, "游艇", 1, 7000, now());
        gift(server, 5, 4, "城堡", 1, 20000, "2020-01-01 10:00");
        Activity screen = Robolectric.buildActivity(DatingCharmListActivity.class, new Intent().putExtra("uid", "3")).setup().get();
        assertEquals("1  tom;2  lucy;", rows(screen, R.id.d, 0, 2));
        assertEquals("1  晓晓;2  tom;", rows(screen, R.id.d, 1, 2));
    }

    @Test
    public void thePopularityRankShowsMyPlaceOrAsksForALogin() throws Exception {
        // Signs in as user 1. Of the two gifts to user 5, user 2 gave 500 and user 1 gave 300, so
        // page 0 ranks the givers by gold with the signed-in user second.
        BackendServer server = PayOrderTest.signIn(1, 4611);
        gift(server, 2, 5, "跑车", 1, 500, now());
        gift(server, 1, 5, "游艇", 1, 300, now());
        Activity screen = Robolectric.buildActivity(DatingGiftPopularityActivity.class, new Intent().putExtra("uid", "5")).setup().get();
        assertEquals("1  lucy;2  demo;", rows(screen, R.id.j, 0, 2));
        // The "2" waited for here is the signed-in user's place in the rows just read; the value
        // is polled rather than read at once.
        await(() -> ((TextView) screen.findViewById(R.id.i)).getText().toString().equals("2"));
        assertEquals("demo", ((TextView) screen.findViewById(R.id.h)).getText().toString());

        UserSession.getInstance().clearUser();
        Activity signedOut = Robolectric.buildActivity(DatingGiftPopularityActivity.class, new Intent().putExtra("uid", "5")).setup().get();
        // The titles are ignored: the call only waits until the list has loaded before the "0" is
        // read.
        rows(signedOut, R.id.j, 0, 2);
        assertEquals("0", ((TextView) signedOut.findViewById(R.id.i)).getText().toString());
        // With no session, clicking view b must start LoginActivity, which getNextStartedActivity
        // records.
        signedOut.findViewById(R.id.b).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGiftsIReceivedAndSent() throws Exception {
        BackendServer server = PayOrderTest.signIn(6, 4602);
        // User 6 receives two gifts and sends one. Page 0 expects the received ones newest first,
        // the 2026-01-03 gift before the 2026-01-02 one; on page 1 only the ending of the sent
        // gift's row, its gift name and "x3", is checked.
        gift(server, 2, 6, "玫瑰", 2, 20, "2026-01-02 10:00");
        gift(server, 3, 6, "鲜花", 1, 10, "2026-01-03 10:00");
        gift(server, 6, 4, "跑车", 3, 30, "2026-01-04 10:00");
        Activity screen = Robolectric.buildActivity(DatingGiftActivity.class).setup().get();
        assertEquals("tom 鲜花 x1;lucy 玫瑰 x2;", rows(screen, R.id.e, 0, 2));
        assertTrue(rows(screen, R.id.e, 1, 1).endsWith(" 跑车 x3;"));
    }
}
