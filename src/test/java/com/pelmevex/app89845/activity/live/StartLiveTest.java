/*
 * Drives StartLiveActivity through its binding fields against the shared BackendServer: a
 * signed-in start, a wait on the main looper's clock for the duration, gifts injected into the
 * server state, then back confirmed with the dialog's OK, after which the intent for
 * LiveFinishActivity is inspected. The second test checks that a signed-out tap disables the start
 * button only until the refusal comes back.
 */
package com.pelmevex.app89845.activity.live;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.activity.My.wallet.PayOrderTest;
import com.pelmevex.app89845.util.UserSession;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.BackendServer;

/**
 * A streamer's live: start opens a live on the server and counts its duration; back and "结束"
 * close it, and LiveFinishActivity gets the live's duration, the gifts received meanwhile and which of the
 * streamer's lives it was. A signed-out start is refused and leaves the start button usable.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLiveTest {

    @Test
    public void aLiveStartsCountsAndEndsOnItsSummary() throws Exception {
        // User 1 is signed in; the gifts added below name to_uid 1, so they count for this
        // streamer.
        BackendServer server = PayOrderTest.signIn(1, 5501);
        StartLiveActivity screen = Robolectric.buildActivity(StartLiveActivity.class).setup().get();
        screen.binding.includeStart.btnStartLive.performClick();
        // The info layout turns visible only once the server has answered the start request.
        await(() -> screen.binding.liveInfoLayout.getRoot().getVisibility() == View.VISIBLE);
        assertEquals("0观看", screen.binding.liveInfoLayout.tvLookNum.getText().toString());
        // Advancing the looper's clock by 3 s runs the posted timer; liveDuration is a fixed-width
        // HH:mm:ss string, so comparing the strings compares the times, e.g. "00:00:03" sorts
        // before "00:00:10".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.liveDuration.compareTo("00:00:03") >= 0);

        // Two records with num 2 and 1, added after the start; the summary's "gift" extra is
        // expected as "3", their summed num, so gifts are counted by item number, not by record.
        JSONArray viewers = new JSONArray();
        for (int num : new int[]{2, 1}) {
            viewers.add(new JSONObject().fluentPut("to_uid", 1).fluentPut("from_uid", 2).fluentPut("num", num).fluentPut("gold", 10)
                    .fluentPut("time", "2026-01-01 10:00"));
        }
        server.state.getJSONArray("gifts").addAll(viewers);
        // Back brings up a Custom2btnDialog, and only its OK ends the live and leads to the
        // summary.
        screen.onBackPressed();
        ((Custom2btnDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Read before await lets the looper run again, so the equality below requires that the
        // duration stops changing once OK is clicked.
        String duration = screen.liveDuration;
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveFinishActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(duration, summary.getStringExtra("duration"));
        assertEquals("3", summary.getStringExtra("gift"));
        assertEquals("0", summary.getStringExtra("look"));
        assertEquals(server.baseUrl() + "static/default_avatar.png", summary.getStringExtra("avatar"));  // my avatar
        // Counted at this point, so lives that earlier tests in the process left for user 1 are
        // included in the expected number.
        long lives = server.state.getJSONArray("lives").stream().filter(l -> ((JSONObject) l).getIntValue("uid") == 1).count();
        assertEquals(String.valueOf(lives), summary.getStringExtra("num"));
        assertTrue(screen.isFinishing());
        server.state.getJSONArray("gifts").removeAll(viewers); // the stand-in is shared by the tests of this process
    }

    @Test
    public void aSignedOutStartIsRefusedAndTheButtonStaysUsable() throws Exception {
        // Makes sure the shared server is running before the screen sends its request.
        BackendServer.shared();
        UserSession.getInstance().clearUser();
        StartLiveActivity screen = Robolectric.buildActivity(StartLiveActivity.class).setup().get();
        screen.binding.includeStart.btnStartLive.performClick();
        // The button is disabled right after the tap, before any answer; the await then requires
        // it to become enabled again once the refused start returns, with no liveBean kept and the
        // info layout still GONE.
        assertFalse(screen.binding.includeStart.btnStartLive.isEnabled());
        await(() -> screen.binding.includeStart.btnStartLive.isEnabled());
        assertNull(screen.liveBean);
        assertEquals(View.GONE, screen.binding.liveInfoLayout.getRoot().getVisibility());
    }
}
