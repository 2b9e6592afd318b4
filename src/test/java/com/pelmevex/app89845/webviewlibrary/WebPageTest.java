package com.pelmevex.app89845.webviewlibrary;

import static com.pelmevex.app89845.activity.login.LoginSmsTest.above;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.WebviewActivity;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.login.FindPasswordTest;
import com.pelmevex.app89845.js.WebAppInterface;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.wedgit.share.WebviewShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** A link opened as the app opens it: WebviewActivity waits for the base settings, then the page, with the bridge (its calls reach the page's title bar) and the share panel. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void aLinkOpensInTheSystemWebView() throws Exception {
        String url = BackendServer.shared().baseUrl() + "static/page.html";
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(app, WebviewActivity.class).putExtra("url", url); // a link with no title
        Robolectric.buildActivity(WebviewActivity.class, link).setup();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the base settings never arrived", next);
        assertEquals(SystemWebviewActivity.class.getName(), next.getComponent().getClassName());
        SystemWebviewActivity page = Robolectric.buildActivity(SystemWebviewActivity.class, next).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("", page.tv_title.getText().toString()); // not "null" till the page gives its title
        GroupTest.layOut(page.getWindow().getDecorView());
        assertTrue("the page's box fills the screen under its title bar", page.rel_root.getHeight() > 1500 && GroupTest.onScreen(page.rl_finish)
                && GroupTest.onScreen(page.icon_share) && GroupTest.onScreen(page.rel_top_refresh) && GroupTest.onScreen(page.imv_close));
        assertTrue(shadowOf(page.webView).getJavascriptInterface("QFH5") instanceof WebAppInterface);
        assertNotNull("the close control shows a picture", page.imv_close.getDrawable());
        page.icon_share.performClick();
        WebviewShareDialog panel = (WebviewShareDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the title bar's and the panel's controls show", page.icon_share.getHeight() > 0 && page.rel_top_refresh.getHeight() > 0
                && panel.getRefreshLayout().getHeight() > 0 && panel.getCopyUrlLayout().getHeight() > 0);
        View cancel = GroupTest.layOut(panel.getWindow().getDecorView()).findViewById(R.id.btn_cancel);  // on a solid panel: the apps, then 刷新 and 复制链接, then 取消
        for (View row : new View[]{panel.getShareLayout(), panel.getRefreshLayout(), panel.getCopyUrlLayout(), cancel}) {
            assertTrue(GroupTest.onScreen(row) && GroupTest.onPanel(row));
        }
        assertTrue(above(panel.getShareLayout(), panel.getCopyUrlLayout()) && above(panel.getRefreshLayout(), cancel));
        panel.getCopyUrlLayout().performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        WebAppInterface bridge = (WebAppInterface) shadowOf(page.webView).getJavascriptInterface("QFNew");
        bridge.setTitle("报名");
        bridge.hideMenu(1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报名", page.tv_title.getText().toString());
        assertEquals(View.GONE, page.icon_share.getVisibility());
        com.pelmevex.app89845.entity.UserDataEntity me = new com.pelmevex.app89845.entity.UserDataEntity();
        me.setUid(1);
        com.pelmevex.app89845.util.UserSession.getInstance().setUser(me);
        bridge.setShareInfo("报名表", url + "?form=1", "", "快来报名", 0, "", "", "");
        bridge.openShare(6);  // the page shares what it set to a chat: the chat picker opens with it
        shadowOf(Looper.getMainLooper()).idle();
        com.pelmevex.app89845.util.UserSession.getInstance().clearUser();
        Intent chat = shadowOf(page).getNextStartedActivity();
        com.pelmevex.app89845.entity.webview.ShareEntity card = (com.pelmevex.app89845.entity.webview.ShareEntity) chat.getSerializableExtra("entity");
        assertEquals("com.pelmevex.app89845.activity.Chat.ChatRecentlyActivity 报名表 " + url, chat.getComponent().getClassName() + " " + card.getTitle() + " " + card.getDirect());
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "pelmevex://personhome/?uid=2"));  // a link of the app in the page opens its screen
        Intent user = shadowOf(page).getNextStartedActivity();
        assertEquals("com.pelmevex.app89845.activity.My.PersonHomeActivity 2", user.getComponent().getClassName() + " " + user.getData().getQueryParameter("uid"));
        shadowOf(page.webView).pushEntryToHistory(url);  // a link followed in the page: the title bar's back returns to the page before, then closes
        shadowOf(page.webView).pushEntryToHistory(url + "?next=1");
        page.rl_finish.performClick();
        assertFalse(page.isFinishing());
        page.rl_finish.performClick();
        assertTrue(page.isFinishing());
    }

    /** The web tab's page (SystemWebViewFragment; the site's tab arrays name no web tab, so the test hosts it): the pull layout that holds the page fills the screen, and a pull down on the page takes. */
    @Test
    public void aPullOnTheWebTabsPageTakes() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SystemWebViewFragment.newInstance(BackendServer.shared().baseUrl() + "static/page.html", "", false)).commitNow();
        GroupTest.layOut(host.getWindow().getDecorView());
        View pull = host.findViewById(R.id.swipeRefreshLayout);
        int[] page = new int[2], top = new int[2];
        pull.getLocationInWindow(page);
        host.findViewById(android.R.id.content).getLocationInWindow(top);
        assertTrue("the page starts at the top, under no bar", GroupTest.onScreen(pull) && pull.getHeight() > 1500 && page[1] - top[1] < 32);
        long at = SystemClock.uptimeMillis();
        host.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 540, 300, 0));
        for (int y = 340; y <= 1500; y += 40) {
            host.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(at, at + y, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        host.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(at, at + 1600, MotionEvent.ACTION_UP, 540, 1500, 0));
        assertTrue("the pull took: its spinner shows, and its end reloads the page", ((SwipeRefreshLayout) pull).isRefreshing());
    }

    @Test
    public void theX5PageSetsTheCookieItsBridgeIsGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.alibaba.fastjson.JSONObject settings = BackendServer.shared().state.getJSONObject("base_setting");
        FindPasswordTest.await(() -> SettingsManager.getInstance().getBaseSetting() != null); // the start's request answered first
        settings.put("webview_type", 1);  // the site's X5 page
        SettingsManager.getInstance().requestSettings();
        FindPasswordTest.await(() -> SettingsManager.getInstance().getWebviewCoreType() == 1);
        Intent link = new Intent(app, WebviewActivity.class).putExtra("url", BackendServer.shared().baseUrl() + "static/page.html"); // a link with no title
        Robolectric.buildActivity(WebviewActivity.class, link).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        settings.remove("webview_type");
        SettingsManager.getInstance().requestSettings();
        FindPasswordTest.await(() -> SettingsManager.getInstance().getWebviewCoreType() == 0);
        assertEquals(X5WebviewActivity.class.getName(), next.getComponent().getClassName());
        X5WebviewActivity page = Robolectric.buildActivity(X5WebviewActivity.class, next).setup().get();
        assertEquals("", page.tv_title.getText().toString()); // a link with no title: not "null"
        GroupTest.layOut(page.getWindow().getDecorView());
        assertTrue("one title bar over the page", page.webView.getHeight() > 1500 && GroupTest.onScreen(page.rl_finish)
                && GroupTest.onScreen(page.icon_share) && GroupTest.onScreen(page.rel_top_refresh));
        android.webkit.WebView shown = (android.webkit.WebView) page.webView.getView();
        shadowOf(shown).getWebViewClient().onPageFinished(shown, shown.getUrl());  // the page has loaded
        page.icon_share.performClick();  // the page's share sheet: its share items side by side, icon above word, then 刷新 and 复制链接 with their icons, on the screen
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        GroupTest.layOut(sheet.getWindow().getDecorView());
        assertTrue(sheet.isShowing() && com.pelmevex.app89845.activity.Forum.ThreadPageTest.sideBySide(sheet.findViewById(R.id.recyclerView))
                && GroupTest.onScreen(sheet.findViewById(R.id.sdv_refresh)) && GroupTest.onScreen(sheet.findViewById(R.id.sdv_copy)) && GroupTest.onScreen(sheet.findViewById(R.id.btn_cancel)));
        sheet.dismiss();
        ((WebAppInterface) shadowOf((android.webkit.WebView) page.webView.getView()).getJavascriptInterface("QFNew")).setCookie("x5=1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x5=1", CookieManager.getInstance().getCookie("." + page.getString(R.string.site_domain)));
        String shownUrl = shadowOf(shown).getLastLoadedUrl();
        ((WebAppInterface) shadowOf(shown).getJavascriptInterface("QFNew")).jumpLogin("onLogin");  // the page asks for a login: the login screen opens, and the page hears of no failed login till it closes without one
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shownUrl, shadowOf(shown).getLastLoadedUrl());
        Robolectric.buildActivity(com.pelmevex.app89845.activity.LoginActivity.class, shadowOf(page).getNextStartedActivity()).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onLogin(0,{\"error\":\"登录失败\"});", shadowOf(shown).getLastLoadedUrl());
    }

    /** An X5 page opened without a title shows the title its page reports, and a page asking for the location gets it only once the user allows. */
    @Test
    public void theX5PageShowsItsPagesTitleAndAsksBeforeSharingTheLocation() throws Exception {
        FindPasswordTest.await(() -> SettingsManager.getInstance().getBaseSetting() != null);
        Intent link = new Intent(RuntimeEnvironment.getApplication(), X5WebviewActivity.class).putExtra("url", BackendServer.shared().baseUrl() + "static/page.html");
        X5WebviewActivity page = Robolectric.buildActivity(X5WebviewActivity.class, link).setup().get();
        android.webkit.WebView shown = (android.webkit.WebView) page.webView.getView();
        shadowOf(shown).getWebChromeClient().onReceivedTitle(shown, "报名表");
        assertEquals("报名表", page.tv_title.getText().toString());
        boolean[] granted = {false};
        shadowOf(shown).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://other.example", (origin, allow, retain) -> granted[0] = allow);
        assertFalse("not granted before the user answers", granted[0]);
        android.app.AlertDialog asked = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        asked.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(granted[0]);
    }

    /** A link of the app to a page of another site (pelmevex://webview/?url=): the page opens without the app's bridge, on the system and the X5 page; a page of the site keeps it, and gets it again back from another site. */
    @Test
    public void aPageOfAnotherSiteOpensWithoutTheBridge() throws Exception {
        FindPasswordTest.await(() -> SettingsManager.getInstance().getBaseSetting() != null);
        Application app = RuntimeEnvironment.getApplication();
        String other = "http://other.example/page.html", own = BackendServer.shared().baseUrl() + "static/page.html";
        Robolectric.buildActivity(WebviewActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("pelmevex://webview/?url=" + other))).setup();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(app).getNextStartedActivity();
        }
        SystemWebviewActivity page = Robolectric.buildActivity(SystemWebviewActivity.class, next).setup().get();
        assertEquals(other, shadowOf(page.webView).getLastLoadedUrl());
        assertNull(shadowOf(page.webView).getJavascriptInterface("QFH5"));
        X5WebviewActivity x5 = Robolectric.buildActivity(X5WebviewActivity.class, new Intent(app, X5WebviewActivity.class).putExtra("url", own)).setup().get();
        android.webkit.WebView shown = (android.webkit.WebView) x5.webView.getView();
        FindPasswordTest.await(() -> own.equals(shadowOf(shown).getLastLoadedUrl()));
        assertNotNull(shadowOf(shown).getJavascriptInterface("QFH5"));
        shadowOf(shown).getWebViewClient().shouldOverrideUrlLoading(shown, other);  // a link in the page to another site
        FindPasswordTest.await(() -> other.equals(shadowOf(shown).getLastLoadedUrl()));
        assertNull(shadowOf(shown).getJavascriptInterface("QFH5"));
        shadowOf(shown).pushEntryToHistory(own);
        shadowOf(shown).pushEntryToHistory(other);
        x5.onBackPressed();
        assertNotNull(shadowOf(shown).getJavascriptInterface("QFH5"));
    }

    /** A picture share (type 2) that names no picture: its 聊天 opens the chat picker, which opens. */
    @Test
    public void aPictureShareWithNoPictureOpensTheChatPicker() throws Exception {
        BackendServer.shared();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebviewShareDialog panel = new WebviewShareDialog(host);
        panel.showShareDialog(null, "http://x/", "报名表", "http://x/", "", null, 3, null, 2, "http://x/", null);  // as SystemWebviewActivity passes a page's share: its type (2) as the scene
        android.support.v7.widget.RecyclerView row = panel.getShareLayout();
        row.scrollToPosition(row.getAdapter().getItemCount() - 1);
        GroupTest.layOut(panel.getWindow().getDecorView());
        View chat = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            chat = "聊天".equals(((android.widget.TextView) row.getChildAt(i).findViewById(R.id.text_title)).getText().toString()) ? row.getChildAt(i).findViewById(R.id.icon_share) : chat;
        }
        com.pelmevex.app89845.entity.UserDataEntity me = new com.pelmevex.app89845.entity.UserDataEntity();
        me.setUid(1);
        com.pelmevex.app89845.util.UserSession.getInstance().setUser(me);
        try {
            chat.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(com.pelmevex.app89845.activity.Chat.ChatRecentlyActivity.class.getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(com.pelmevex.app89845.activity.Chat.ChatRecentlyActivity.class, next).setup();
        } finally {
            com.pelmevex.app89845.util.UserSession.getInstance().clearUser();
        }
    }
}
