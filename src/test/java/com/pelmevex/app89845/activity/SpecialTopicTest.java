package com.pelmevex.app89845.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.ThreadPageTest;
import com.pelmevex.app89845.util.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.BackendServer;

/** A special topic opened from its link (a push of type 90, a cell's direct link) shows its header and first tag's feed. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicTest {

    @Test
    public void aTopicLinkShowsTheTopicAndItsFirstTag() throws Exception {
        BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, ScreenUtil.openDirect(app, "pelmevex://homespecialtopic/?sid=7", false));
        Intent link = shadowOf(app).getNextStartedActivity();
        Activity topic = Robolectric.buildActivity(HomeSpecialTopicActivity.class, link).setup().get();
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains("山间绿道"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            shown = texts(topic.getWindow().getDecorView());
        }
        assertTrue(shown, shown.contains("城郊骑行路线与装备") && shown.indexOf("环湖一日游路线") < shown.indexOf("山间绿道")
                && !shown.contains("头盔怎么选"));

        topic.findViewById(R.id.rl_share).performClick();  // its share sheet: the share items side by side, icon above word, and 复制链接 with its icon, on the screen
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        GroupTest.layOut(sheet.getWindow().getDecorView());
        assertTrue(sheet.isShowing() && ThreadPageTest.sideBySide(sheet.findViewById(R.id.recyclerView)) && GroupTest.onScreen(sheet.findViewById(R.id.sdv_copy))
                && GroupTest.onScreen(sheet.findViewById(R.id.btn_cancel)));
    }

    public static String texts(View view) {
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
