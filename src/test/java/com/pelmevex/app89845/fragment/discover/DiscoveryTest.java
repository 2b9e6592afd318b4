package com.pelmevex.app89845.fragment.discover;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.TabFragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.BackendServer;

/** The discovery tab (tab code 5) lists the site's hot threads, the most replied first. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    @Test
    public void theDiscoveryTabListsTheMostRepliedThreadsFirst() throws Exception {
        JSONArray replies = BackendServer.shared().state.getJSONArray("replies");
        JSONObject first = new JSONObject().fluentPut("pid", 901).fluentPut("tid", 3);
        JSONObject second = new JSONObject().fluentPut("pid", 902).fluentPut("tid", 3);
        replies.add(first);
        replies.add(second);
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            main.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_maintab, TabFragmentFactory.createTabFragment(main, 5, 4)).commitNow();
            String shown = "";
            for (int i = 0; i < 300 && !shown.contains("周末去哪儿"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                shown = texts(main.findViewById(R.id.fl_maintab));
            }
            assertTrue(shown, shown.indexOf("老街的面馆") >= 0 && shown.indexOf("老街的面馆") < shown.indexOf("欢迎来到社区")
                    && shown.indexOf("欢迎来到社区") < shown.indexOf("周末去哪儿"));
        } finally {
            replies.remove(first);
            replies.remove(second);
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
