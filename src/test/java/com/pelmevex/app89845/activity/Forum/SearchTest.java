package com.pelmevex.app89845.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.weather.WeatherTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

/** Search from the home tab's search icon: the base setting's search page, asked for the keyword, lists the matching threads, boards and users, or says it found none. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the search icon's picture draws as on a phone
    public void aKeywordOpensTheSearchPageOfMatchingThreads() throws Exception {
        BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainTabActivity.class).setup();
        com.pelmevex.app89845.activity.login.FindPasswordTest.await(() -> com.pelmevex.app89845.util.AppConfig.getInstance().isShowSearch()); // the first start learns from the base setting that the site has a search page
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertTrue("the search icon shows its picture", GroupTest.onScreen(main.findViewById(R.id.imv_search))
                && WeatherTest.middle(main.findViewById(R.id.imv_search)) == 0xff37474f);
        main.findViewById(R.id.imv_search).performClick();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null && !next.getComponent().getClassName().endsWith("ForumSearchActivity")) {
        }
        assertNotNull(next);
        ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class, next).setup().get();
        search.searchForumBar.setSearchText("周末");
        search.searchForumBar.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String url = null;
        for (int i = 0; i < 300 && url == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            url = shadowOf(search.system_webview).getLastLoadedUrl();
        }
        assertEquals(BackendServer.shared().baseUrl() + "search?keyword=%E5%91%A8%E6%9C%AB", url);
        int[] bar = new int[2];
        GroupTest.layOut(search.getWindow().getDecorView());
        search.searchForumBar.getLocationInWindow(bar);
        assertTrue(bar[1] < 200 && GroupTest.onScreen(search.searchForumBar)); // the bar the user types in is on top, over the results page
        assertEquals("its field says what it is for", "搜索", String.valueOf(search.searchForumBar.getSearchEditText().getHint()));
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("周末去哪儿") && !page.contains("欢迎来到社区") && !page.contains("暂无数据"));

        BackendServer.shared().state.getJSONArray("users").add(new com.alibaba.fastjson.JSONObject().fluentPut("uid", 31).fluentPut("username", "摄影师小王"));
        page = searchFor(search, "摄影");  // a board's and a user's name: each listed, the board's link opens the board
        assertTrue(page, page.contains("\"pelmevex://forumplate/?fid=21\">摄影<") && page.contains("\"pelmevex://personhome/?uid=31\">摄影师小王<"));
        assertTrue(shadowOf(search.system_webview).getWebViewClient().shouldOverrideUrlLoading(search.system_webview, "pelmevex://forumplate/?fid=21"));
        assertEquals(ForumPlateActivity.class.getName(), shadowOf(search).getNextStartedActivity().resolveActivity(search.getPackageManager()).getClassName());
        page = searchFor(search, "滑雪");  // a keyword with no hits: the page says so
        assertTrue(page, page.contains("暂无数据") && !page.contains("<li>"));

        android.webkit.WebView results = search.system_webview;  // the bar's back arrow: after a link followed in the results the page before, then it closes the search
        android.view.View back = search.searchForumBar.getChildAt(0);
        String other = "http://other.example/page.html";  // a link in the results to another site: it loads there without the app's bridge, which the results page gets again on the way back
        assertNotNull(shadowOf(results).getJavascriptInterface("QFH5"));
        shadowOf(results).getWebViewClient().shouldOverrideUrlLoading(results, (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                SearchTest.class.getClassLoader(), new Class<?>[]{android.webkit.WebResourceRequest.class}, (proxy, method, args) -> android.net.Uri.parse(other)));
        assertNull(shadowOf(results).getJavascriptInterface("QFH5"));
        shadowOf(results).pushEntryToHistory(url);
        shadowOf(results).pushEntryToHistory(other);
        shadowOf(results).getWebViewClient().onPageFinished(results, url);
        ThreadPageTest.tap(GroupTest.layOut(back));
        assertTrue(!search.isFinishing() && shadowOf(results).getGoBackInvocations() == 1);
        assertNotNull(shadowOf(results).getJavascriptInterface("QFH5"));
        shadowOf(results).getWebViewClient().onPageFinished(results, url);
        assertTrue(GroupTest.onScreen(GroupTest.layOut(back)));
        ThreadPageTest.tap(back);
        assertTrue(search.isFinishing());
    }

    /** Types a keyword in the bar and searches, as the keyboard's search key does; the results page it loads. */
    private static String searchFor(ForumSearchActivity search, String keyword) throws Exception {
        String before = shadowOf(search.system_webview).getLastLoadedUrl();
        search.searchForumBar.setSearchText(keyword);
        search.searchForumBar.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 300 && before.equals(shadowOf(search.system_webview).getLastLoadedUrl()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        try (InputStream in = new URL(shadowOf(search.system_webview).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
