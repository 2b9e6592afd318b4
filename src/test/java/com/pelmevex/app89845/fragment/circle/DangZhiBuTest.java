/*
 * Opens a party-branch page from its link through ScreenUtil.openDirect, builds the started
 * DangZhiBuActivity from the captured Intent, and checks its title, its tab strip and the thread
 * list that each tab's child fragment shows. Each test calls open first. listOf then reads a tab's
 * list by tab id and returns an empty string until that child fragment exists, so it can serve as
 * an await condition. The first test taps a row by sending raw touch events; the second checks the
 * not-found message and the back control.
 */
package com.pelmevex.app89845.fragment.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.ThreadPageTest;
import com.pelmevex.app89845.activity.SpecialTopicTest;
import com.pelmevex.app89845.activity.login.FindPasswordTest;
import com.pelmevex.app89845.util.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * A party-branch link opens the branch's page with its tabs from the stand-in; each tab lists its
 * board's threads, newest first, and a tab's tap shows that tab's list; a link to a branch that doesn't exist
 * shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DangZhiBuTest {

    private DangZhiBuActivity open(String link) throws Exception {
        // Gets the shared BackendServer before the link is opened; the returned server is not used
        // here.
        BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // The link must be handled with result 0. The Intent it started is then built into a live
        // activity through setup.
        assertEquals(0, ScreenUtil.openDirect(app, link, false));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(DangZhiBuActivity.class, intent).setup().get();
    }

    private static String listOf(DangZhiBuFragment page, int tabId) {
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            // Every child fragment is cast, so a child of any other type would throw
            // ClassCastException.
            if (((DangZhiBuChildFragment) child).tabId == tabId) {
                return SpecialTopicTest.texts(((DangZhiBuChildFragment) child).recyclerView);
            }
        }
        // When no child has that tab id yet, the empty string keeps an await condition false until
        // the tab's fragment is made.
        return "";
    }

    @Test
    public void theBranchShowsItsTabsAndEachTabsThreads() throws Exception {
        DangZhiBuActivity activity = open("pelmevex://dangzhibu/?tid=1");
        DangZhiBuFragment page = activity.fragment;
        FindPasswordTest.await(() -> listOf(page, 1).contains("欢迎来到社区"));
        assertEquals("第一党支部", ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
        LinearLayout tabs = page.getView().findViewById(R.id.ll_tabs);
        assertEquals(2, tabs.getChildCount());
        assertEquals("学习园地", ((TextView) tabs.getChildAt(1)).getText().toString());
        String first = listOf(page, 1);
        assertTrue(first, first.indexOf("周末去哪儿") < first.indexOf("欢迎来到社区") && !first.contains("老街的面馆"));
        View row = ((DangZhiBuChildFragment) page.getChildFragmentManager().getFragments().get(0)).recyclerView.getRecycleView().getChildAt(0);
        int[] at = new int[2];  // the newest thread's row is a row to tap, the screen's width and a finger's height: a tap at its end opens the thread
        GroupTest.layOut(activity.getWindow().getDecorView());
        row.getLocationInWindow(at);
        // 144 px is 48dp at the 3 px per dp of xxhdpi.
        assertTrue("周末去哪儿".contentEquals(((TextView) row).getText()) && GroupTest.onScreen(row) && row.getHeight() >= 144);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The x of 1000 px falls near the row's right end, because a 360dp width at 3 px per
            // dp makes the screen 1080 px wide. The y is the row's top in the window plus half its
            // height.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1000, at[1] + row.getHeight() / 2f, 0));
        }
        // Runs the click posted by the up event, so the started activity is recorded before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent thread = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("pelmevex://thread/?tid=2", thread == null ? null : thread.getDataString());

        // Clicking the second tab view must move the ViewPager to page 1 and load tab id 2's own
        // list, without tab 1's threads.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) page.getView().findViewById(R.id.viewpager)).getCurrentItem());
        FindPasswordTest.await(() -> listOf(page, 2).contains("老街的面馆"));
        assertTrue(!listOf(page, 2).contains("欢迎来到社区"));
    }

    @Test
    public void aBranchThatDoesNotExistShowsTheMessage() throws Exception {
        DangZhiBuActivity activity = open("pelmevex://dangzhibu/?tid=99");
        FindPasswordTest.await(() -> SpecialTopicTest.texts(activity.getWindow().getDecorView()).contains("党支部不存在"));
        View back = GroupTest.layOut(activity.getWindow().getDecorView()).findViewById(R.id.tv_back);  // the message lies below the bar, whose back a tap reaches
        int[] at = new int[2];
        activity.findViewById(R.id.tv_failed).getLocationInWindow(at);
        // The message's top must lie at least the back view's height down the window, below the
        // bar.
        assertTrue(at[1] >= back.getHeight());
        ThreadPageTest.tap(back);
        // The tap on back must finish the activity.
        assertTrue(activity.isFinishing());
    }
}
