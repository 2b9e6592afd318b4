package com.pelmevex.app89845.js;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.entity.WxParams;
import com.pelmevex.app89845.event.misc.js.LocationRequestEvent;
import com.pelmevex.app89845.event.misc.js.SetCookieEvent;
import com.pelmevex.app89845.event.webview.KeyValuePair;
import com.pelmevex.app89845.event.webview.QfH5_HideMenuEvent;
import com.pelmevex.app89845.event.webview.QfH5_NotifyEvent;
import com.pelmevex.app89845.event.webview.QfH5_OpenShareDialogEvent;
import com.pelmevex.app89845.event.webview.QfH5_OpenShareEvent;
import com.pelmevex.app89845.event.webview.QfH5_PublishForumEvent;
import com.pelmevex.app89845.event.webview.QfH5_PublishPaiEvent;
import com.pelmevex.app89845.event.webview.QfH5_RefreshEvent;
import com.pelmevex.app89845.event.webview.QfH5_SetOutOpenEvent;
import com.pelmevex.app89845.event.webview.QfH5_SetSharableEvent;
import com.pelmevex.app89845.event.webview.QfH5_SetShareInfoEvent;
import com.pelmevex.app89845.event.webview.SharableState;
import com.pelmevex.app89845.event.webview.ShareMenuState;
import com.pelmevex.app89845.event.webview.UploadForumCallbackEvent;
import com.pelmevex.app89845.model.misc.ErrorMessage;
import com.pelmevex.app89845.model.misc.LabelPair;
import com.pelmevex.app89845.model.misc.PageIndexRequest;
import com.pelmevex.app89845.model.misc.PlaceholderResponse;
import com.pelmevex.app89845.model.misc.PointsResponse;
import com.pelmevex.app89845.model.misc.ProgressResponse;
import com.pelmevex.app89845.model.misc.RetryPolicy;
import com.pelmevex.app89845.model.misc.SimpleResponse;
import com.pelmevex.app89845.model.misc.Size;
import com.pelmevex.app89845.model.misc.WxShareRequest;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;

import com.alibaba.fastjson.JSON;

/**
 * The JavaScript bridge of the app's web pages (bound as QFNew and QFH5): each call of the page
 * goes to the screen that shows it as an event on the app's bus, on the main thread, tagged with
 * the web view's tag so that only that screen takes it. A web page screen (X5WebviewActivity,
 * ForumSearchActivity) and a post screen (SystemPostActivity, X5PostActivity) listen to different
 * events; webPage tells which.
 */
public class WebAppInterface {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final View webView;
    private final boolean webPage;
    private final String threadId;

    public WebAppInterface(Context context, View webView, boolean webPage) {
        this(context, webView, webPage, "");
    }

    public WebAppInterface(Context context, View webView, boolean webPage, String threadId) {
        this.context = context;
        this.webView = webView;
        this.webPage = webPage;
        this.threadId = threadId;
    }

    /**
     * True for a page of the app's own site, the only pages the web page screens give the bridge: the
     * base URL's host, or the site's domain (R.string.site_domain) and the hosts under it.
     */
    public static boolean isOwnSite(String url) {
        try {
            String host = new java.net.URI(url).getHost(), site = ScreenUtil.getString(R.string.site_domain);
            return host != null && (host.equalsIgnoreCase(new java.net.URI(AppConfig.getInstance().getBaseUrl()).getHost())
                    || host.equalsIgnoreCase(site) || host.toLowerCase().endsWith("." + site));
        } catch (Exception e) {
            return false;
        }
    }

    /** The tag of the screen that shows the page. */
    static String tagOf(View webView) {
        return String.valueOf(webView.getTag());
    }

    String tag() {
        return tagOf(webView);
    }

    /** Posts the events on the app's bus from the main thread (the page calls in on its own thread). */
    static void post(final Object... events) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (Object event : events) {
                    MyApplication.getBus().post(event);
                }
            }
        });
    }

    @JavascriptInterface
    public String getUserId() {
        return UserSession.getInstance().isLoggedIn() ? String.valueOf(UserSession.getInstance().getUid()) : "0";
    }

    @JavascriptInterface
    public String getThreadId() {
        return threadId;
    }

    /** Opens a link of the app (a "direct" link or a web address). */
    @JavascriptInterface
    public void jump(final String direct) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ScreenUtil.openDirect(context, direct, false);
            }
        });
    }

    @JavascriptInterface
    public void refresh() {
        if (webPage) {
            post(new SimpleResponse(tag()));
        } else {
            post(new QfH5_RefreshEvent(tag()), new SimpleResponse(tag()));
        }
    }

    @JavascriptInterface
    public void notify(String message) {
        post(new QfH5_NotifyEvent(tag()));
    }

    @JavascriptInterface
    public void setTitle(String title) {
        post(new ErrorMessage(tag(), title));
    }

    /** hide 1 hides the refresh button of the title bar. */
    @JavascriptInterface
    public void hideRefresh(int hide) {
        post(new PointsResponse(tag(), hide));
    }

    /** hide 1 hides the menu of menuType (1 the share button of a web page, 2 share and collect of a post). */
    @JavascriptInterface
    public void hideMenu(int menuType, int hide) {
        if (webPage) {
            post(new Size(tag(), 0, 0, menuType, hide));
        } else {
            post(new QfH5_HideMenuEvent(tag(), menuType, hide), new ShareMenuState(tag(), hide, menuType));
        }
    }

    /** hide 1 takes sharing out of the share panel. */
    @JavascriptInterface
    public void setSharable(int hide) {
        if (webPage) {
            post(new PageIndexRequest(tag(), hide, 0));
        } else {
            post(new QfH5_SetSharableEvent(tag(), hide), new SharableState(tag(), hide));
        }
    }

    /** hide 1 takes "open in the browser" out of the share panel. */
    @JavascriptInterface
    public void setOutOpen(int hide) {
        if (webPage) {
            post(new ProgressResponse(tag(), null, hide));
        } else {
            post(new QfH5_SetOutOpenEvent(tag(), hide), new ProgressResponse(tag(), null, hide));
        }
    }

    /**
     * What a share of the page shares; functionName gets the share's result, wxParams (JSON, may
     * be empty) the mini program to share to WeChat.
     */
    @JavascriptInterface
    public void setShareInfo(String title, String link, String image, String content, int shareType, String direct,
                             String functionName, String wxParams) {
        WxParams params = wxParams == null || wxParams.isEmpty() ? null : JSON.parseObject(wxParams, WxParams.class);
        WxShareRequest request = new WxShareRequest(tag(), title, content, link, image, true, functionName, shareType,
                direct, params);
        if (webPage) {
            post(request);
        } else {
            post(new QfH5_SetShareInfoEvent(tag(), functionName, title, link, image, content, shareType, direct, true),
                    request);
        }
    }

    /** Shares to platform: 1 WeChat, 2 Moments, 3 QQ, 4 Qzone, 5 Weibo, 6 a chat. */
    @JavascriptInterface
    public void openShare(int platform) {
        if (webPage) {
            post(new RetryPolicy(tag(), platform));
        } else {
            post(new QfH5_OpenShareEvent(tag(), platform), new RetryPolicy(tag(), platform));
        }
    }

    @JavascriptInterface
    public void openShareDialog() {
        if (webPage) {
            post(new PlaceholderResponse(tag()));
        } else {
            post(new QfH5_OpenShareDialogEvent(tag()), new PlaceholderResponse(tag()));
        }
    }

    /** Opens the login screen, which, as it closes, lets functionName hear of a login that did not happen. */
    @JavascriptInterface
    public void jumpLogin(final String functionName) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, LoginActivity.class).putExtra("isNeedCakkback", true).putExtra("functionName", functionName).putExtra("tag", tag()));
            }
        });
    }

    @JavascriptInterface
    public void setCookie(String cookie) {
        post(new SetCookieEvent(tag(), cookie));
    }

    /** Asks for the device's location; functionName gets it. */
    @JavascriptInterface
    public void getLocation(String functionName) {
        post(new LocationRequestEvent(tag(), functionName));
    }

    /** functionName hears how the next forum post being sent ends. */
    @JavascriptInterface
    public void publishForum(String functionName) {
        if (webPage) {
            post(new KeyValuePair(functionName, tag()));
        } else {
            post(new QfH5_PublishForumEvent(tag(), functionName), new UploadForumCallbackEvent(functionName, tag()));
        }
    }

    /** functionName hears how the next Pai post being sent ends. */
    @JavascriptInterface
    public void publishPai(String functionName) {
        if (webPage) {
            post(new LabelPair(tag(), functionName));
        } else {
            post(new QfH5_PublishPaiEvent(tag(), functionName), new LabelPair(tag(), functionName));
        }
    }
}
