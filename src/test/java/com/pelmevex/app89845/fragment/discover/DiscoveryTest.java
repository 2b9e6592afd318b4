/*
 * Seeds two threads and nine replies into the shared BackendServer state, opens MainTabActivity
 * and taps the discovery tab. It then polls the DiscoveryFragment's visible text until both titles
 * appear, and checks their order and the placeholder pictures. The seeded rows are removed in
 * finally, so other tests see the shared state as it was. texts flattens a view tree into its
 * visible TextView texts, each followed by "|".
 */
package com.pelmevex.app89845.fragment.discover;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.BackendServer;

/** The discovery tab (tab code 5, the fifth), as a tap opens it, lists the site's hot threads, the most replied first. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    @Test
    public void theDiscoveryTabListsTheMostRepliedThreadsFirst() throws Exception {
        JSONObject state = BackendServer.shared().state;
        // Both threads share dateline 1, so time cannot decide their order.
        JSONObject most = new JSONObject().fluentPut("tid", 911).fluentPut("title", "Ferry timetable").fluentPut("dateline", 1L);
        JSONObject next = new JSONObject().fluentPut("tid", 912).fluentPut("title", "Lost cat").fluentPut("dateline", 1L);
        JSONArray added = new JSONArray();
        // The pids run from 9100 to 9108. Pids 0 to 4 give tid 911 five replies and pids 5 to 8
        // give tid 912 four, so 911 must come first.
        for (int pid = 0; pid < 9; pid++) {
            added.add(new JSONObject().fluentPut("pid", 9100 + pid).fluentPut("tid", pid < 5 ? 911 : 912));
        }
        // next is added before most, so insertion order alone would list Lost cat first.
        state.getJSONArray("threads").add(next);
        state.getJSONArray("threads").add(most);
        state.getJSONArray("replies").addAll(added);
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            main.findViewById(R.id.ll_discovery).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment discovery = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The last DiscoveryFragment found is kept. With none, discovery stays null and
                // getView below throws.
                discovery = f instanceof DiscoveryFragment ? f : discovery;
            }
            String shown = "";
            // Runs up to 300 rounds of 100 ms of looper time, with a 10 ms real sleep each round
            // so work on other threads can finish. The loop stops once the later-listed title is
            // shown.
            for (int i = 0; i < 300 && !shown.contains("Lost cat"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                shown = texts(discovery.getView());
            }
            assertTrue(shown, shown.contains("Ferry timetable") && shown.indexOf("Ferry timetable") < shown.indexOf("Lost cat"));
            SimpleDraweeView scan = discovery.getView().findViewById(R.id.scan_btn); // the scan control shows its picture
            assertTrue(GroupTest.onScreen(GroupTest.layOut(main.getWindow().getDecorView()).findViewById(R.id.scan_btn)) && scan.getHierarchy().hasPlaceholderImage()
                    && ((SimpleDraweeView) discovery.getView().findViewById(R.id.sdv_icon)).getHierarchy().hasPlaceholderImage());  // so does the avatar of a user with none
        } finally {
            state.getJSONArray("threads").remove(most);
            state.getJSONArray("threads").remove(next);
            state.getJSONArray("replies").removeAll(added);
        }
    }

    private static String texts(View view) {
        // A view that is not VISIBLE contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // A TextView, or any subclass of it, is read as a leaf without looking inside it.
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
