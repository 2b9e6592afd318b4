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

    @Test
    public void homeTabListsTheNewestThreadsFirst() throws Exception {
        BackendServer server = BackendServer.shared();
        JSONObject thread = new JSONObject();
        server.state.getJSONArray("threads").add(thread.fluentPut("tid", 900).fluentPut("fid", 11)
                .fluentPut("uid", 1).fluentPut("author", "demo").fluentPut("title", "Dumpling night")
                .fluentPut("dateline", 4102444800L));
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            String shown = "";
            for (int i = 0; i < 300 && !shown.contains("周末去哪儿"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                shown = texts(main.getWindow().getDecorView());
            }
            int newest = shown.indexOf("Dumpling night");
            assertTrue(shown, newest >= 0 && newest < shown.indexOf("周末去哪儿") && shown.indexOf("周末去哪儿") < shown.indexOf("欢迎来到社区"));
        } finally {
            server.state.getJSONArray("threads").remove(thread);
        }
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
