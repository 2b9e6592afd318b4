package com.pelmevex.app89845.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.BackendServer;

/** The home tab, as the main screen opens it, lists the forum's threads newest first. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private BackendServer server;

    @Test
    public void homeTabListsTheNewestThreadsFirst() throws Exception {
        server = BackendServer.shared();
        JSONObject older = thread(901, "Dumpling night", 4102444800L);
        JSONObject newer = thread(902, "Lantern walk", 4102531200L);
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            String shown = "";
            for (int i = 0; i < 300 && !shown.contains("Dumpling night"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                shown = texts(main.getWindow().getDecorView());
            }
            int first = shown.indexOf("Lantern walk");
            assertTrue(shown, first >= 0 && first < shown.indexOf("Dumpling night") && first < shown.indexOf("2100-01-01")
                    && !shown.contains("goto publish forum")); // the loading view's empty panels show only on purpose
        } finally {
            server.state.getJSONArray("threads").remove(older);
            server.state.getJSONArray("threads").remove(newer);
        }
    }

    private JSONObject thread(int tid, String title, long dateline) {
        JSONObject thread = new JSONObject().fluentPut("tid", tid).fluentPut("fid", 11).fluentPut("uid", 1)
                .fluentPut("author", "demo").fluentPut("title", title).fluentPut("dateline", dateline);
        server.state.getJSONArray("threads").add(thread);
        return thread;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
