/*
 * Tests TopNovelOrVideoFragment hosted in a bare FragmentActivity. column() builds the host and
 * attaches a new instance for a column id, and each test then waits on what the fragment shows.
 * close() destroys the host, clears the user and removes column 32, which two tests write into the
 * shared server state. Column 31 shows the novel container and its disclaimer dialog, and column
 * 32 without a link shows an error text. With a link, a LoginEvent on the app bus swaps the
 * WebView and destroys the old one.
 */
package com.pelmevex.app89845.fragment.pangolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.SpecialTopicTest;
import com.pelmevex.app89845.activity.My.wallet.PayOrderTest;
import com.pelmevex.app89845.activity.login.FindPasswordTest;
import com.pelmevex.app89845.util.UserSession;
import com.qianfanyun.base.entity.event.LoginEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * A content column asks the stand-in what it hosts; a novel column shows the novel SDK's page under
 * its one-time disclaimer; a cloud-game column without a link shows the page's own error. Nothing in the app
 * hosts the column, so a plain activity does.
 */
@RunWith(RobolectricTestRunner.class)
public class TopNovelOrVideoTest {

    /**
     * Set by column(); close() destroys it, so every test here calls column() once.
     */
    private ActivityController<FragmentActivity> host;

    private TopNovelOrVideoFragment column(int columnId) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        TopNovelOrVideoFragment column = TopNovelOrVideoFragment.newInstance(1, columnId, false, null);
        // commitNow attaches the fragment synchronously, so its view and fields exist when
        // column() returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        return column;
    }

    /** The column stays on the app's bus until its page is destroyed. */
    @After
    public void close() throws Exception {
        host.destroy();
        UserSession.getInstance().clearUser();
        // Column 32 is written by two tests into the shared server, so it is removed here and
        // cannot leak into later tests.
        BackendServer.shared().state.getJSONObject("columns").remove("32");
    }

    @Test
    public void aNovelColumnShowsTheNovelPage() throws Exception {
        // The returned server is unused; the call only makes sure the shared server is obtained
        // before the column requests data.
        BackendServer.shared();
        TopNovelOrVideoFragment column = column(31);
        // The novel page is a child fragment, so the wait is on fragment_container in the column's
        // child manager.
        FindPasswordTest.await(() -> column.getChildFragmentManager().findFragmentById(R.id.fragment_container) != null);
        assertEquals("TopNovelOrVideoFragment1", column.tag);
        assertEquals(View.VISIBLE, column.fl_novel.getVisibility());
        assertEquals(View.GONE, column.fl_video.getVisibility());
        assertEquals(View.GONE, column.fl_grid_video.getVisibility());
        // The disclaimer is the latest alert dialog, and its message must equal the
        // novel_disclaimer string.
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(column.getString(R.string.novel_disclaimer), shadowOf(disclaimer).getMessage().toString());
    }

    @Test
    public void aCloudGameColumnWithoutALinkShowsAnError() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 5801);
        // The server answers content_type 2 with an empty link for column 32; the fragment's
        // contentType must then be 7, as checked below.
        server.state.getJSONObject("columns").put("32", new JSONObject().fluentPut("target_id", 4).fluentPut("content_type", 2)
                .fluentPut("title", "云游戏").fluentPut("link", ""));
        TopNovelOrVideoFragment column = column(32);
        FindPasswordTest.await(() -> SpecialTopicTest.texts(column.getView()).contains("出错啦~"));
        assertEquals(7, column.contentType);
        // webViewShown is static, so it is read on the class.
        assertTrue(!TopNovelOrVideoFragment.webViewShown);
    }

    /** A cloud-game column reloaded on a login event replaces its game page, and the old page is destroyed. */
    @Test
    public void aReloadedCloudGameColumnDestroysItsOldPage() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 5801);
        server.state.getJSONObject("columns").put("32", new JSONObject().fluentPut("target_id", 4).fluentPut("content_type", 2)
                .fluentPut("title", "云游戏").fluentPut("link", "http://127.0.0.1/game"));
        TopNovelOrVideoFragment column = column(32);
        FindPasswordTest.await(() -> column.fl_novel.getChildAt(0) instanceof WebView);
        WebView game = (WebView) column.fl_novel.getChildAt(0);
        // Posting a LoginEvent on the app bus makes the column reload; the wait ends only when a
        // different WebView replaces the first one.
        MyApplication.getBus().post(new LoginEvent());
        FindPasswordTest.await(() -> column.fl_novel.getChildAt(0) instanceof WebView && column.fl_novel.getChildAt(0) != game);
        assertTrue(shadowOf(game).wasDestroyCalled());
    }
}
